package pl.edu.sybeto.yadda.client.utils;

import pl.edu.sybeto.model.bwmeta.desklight.Element;

/**
 * Helpers of the client services.
 */
public final class ClientServiceUtils {

	/** Hierarchies in the order an element is shown in, the journal hierarchy first. */
	public static final String[] DEFAULT_HIERARCHY_PRECEDENCE = { "bwmeta1.hierarchy-class.hierarchy_Journal",
			"bwmeta1.hierarchy-class.hierarchy_Book", "bwmeta1.hierarchy-class.hierarchy_Scientific" };

	private ClientServiceUtils() {
	}

	/**
	 * The first hierarchy of the precedence the element has a level in, else the hierarchy of its
	 * first level, else null.
	 */
	public static String getPreferredHierarchyId(Element element) {
		for (String hierarchy : DEFAULT_HIERARCHY_PRECEDENCE) {
			if (element.getLevelId(hierarchy) != null) {
				return hierarchy;
			}
		}
		return element.getLevels().isEmpty() ? null : element.getLevels().get(0).getHierarchyExtId();
	}
}
