/* Stand-in for the framework's object id; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2;

import java.io.Serializable;

public class YaddaObjectID implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public YaddaObjectID(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof YaddaObjectID && id.equals(((YaddaObjectID) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
