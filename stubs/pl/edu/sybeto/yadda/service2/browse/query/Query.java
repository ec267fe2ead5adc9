/* Stand-in for the framework's relation query builder; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.query;

public final class Query {

    private Query() {
    }

    public static Selection fields(String... fields) {
        return new Selection(fields);
    }
}
