/* Stand-in for the framework's paging token; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.paging;

import java.io.Serializable;

import pl.edu.sybeto.yadda.service2.browse.Cookie;

public class Token implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Cookie cookie;

    private final int pageSize;

    private int pageNumber;

    private boolean hasNextPage;

    public Token(Cookie cookie, int pageSize) {
        this.cookie = cookie;
        this.pageSize = pageSize;
    }

    public Cookie getCookie() {
        return cookie;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
