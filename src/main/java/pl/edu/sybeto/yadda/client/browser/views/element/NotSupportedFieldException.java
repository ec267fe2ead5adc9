/*
 * Checked exception that HierarchyConstants.indexToLevel throws when the index reaches or passes
 * the length of the chosen hierarchy's level list; callers must catch or declare it.
 */
package pl.edu.sybeto.yadda.client.browser.views.element;

public class NotSupportedFieldException extends Exception {
    
    private static final long serialVersionUID = 1518463140073817720L;
    
    public NotSupportedFieldException() {
        super();
    }
    
    public NotSupportedFieldException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    public NotSupportedFieldException(final String message) {
        super(message);
    }
    
    public NotSupportedFieldException(final Throwable cause) {
        super(cause);
    }
}
