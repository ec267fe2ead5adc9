/* Stand-in for the Y model's place of an element in one hierarchy; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

import java.io.Serializable;

public class YCurrent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String hierarchy;

    private final String level;

    private final String parentId;

    private final String position;

    public YCurrent(String hierarchy, String level, String parentId, String position) {
        this.hierarchy = hierarchy;
        this.level = level;
        this.parentId = parentId;
        this.position = position;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPosition() {
        return position;
    }
}
