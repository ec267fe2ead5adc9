package pl.edu.sybeto.yadda.client.model.factory;

import java.util.Date;

import pl.edu.sybeto.yadda.client.model.Ancestor;

/**
 * Builds the ancestor entry of a model object.
 *
 * @param <T> model type
 */
public interface AncestorFactory<T> {

	/**
	 * @param timestamp when the object was last changed, or null when not known
	 * @param level the object's level in the hierarchy the entry is for
	 */
	Ancestor createAncestor(T object, Date timestamp, String level);
}
