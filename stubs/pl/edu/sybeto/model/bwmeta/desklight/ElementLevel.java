/* Stand-in for the desklight model's place of an element in one hierarchy; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;

public class ElementLevel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String hierarchyExtId;

    private final String levelExtId;

    private final String parentExtId;

    private String position;

    private String rangeFrom;

    private String rangeTo;

    public ElementLevel(String hierarchyExtId, String levelExtId, String parentExtId) {
        this.hierarchyExtId = hierarchyExtId;
        this.levelExtId = levelExtId;
        this.parentExtId = parentExtId;
    }

    public String getHierarchyExtId() {
        return hierarchyExtId;
    }

    public String getLevelExtId() {
        return levelExtId;
    }

    public String getParentExtId() {
        return parentExtId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRangeFrom() {
        return rangeFrom;
    }

    public String getRangeTo() {
        return rangeTo;
    }

    public void setRange(String rangeFrom, String rangeTo) {
        this.rangeFrom = rangeFrom;
        this.rangeTo = rangeTo;
    }
}
