/* Stand-in for the desklight model's element; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Element extends Identified {

    private static final long serialVersionUID = 1L;

    private final LocalizedStringSet names = new LocalizedStringSet();

    private final LocalizedStringSet descriptions = new LocalizedStringSet();

    private final List<ElementLevel> levels = new ArrayList<ElementLevel>();

    private final List<Contributor> contributors = new ArrayList<Contributor>();

    private final List<String> keywords = new ArrayList<String>();

    private final List<AttributedDate> dates = new ArrayList<AttributedDate>();

    private final List<Identifier> identifiers = new ArrayList<Identifier>();

    private final Map<String, String> attributes = new HashMap<String, String>();

    public Element(String extId) {
        super(extId, null);
    }

    /** The default name's text. */
    @Override
    public String getName() {
        return names.getDefault() == null ? null : names.getDefault().getText();
    }

    public LocalizedStringSet getNames() {
        return names;
    }

    public LocalizedStringSet getDescriptions() {
        return descriptions;
    }

    /** The default description's text. */
    public String getDescription() {
        return descriptions.getDefault() == null ? null : descriptions.getDefault().getText();
    }

    public List<ElementLevel> getLevels() {
        return levels;
    }

    /** The element's level in the hierarchy, or null. */
    public ElementLevel getElementLevel(String hierarchyExtId) {
        for (ElementLevel level : levels) {
            if (level.getHierarchyExtId().equals(hierarchyExtId)) {
                return level;
            }
        }
        return null;
    }

    public String getLevelId(String hierarchyExtId) {
        ElementLevel level = getElementLevel(hierarchyExtId);
        return level == null ? null : level.getLevelExtId();
    }

    public List<Contributor> getContributors() {
        return contributors;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<AttributedDate> getDates() {
        return dates;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public String getAttributeValue(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
