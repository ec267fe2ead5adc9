/* Stand-in for the framework's BWMETA1 reader; see README, "Stand-ins". Reads the stand-in part encoding. */
package pl.edu.sybeto.yadda.desklight.serialization;

import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.stub.PartEncoding;

public class BwmetaSerializer105 implements Serializer<Object> {

    @Override
    public Object toObject(String extId, String data) {
        return PartEncoding.decode(data);
    }
}
