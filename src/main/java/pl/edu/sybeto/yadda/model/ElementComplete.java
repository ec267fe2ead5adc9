package pl.edu.sybeto.yadda.model;

import java.util.Map;

import pl.edu.sybeto.yadda.client.model.Ancestors;

/**
 * An element, its ancestors and the ancestors' own objects.
 */
public class ElementComplete<T> extends ElementAncestors<T> {

    private static final long serialVersionUID = 1L;

    private final Map<String, T> ancestorObjects;

    public ElementComplete(T element, Ancestors ancestors, Map<String, T> ancestorObjects) {
        super(element, ancestors);
        this.ancestorObjects = ancestorObjects;
    }

    /** The ancestors' objects by id; ancestors the source does not hold are left out. */
    public Map<String, T> getAncestorObjects() {
        return ancestorObjects;
    }
}
