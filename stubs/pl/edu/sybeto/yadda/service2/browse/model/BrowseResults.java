/* Stand-in for a window of browse results; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.model;

import java.util.List;

public class BrowseResults {

    private final List<BrowseResult> results;

    private final long total;

    public BrowseResults(List<BrowseResult> results, long total) {
        this.results = results;
        this.total = total;
    }

    public List<BrowseResult> getResults() {
        return results;
    }

    /** How many rows match, in all windows. */
    public long getTotal() {
        return total;
    }
}
