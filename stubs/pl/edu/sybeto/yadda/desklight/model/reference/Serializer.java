/* Stand-in for the framework's part serializer; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.desklight.model.reference;

public interface Serializer<T> {

    /** Reads the part data of the object with the given id. */
    T toObject(String id, String data);
}
