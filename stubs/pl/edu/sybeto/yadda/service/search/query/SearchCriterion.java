/* Stand-in for the search service's query criterion; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service.search.query;

public interface SearchCriterion {
}
