/* Stand-in for the framework's metadata model reader and writer; see README, "Stand-ins". */
package pl.edu.sybeto.model.transformers;

public interface MetadataModel<T> {

    /** Reads a part of the given bwmeta version ("BWMETA1" or "BWMETA2") into this model. */
    T read(String version, String data) throws TransformationException;

    /** Writes the object as a part of this model's own bwmeta version. */
    String write(T object) throws TransformationException;
}
