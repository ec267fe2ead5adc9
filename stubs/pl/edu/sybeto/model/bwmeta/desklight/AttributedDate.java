/* Stand-in for the desklight model's dated event; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;
import java.util.Date;

public class AttributedDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String attribute;

    private final Date fromDate;

    public AttributedDate(String attribute, Date fromDate) {
        this.attribute = attribute;
        this.fromDate = fromDate;
    }

    public String getAttribute() {
        return attribute;
    }

    public Date getFromDate() {
        return fromDate;
    }
}
