/* Stand-in for the framework's paging failure when a service cannot count; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.paging;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;

public class CountingNotSupportedException extends ServiceException {

    private static final long serialVersionUID = 1L;
}
