/* Stand-in for the framework's service failure; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.exception;

import pl.edu.sybeto.yadda.common.YaddaException;

public class ServiceException extends YaddaException {

    private static final long serialVersionUID = 1L;

    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
