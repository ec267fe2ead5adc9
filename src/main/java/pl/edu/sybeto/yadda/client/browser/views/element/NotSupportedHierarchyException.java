/*
 * Checked exception that HierarchyConstants.indexToLevel throws when the hierarchy class string is
 * not a key of its map; this check runs before the index check.
 */
package pl.edu.sybeto.yadda.client.browser.views.element;

public class NotSupportedHierarchyException extends Exception {
    
    private static final long serialVersionUID = 5359578556207510377L;
    
    public NotSupportedHierarchyException() {
        super();
    }
    
    public NotSupportedHierarchyException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    public NotSupportedHierarchyException(final String message) {
        super(message);
    }
    
    public NotSupportedHierarchyException(final Throwable cause) {
        super(cause);
    }
}
