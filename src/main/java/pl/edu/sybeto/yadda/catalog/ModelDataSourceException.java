/*
 * Checked exception that BwmetaCatalogDataSource uses to wrap CatalogException, with a message
 * naming the id or ids involved. All four constructors pass their arguments straight to
 * YaddaException.
 */
package pl.edu.sybeto.yadda.catalog;

import pl.edu.sybeto.yadda.common.YaddaException;

public class ModelDataSourceException extends YaddaException {

    private static final long serialVersionUID = -3287958384066013108L;

    public ModelDataSourceException() {
    }

    public ModelDataSourceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ModelDataSourceException(String message) {
        super(message);
    }

    public ModelDataSourceException(Throwable cause) {
        super(cause);
    }
}
