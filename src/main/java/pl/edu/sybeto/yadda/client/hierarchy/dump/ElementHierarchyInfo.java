package pl.edu.sybeto.yadda.client.hierarchy.dump;

/**
 * One row of the element hierarchy dump: an element, its level and its parent.
 */
public class ElementHierarchyInfo {

	private final String id;
	private final String levelId;
	private final String parentId;
	private final String name;

	public ElementHierarchyInfo(String id, String levelId, String parentId, String name) {
		this.id = id;
		this.levelId = levelId;
		this.parentId = parentId;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getLevelId() {
		return levelId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}
}
