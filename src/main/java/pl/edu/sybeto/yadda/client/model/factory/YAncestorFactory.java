/*
 * Turns a Y model element into an Ancestor entry that holds its id, the given level and timestamp,
 * and its default name text.
 */
package pl.edu.sybeto.yadda.client.model.factory;

import java.util.Date;

import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.yadda.client.model.Ancestor;

/**
 * Ancestor entries of Y model elements: id, default name and level.
 */
public class YAncestorFactory implements AncestorFactory<YElement> {

	@Override
	public Ancestor createAncestor(YElement element, Date timestamp, String level) {
		// An element with no default name gets a null name instead of failing.
		String name = element.getDefaultName() == null ? null : element.getDefaultName().getText();
		Ancestor ancestor = new Ancestor(element.getId(), level, name);
		ancestor.setAncestorElementTimestamp(timestamp);
		return ancestor;
	}
}
