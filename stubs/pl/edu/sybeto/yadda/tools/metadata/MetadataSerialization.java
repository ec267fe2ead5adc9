/* Stand-in for the metadata model's reader; see README, "Stand-ins". Reads the stand-in part encoding. */
package pl.edu.sybeto.yadda.tools.metadata;

import pl.edu.sybeto.yadda.stub.PartEncoding;
import pl.edu.sybeto.yadda.tools.metadata.model.IExportable;

public class MetadataSerialization implements IMetadataSerialization {

    @Override
    public IExportable restore(String data) {
        return (IExportable) PartEncoding.decode(data);
    }
}
