package pl.edu.sybeto.yadda.model;

import java.io.Serializable;

import pl.edu.sybeto.yadda.client.model.Ancestors;

/**
 * An element together with its ancestors.
 */
public class ElementAncestors<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final T element;

    private final Ancestors ancestors;

    public ElementAncestors(T element, Ancestors ancestors) {
        this.element = element;
        this.ancestors = ancestors;
    }

    public T getElement() {
        return element;
    }

    /** Null when the element has no ancestors part. */
    public Ancestors getAncestors() {
        return ancestors;
    }
}
