package pl.edu.sybeto.yadda.client.hierarchy;

/**
 * Abstract and holds only constants, so it is never instantiated directly.
 */
public abstract class ElementInfoConstants {
	
	public enum ContentAvailability {
		AVAILABLE_LOCAL,      // available locally
		AVAILABLE_REMOTE,     // available but located elsewhere
		NOT_AVAILABLE,        // not available
		AVAILABLE_BUT_FORBIDDEN    // available but access to it denied
	}
	
	/**
	 * Keys for an element's extra data entries.
	 */
	public static final String EXTRA_DATA_CONTENT_ADDRESS = "CONTENT_ADDRESS";
	
	public static final String EXTRA_DATA_CONTENT_TYPE = "CONTENT_TYPE";
	
	public static final String EXTRA_DATA_CONTENT_AVAILABILITY = "CONTENT_AVAILABILITY";
	
}
