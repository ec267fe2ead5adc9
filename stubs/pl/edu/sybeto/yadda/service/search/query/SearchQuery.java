/* Stand-in for the search service's query; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service.search.query;

import java.util.Arrays;
import java.util.List;

public class SearchQuery {

    private final List<SearchCriterion> criteria;

    public SearchQuery(SearchCriterion... criteria) {
        this.criteria = Arrays.asList(criteria);
    }

    public List<SearchCriterion> getCriteria() {
        return criteria;
    }
}
