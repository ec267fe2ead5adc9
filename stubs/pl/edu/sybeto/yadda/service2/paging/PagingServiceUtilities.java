/* Stand-in for the framework's paging helpers; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.paging;

import java.util.Iterator;
import java.util.NoSuchElementException;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;

public final class PagingServiceUtilities {

    private PagingServiceUtilities() {
    }

    /**
     * Every item of the response's page, then of each next page while the token says there is
     * one. A failure to fetch a page ends in an IllegalStateException.
     */
    public static <T> Iterator<T> pagingIterator(final PagingService<T> service, final PagingResponse<T> first) {
        return new Iterator<T>() {

            private PagingResponse<T> response = first;

            private Iterator<T> page = first.getPage().iterator();

            @Override
            public boolean hasNext() {
                try {
                    while (!page.hasNext() && response.getToken().isHasNextPage()) {
                        response = service.nextPage(response.getToken());
                        page = response.getPage().iterator();
                    }
                } catch (ServiceException e) {
                    throw new IllegalStateException("Cannot fetch the next page", e);
                }
                return page.hasNext();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return page.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
