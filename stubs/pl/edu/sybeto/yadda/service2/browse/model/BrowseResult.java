/* Stand-in for one row of browse results; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.model;

import java.util.List;
import java.util.Map;

public class BrowseResult {

    private final Map<String, List<String>> values;

    public BrowseResult(Map<String, List<String>> values) {
        this.values = values;
    }

    /** The field's first value, or null. */
    public String getFirstValue(String field) {
        List<String> fieldValues = values.get(field);
        return fieldValues == null || fieldValues.isEmpty() ? null : fieldValues.get(0);
    }

    /** The field's values, or null when the row has none. */
    public List<String> getValues(String field) {
        return values.get(field);
    }
}
