/* Stand-in for the search service's criterion on one field; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service.search.query.criteria;

import pl.edu.sybeto.yadda.service.search.query.SearchCriterion;

public class FieldCriterion implements SearchCriterion {

    private final String field;

    private final String value;

    public FieldCriterion(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
