/* Stand-in for the framework's transformation failure; see README, "Stand-ins". */
package pl.edu.sybeto.model.transformers;

import pl.edu.sybeto.yadda.common.YaddaException;

public class TransformationException extends YaddaException {

    private static final long serialVersionUID = 1L;

    public TransformationException(Throwable cause) {
        super(cause);
    }
}
