/* Stand-in for the search service's result; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service.search.searching;

import java.util.List;

public class SearchResult {

    private final String docId;

    private final List<ResultField> fields;

    public SearchResult(String docId, List<ResultField> fields) {
        this.docId = docId;
        this.fields = fields;
    }

    public String getDocId() {
        return docId;
    }

    public List<ResultField> getFields() {
        return fields;
    }
}
