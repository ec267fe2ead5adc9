package pl.edu.sybeto.yadda.client.io;

import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.stub.PartEncoding;

/**
 * Reads the ELEMENT_ANCESTORS_V3 part, in the part encoding of the framework stand-ins.
 */
public class AncestorsSerializer implements Serializer<Ancestors> {

    @Override
    public Ancestors toObject(String extId, String data) {
        return (Ancestors) PartEncoding.decode(data);
    }
}
