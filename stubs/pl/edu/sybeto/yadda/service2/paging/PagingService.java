/* Stand-in for the framework's paged service; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.paging;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;

public interface PagingService<T> {

    enum PageSelector {
        CURRENT, FIRST, LAST, PREVIOUS, NEXT
    }

    PagingResponse<T> fetchPage(Token token, PageSelector selector) throws ServiceException;

    PagingResponse<T> currentPage(Token token) throws ServiceException;

    PagingResponse<T> previousPage(Token token) throws ServiceException;

    PagingResponse<T> nextPage(Token token) throws ServiceException;

    boolean hasPreviousPage(Token token) throws ServiceException;

    boolean hasNextPage(Token token) throws ServiceException;

    int countAllValues(Token token) throws CountingNotSupportedException, ServiceException;
}
