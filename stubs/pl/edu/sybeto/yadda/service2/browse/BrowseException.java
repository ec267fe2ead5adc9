/* Stand-in for the framework's browse failure; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse;

import pl.edu.sybeto.yadda.common.YaddaException;

public class BrowseException extends YaddaException {

    private static final long serialVersionUID = 1L;

    public BrowseException(String message) {
        super(message);
    }
}
