/* Stand-in for the framework's relation query condition; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.query;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract class Condition implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Whether the tuple, by field name, meets the condition. */
    public abstract boolean holds(Map<String, Serializable> tuple);

    public static Condition eq(final String field, final Serializable value) {
        return new Condition() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean holds(Map<String, Serializable> tuple) {
                return value.equals(tuple.get(field));
            }
        };
    }

    public static Condition or(final List<Condition> conditions) {
        return new Condition() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean holds(Map<String, Serializable> tuple) {
                for (Condition condition : conditions) {
                    if (condition.holds(tuple)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
