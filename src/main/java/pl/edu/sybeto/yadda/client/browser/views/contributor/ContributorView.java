package pl.edu.sybeto.yadda.client.browser.views.contributor;

/**
 * Field names of the report view of contributors (relation repContributorView).
 */
public class ContributorView {

	public static final String NAME = "repContributorView";

	public static final String FIELD_CONTRIBUTOR_MD5 = "md5";

	public static final String FIELD_CONTRIBUTOR_TITLE = "title";

	public static final String FIELD_CONTRIBUTOR_FIRST_NAME = "firstName";

	public static final String FIELD_CONTRIBUTOR_LAST_NAME = "lastName";
}
