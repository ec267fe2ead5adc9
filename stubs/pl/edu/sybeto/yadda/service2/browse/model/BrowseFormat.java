/* Stand-in for the framework's browse request format: fields, order and window; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseFormat implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> fields;

    private List<Sort> sorts = new ArrayList<Sort>();

    private int start = 0;

    private int rows = 10;

    private BrowseFormat(String[] fields) {
        this.fields = Arrays.asList(fields);
    }

    public static BrowseFormat request(String[] fields) {
        return new BrowseFormat(fields);
    }

    public BrowseFormat setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public BrowseFormat setStart(int start) {
        this.start = start;
        return this;
    }

    public int getRows() {
        return rows;
    }

    public int getStart() {
        return start;
    }

    public void sortBy(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public List<String> getFields() {
        return fields;
    }
}
