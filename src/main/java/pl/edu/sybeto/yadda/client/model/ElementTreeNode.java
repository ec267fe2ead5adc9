package pl.edu.sybeto.yadda.client.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An element in the tree of its children by hierarchy, as the ELEMENT_CHILDREN_V3 part holds it.
 * Nodes are equal when their ids are.
 */
public class ElementTreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String extId;

	private final Map<String, Set<ElementTreeNode>> children = new HashMap<String, Set<ElementTreeNode>>();

	public ElementTreeNode(String extId) {
		this.extId = extId;
	}

	public String getExtId() {
		return extId;
	}

	/** The child nodes by hierarchy id. */
	public Map<String, Set<ElementTreeNode>> getChildren() {
		return children;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ElementTreeNode && extId.equals(((ElementTreeNode) other).extId);
	}

	@Override
	public int hashCode() {
		return extId.hashCode();
	}
}
