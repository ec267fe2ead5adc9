/* Stand-in for the Y model's element; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

import java.util.ArrayList;
import java.util.List;

public class YElement extends YNamed implements YExportable {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final List<YCurrent> structures = new ArrayList<YCurrent>();

    private final List<YContributor> contributors = new ArrayList<YContributor>();

    public YElement(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /** The first whole name, or null. */
    public YName getDefaultName() {
        return getOneName();
    }

    /** The element's place in each hierarchy it belongs to. */
    public List<YCurrent> getStructures() {
        return structures;
    }

    public List<YContributor> getContributors() {
        return contributors;
    }
}
