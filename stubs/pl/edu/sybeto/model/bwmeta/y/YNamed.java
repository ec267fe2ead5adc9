/* Stand-in part of the Y model: what holds names; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class YNamed implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<YName> names = new ArrayList<YName>();

    public List<YName> getNames() {
        return names;
    }

    /** The first name of the type, or null. */
    public YName getOneName(String type) {
        for (YName name : names) {
            if (type.equals(name.getType())) {
                return name;
            }
        }
        return null;
    }

    /** The first whole name, or null. */
    public YName getOneName() {
        return getOneName(YName.CANONICAL);
    }
}
