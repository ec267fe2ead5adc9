/* Stand-in for the Y model's exportable object; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

import java.io.Serializable;

public interface YExportable extends Serializable {

    String getId();
}
