/* Stand-in for the framework's catalog failure; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.catalog;

import pl.edu.sybeto.yadda.common.YaddaException;

public class CatalogException extends YaddaException {

    private static final long serialVersionUID = 1L;

    public CatalogException(String message) {
        super(message);
    }
}
