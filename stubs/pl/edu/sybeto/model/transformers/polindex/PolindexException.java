/* Stand-in for the framework's polindex conversion failure; see README, "Stand-ins". */
package pl.edu.sybeto.model.transformers.polindex;

import pl.edu.sybeto.yadda.common.YaddaException;

public class PolindexException extends YaddaException {

    private static final long serialVersionUID = 1L;

    public PolindexException(String message) {
        super(message);
    }
}
