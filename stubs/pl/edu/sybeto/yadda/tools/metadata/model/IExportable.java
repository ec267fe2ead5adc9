/* Stand-in for the metadata model's exportable object; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.tools.metadata.model;

import java.io.Serializable;

public interface IExportable extends Serializable {
}
