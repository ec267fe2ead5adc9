package pl.edu.sybeto.yadda.client.browser;

/**
 * Plain int codes from 0 (no full text) to 4. They are compared as raw numbers rather than as an
 * enum, so each value must stay distinct.
 */
public class BrowserConstants {

    /** Journal full text availability type: full text available for local or remote users. */
    public static final int JOURNAL_FULL_TEXT_AVAILABILITY_LOCAL_OR_REMOTE = 4;

    /** Journal full text availability type: full text available for local and remote users. */
    public static final int JOURNAL_FULL_TEXT_AVAILABILITY_LOCAL_AND_REMOTE = 3;

    /** Journal full text availability type: full text available for local access only. */
    public static final int JOURNAL_FULL_TEXT_AVAILABILITY_LOCAL_ACCESS = 2;

    /** Journal full text availability type: full text available as a link to remote www site. */
    public static final int JOURNAL_FULL_TEXT_AVAILABILITY_REMOTE_WWW_SITE = 1;

    /** Journal full text availability type: full text not available. */
    public static final int JOURNAL_FULL_TEXT_AVAILABILITY_ACCESS_UNAVAILABLE = 0;
}
