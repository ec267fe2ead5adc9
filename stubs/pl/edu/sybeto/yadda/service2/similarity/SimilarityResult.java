/* Stand-in for the similarity service's result; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.similarity;

public class SimilarityResult {

    private final String id;

    public SimilarityResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
