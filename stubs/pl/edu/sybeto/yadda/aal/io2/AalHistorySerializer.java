/* Stand-in for the framework's security entry reader; see README, "Stand-ins". Reads the stand-in part encoding. */
package pl.edu.sybeto.yadda.aal.io2;

import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.stub.PartEncoding;

public class AalHistorySerializer implements Serializer<SecurityEntry> {

    @Override
    public SecurityEntry toObject(String id, String data) {
        return (SecurityEntry) PartEncoding.decode(data);
    }
}
