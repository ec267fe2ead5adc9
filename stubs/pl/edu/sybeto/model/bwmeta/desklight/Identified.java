/* Stand-in for the desklight model's identified object; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;

public class Identified implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String extId;

    private final String name;

    public Identified(String extId, String name) {
        this.extId = extId;
        this.name = name;
    }

    public String getExtId() {
        return extId;
    }

    public String getName() {
        return name;
    }
}
