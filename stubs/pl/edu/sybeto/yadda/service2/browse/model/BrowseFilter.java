/*
 * Stand-in for the framework's browse filter (see README, "Stand-ins"): clauses on multi-valued
 * fields, where a value may hold '*' wildcards, and one row per value of a collapse field.
 */
package pl.edu.sybeto.yadda.service2.browse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BrowseFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Clause> clauses = new ArrayList<Clause>();

    private String collapseOnField;

    /** Rows where the field matches every value. */
    public static BrowseFilter all(String field, String[] values) {
        return new BrowseFilter().andAll(field, values);
    }

    public BrowseFilter andAll(String field, String[] values) {
        clauses.add(new Clause(field, values, true));
        return this;
    }

    /** Also rows where the field matches at least one of the values. */
    public BrowseFilter andAny(String field, String[] values) {
        clauses.add(new Clause(field, values, false));
        return this;
    }

    public void setCollapseOnField(String field) {
        this.collapseOnField = field;
    }

    public String getCollapseOnField() {
        return collapseOnField;
    }

    public boolean matches(Map<String, List<String>> row) {
        for (Clause clause : clauses) {
            if (!clause.matches(row.get(clause.field))) {
                return false;
            }
        }
        return true;
    }

    private static class Clause implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String field;

        private final List<Pattern> patterns = new ArrayList<Pattern>();

        private final boolean all;

        Clause(String field, String[] values, boolean all) {
            this.field = field;
            this.all = all;
            for (String value : values) {
                StringBuilder regex = new StringBuilder();
                for (String piece : String.valueOf(value).split("\\*", -1)) {
                    regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(piece));
                }
                patterns.add(Pattern.compile(regex.toString(), Pattern.DOTALL));
            }
        }

        boolean matches(List<String> fieldValues) {
            for (Pattern pattern : patterns) {
                boolean found = false;
                for (String fieldValue : fieldValues == null ? new ArrayList<String>() : fieldValues) {
                    found |= fieldValue != null && pattern.matcher(fieldValue).matches();
                }
                if (found != all) {
                    return found;
                }
            }
            return all;
        }
    }
}
