/*
 * Builds ContributorInfo records from three contributor models (IContributor, the desklight
 * Contributor and YContributor), filling in role, names, surname sort key, normalized text, an MD5
 * and a personality type. Each builder reads a first name, last name and display text, then asks
 * the IAuthorParser for a surname sort key. When both names are null and the role maps to
 * "creator" through roleToType, the parser splits the text into forenames and surname. All methods
 * are static and share no state.
 */
package pl.edu.sybeto.yadda.client.utils.contributor;

import org.apache.commons.lang.StringUtils;

import pl.edu.sybeto.model.bwmeta.y.YContributor;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.bwmeta.utils.YaddaIdUtils;
import pl.edu.sybeto.yadda.client.model.IContributor;
import pl.edu.sybeto.yadda.client.utils.TextUtils;
import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Contributor.ContributorType;
import pl.edu.sybeto.yadda.repo.id.DesklightYaddaIdUtils;
import pl.edu.sybeto.yadda.tools.content.IAuthorParser;
import pl.edu.sybeto.yadda.tools.metadata.model.DocAuthor;

public class ContributorUtils {

	private ContributorUtils() {
	}

	/**
	 * Fills empty text from the names before delegating, so the shared builder never receives null
	 * text; with no names and no text it receives "".
	 */
	public static ContributorInfo prepareContributorInfo(IContributor cont, IAuthorParser authorParser) {
		String firstName = cont.getFirstName();
		String lastName = cont.getLastName();
		String text = createTextIfIsEmpty(cont.getText(), firstName, lastName);
		String role = cont.getRole();

		ContributorType type = cont.getType();
		return prepareContributorInfo(authorParser, firstName, lastName, text, role, type);
	}

	/**
	 * Returns non-empty text unchanged, otherwise joins the names with one space only when both
	 * exist. Example: null, "Anna", "Nowak" gives "Anna Nowak"; null, null, "Nowak" gives "Nowak";
	 * all empty gives "". Never returns null.
	 */
	private static String createTextIfIsEmpty(String text, String firstName, String lastName) {
		StringBuilder results = new StringBuilder();
		if (StringUtils.isEmpty(text)) {
			if (StringUtils.isNotEmpty(firstName)) {
				results.append(firstName);
			}
			if (StringUtils.isNotEmpty(lastName)) {
				if (StringUtils.isNotEmpty(firstName)) {
					results.append(" ");
				}
				results.append(lastName);
			}
		} else {
			results.append(text);
		}
		return results.toString();
	}

	/**
	 * If the parser gives no sort key, the raw surname is used; with no surname, the raw text,
	 * which may be null. Parsing needs both names to be null, so empty strings do not trigger it.
	 */
	public static ContributorInfo prepareContributorInfo(Contributor cont, IAuthorParser authorParser) {
		String firstName = cont.getFirstName();
		String lastName = cont.getLastName();
		String lastNameSortKey;

		if (lastName != null) {
			lastNameSortKey = authorParser.getSurnameSortKey(lastName);
			if (lastNameSortKey == null)
				lastNameSortKey = lastName;
		} else
			lastNameSortKey = cont.getText();

		// try to parse
		if ((lastName == null) && (firstName == null) && (cont.getRole() != null)
				&& "creator".equals(roleToType(cont.getRole()))) {
			// it seems we have to parse contributor full name from the
			// text
			DocAuthor author = authorParser.parse(cont.getText());
			// A null parse result leaves the names null and the sort key as the text.
			if (author != null) {
				firstName = author.getForenames();
				lastName = author.getSurname();
				lastNameSortKey = author.getSortKey();
			}
		}

		// The MD5 comes from the contributor object itself, so names found by parsing do not
		// change it.
		String md5 = DesklightYaddaIdUtils.generateContributorMd5(cont);

		ContributorInfo result = new ContributorInfo();
		result.setRole(cont.getRole());
		// Text is rebuilt with the possibly parsed names, so empty source text can be filled from
		// them; the text sort key gets the same value.
		result.setText(TextUtils.normalize(createTextIfIsEmpty(cont.getText(), firstName, lastName)));
		result.setFirstName(TextUtils.normalize(firstName));
		result.setLastName(TextUtils.normalize(lastName));
		result.setLastNameSortKey(TextUtils.normalize(lastNameSortKey));
		result.setTextSortKey(TextUtils.normalize(createTextIfIsEmpty(cont.getText(), firstName, lastName)));
		result.setMd5(md5);
		result.setPersonalityType(cont.getPersonalityType());
		return result;
	}

	/**
	 * Role must be non-null, since equals is called on it; callers check this first. Example:
	 * "coauthor" gives "creator", "publisher" gives "institution", "library" gives "subscriber",
	 * any other role gives null.
	 */
	public static String roleToType(String role) {
		String type = null;

		if (role.equals("author") || role.equals("coauthor") || role.equals("editor") || role.equals("translator")
				|| role.equals("interlocutor") || role.equals("reviewer") || role.equals("redactor"))
			type = "creator";
		else if (role.equals("editorial-office") || role.equals("publisher"))
			type = "institution";
		else if (role.equals("library"))
			type = "subscriber";

		return type;
	}

	/**
	 * Names come from the "forenames" and "surname" entries and text from getOneName(); unlike the
	 * other builders, text is not filled from the names.
	 */
	public static ContributorInfo prepareContributorInfo(YContributor cont, IAuthorParser authorParser) {

		YName forenames = cont.getOneName("forenames");
		YName surname = cont.getOneName("surname");
		String firstName = forenames == null ? null : forenames.getText();
		String lastName = surname == null ? null : surname.getText();
		String text = cont.getOneName() == null ? null : cont.getOneName().getText();

		String lastNameSortKey;
		if (lastName != null) {
			lastNameSortKey = authorParser.getSurnameSortKey(lastName);
			if (lastNameSortKey == null)
				lastNameSortKey = lastName;
		} else
			lastNameSortKey = text;

		// try to parse
		if ((lastName == null) && (firstName == null) && (cont.getRole() != null)
				&& "creator".equals(roleToType(cont.getRole()))) {
			// it seems we have to parse contributor full name from the
			// text
			DocAuthor author = authorParser.parse(text);

			if (author != null) {
				firstName = author.getForenames();
				lastName = author.getSurname();
				lastNameSortKey = author.getSortKey();
			}
		}

		// Hashes the source YContributor, so parsed names do not affect the MD5.
		String md5 = YaddaIdUtils.generateContributorMd5(cont);

		ContributorInfo result = new ContributorInfo();
		result.setRole(cont.getRole());
		result.setText(TextUtils.normalize(text));
		result.setFirstName(TextUtils.normalize(firstName));
		result.setLastName(TextUtils.normalize(lastName));
		result.setLastNameSortKey(TextUtils.normalize(lastNameSortKey));
		result.setTextSortKey(TextUtils.normalize(text));
		result.setMd5(md5);

		// isPerson is checked before isInstitution; a contributor that is neither stays UNKNOWN.
		ContributorType type = ContributorType.UNKNOWN;
		if (cont.isPerson())
			type = ContributorType.PERSON;
		else if (cont.isInstitution())
			type = ContributorType.INSTITUTION;
		
		result.setPersonalityType(type);

		return result;
	}

	/**
	 * Shared builder for the IContributor path; the personality type is passed through unchanged.
	 */
	private static ContributorInfo prepareContributorInfo(IAuthorParser authorParser, String firstName,
			String lastName, String text, String role, ContributorType type) {
		String contribFirstName = firstName;
		String contribLastName = lastName;
		String lastNameSortKey;

		if (contribLastName != null) {
			lastNameSortKey = authorParser.getSurnameSortKey(contribLastName);
			if (lastNameSortKey == null)
				lastNameSortKey = contribLastName;
		} else
			lastNameSortKey = text;

		// try to parse
		if ((contribLastName == null) && (contribFirstName == null) && (role != null)
				&& "creator".equals(roleToType(role))) {
			// it seems we have to parse contributor full name from the text
			DocAuthor author = authorParser.parse(text);
			if (author != null) {
				contribFirstName = author.getForenames();
				contribLastName = author.getSurname();
				lastNameSortKey = author.getSortKey();
			}
		}

		// Unlike the desklight path, the MD5 is computed after parsing, so parsed names change it.
		String md5 = DesklightYaddaIdUtils.generateContributorMd5(text, contribFirstName, contribLastName);

		ContributorInfo result = new ContributorInfo();
		result.setRole(role);
		result.setText(TextUtils.normalize(text));
		result.setFirstName(TextUtils.normalize(contribFirstName));
		result.setLastName(TextUtils.normalize(contribLastName));
		result.setLastNameSortKey(TextUtils.normalize(lastNameSortKey));
		result.setTextSortKey(TextUtils.normalize(text));
		result.setMd5(md5);
		result.setPersonalityType(type);
		
		return result;
	}

}
