/* Stand-in for the framework's relation column; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.relation;

import java.io.Serializable;

public class Field implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        STRING, LCSTRING, LICENSE
    }

    private final String name;

    private final Type type;

    private final boolean multiValued;

    private final boolean indexed;

    public Field(String name, Type type, boolean multiValued, boolean indexed) {
        this.name = name;
        this.type = type;
        this.multiValued = multiValued;
        this.indexed = indexed;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }
}
