/* Stand-in for the framework's polindex helpers; see README, "Stand-ins". */
package pl.edu.sybeto.model.transformers.polindex.converter;

import pl.edu.sybeto.model.bwmeta.y.YCurrent;
import pl.edu.sybeto.model.bwmeta.y.YElement;

public final class YUtils {

    public static final String JOURNAL_HIERARCHY = "bwmeta1.hierarchy-class.hierarchy_Journal";

    private YUtils() {
    }

    /** The element's place in the journal hierarchy; outside it, a place with an empty level. */
    public static YCurrent yCurrentInJournalHierarchy(YElement element) {
        for (YCurrent current : element.getStructures()) {
            if (JOURNAL_HIERARCHY.equals(current.getHierarchy())) {
                return current;
            }
        }
        return new YCurrent(JOURNAL_HIERARCHY, "", null, null);
    }
}
