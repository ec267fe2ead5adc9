package pl.edu.sybeto.yadda.client.hierarchy;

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
