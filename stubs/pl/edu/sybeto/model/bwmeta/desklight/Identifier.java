/* Stand-in for the desklight model's identifier; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;

public class Identifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String identifierClassExtId;

    private final String value;

    public Identifier(String identifierClassExtId, String value) {
        this.identifierClassExtId = identifierClassExtId;
        this.value = value;
    }

    public String getIdentifierClassExtId() {
        return identifierClassExtId;
    }

    public String getValue() {
        return value;
    }
}
