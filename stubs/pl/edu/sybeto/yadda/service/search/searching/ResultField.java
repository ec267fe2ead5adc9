/* Stand-in for the search service's result field; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service.search.searching;

public class ResultField {

    private final String name;

    private final String[] values;

    private final String[] highlightedValues;

    /** The highlighted values stand at the index of the value they mark. */
    public ResultField(String name, String[] values, String[] highlightedValues) {
        this.name = name;
        this.values = values;
        this.highlightedValues = highlightedValues;
    }

    public String getName() {
        return name;
    }

    public String[] getValues() {
        return values;
    }

    public String[] getHighlightedValues() {
        return highlightedValues;
    }
}
