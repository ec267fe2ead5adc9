/* Stand-in for the metadata model's reader; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.tools.metadata;

import pl.edu.sybeto.yadda.tools.metadata.model.IExportable;

public interface IMetadataSerialization {

    IExportable restore(String data) throws Exception;
}
