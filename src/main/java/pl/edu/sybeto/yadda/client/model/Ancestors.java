package pl.edu.sybeto.yadda.client.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An element's ancestor lists by hierarchy. Position 0 of a list is the element itself, position
 * 1 its parent, and so on up.
 */
public class Ancestors implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, List<Ancestor>> hierarchies = new LinkedHashMap<String, List<Ancestor>>();

    public Set<String> getHierarchies() {
        return hierarchies.keySet();
    }

    /** Null when the element has no list in the hierarchy. */
    public List<Ancestor> getAncestorsOfHierarchy(String hierarchy) {
        return hierarchies.get(hierarchy);
    }

    public void setAncestorsOfHierarchy(String hierarchy, List<Ancestor> ancestors) {
        hierarchies.put(hierarchy, ancestors);
    }

    public Ancestor getCurrentInHierarchy(String hierarchy) {
        return entry(hierarchy, 0);
    }

    public Ancestor getParentInHierarchy(String hierarchy) {
        return entry(hierarchy, 1);
    }

    private Ancestor entry(String hierarchy, int position) {
        List<Ancestor> ancestors = hierarchies.get(hierarchy);
        return ancestors == null || ancestors.size() <= position ? null : ancestors.get(position);
    }
}
