package pl.edu.sybeto.yadda.client.hierarchy;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.yadda.client.contributor.ContributorUtil;
import pl.edu.sybeto.yadda.client.utils.contributor.ContributorInfo;
import pl.edu.sybeto.yadda.client.utils.contributor.ContributorUtils;

/**
 * A contributor of an element as shown: text, names, id, role and md5.
 */
public class ContributorEntry {

	private final String text;

	private final String firstName;

	private final String lastName;

	private final String extId;

	private final String role;

	private final String md5;

	public ContributorEntry(String text, String firstName, String lastName, String extId, String role, String md5) {
		this.text = text;
		this.firstName = firstName;
		this.lastName = lastName;
		this.extId = extId;
		this.role = role;
		this.md5 = md5;
	}

	/**
	 * Text, names and md5 prepared with the util's author parser; role and id as the contributor
	 * has them.
	 */
	public ContributorEntry(Contributor contributor, ContributorUtil contributorUtil) {
		this(ContributorUtils.prepareContributorInfo(contributor, contributorUtil.getAuthorParser()), contributor.getExtId());
	}

	private ContributorEntry(ContributorInfo info, String extId) {
		this(info.getText(), info.getFirstName(), info.getLastName(), extId, info.getRole(), info.getMd5());
	}

	public String getText() {
		return text;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getExtId() {
		return extId;
	}

	public String getRole() {
		return role;
	}

	public String getMd5() {
		return md5;
	}
}
