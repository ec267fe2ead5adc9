/* Stand-in for the framework's page of results; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.paging;

import java.util.List;

public class PagingResponse<T> {

    private final List<T> page;

    private final Token token;

    private final long total;

    /** A response whose total is not known (-1). */
    public PagingResponse(List<T> page, Token token) {
        this(page, token, -1);
    }

    public PagingResponse(List<T> page, Token token, long total) {
        this.page = page;
        this.token = token;
        this.total = total;
    }

    public List<T> getPage() {
        return page;
    }

    public Token getToken() {
        return token;
    }

    public long getTotal() {
        return total;
    }
}
