/* Stand-in for the framework's relation selection: fields, condition and order; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.query;

import java.io.Serializable;

public class Selection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] fields;

    private Condition condition;

    private String orderField;

    Selection(String[] fields) {
        this.fields = fields;
    }

    public Selection where(Condition condition) {
        this.condition = condition;
        return this;
    }

    /** Orders the tuples by the field, ascending. */
    public Selection upBy(String field) {
        this.orderField = field;
        return this;
    }

    public String[] getFields() {
        return fields;
    }

    /** Null when every tuple is selected. */
    public Condition getCondition() {
        return condition;
    }

    public String getOrderField() {
        return orderField;
    }
}
