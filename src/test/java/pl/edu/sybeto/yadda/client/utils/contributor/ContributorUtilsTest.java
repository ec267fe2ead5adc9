/*
 * Checks how ContributorUtils turns desklight Contributors, IContributor implementations and
 * YContributors into ContributorInfo. When names are given only as text, SimpleAuthorParser splits
 * them. It also checks how roles are grouped and how a ContributorInfo converts to the search
 * model's SElementContributor.
 */
package pl.edu.sybeto.yadda.client.utils.contributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Contributor.ContributorType;
import pl.edu.sybeto.model.bwmeta.y.YContributor;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.client.model.IContributor;
import pl.edu.sybeto.yadda.repo.id.DesklightYaddaIdUtils;
import pl.edu.sybeto.yadda.search.model.SElementContributor;
import pl.edu.sybeto.yadda.tools.content.IAuthorParser;
import pl.edu.sybeto.yadda.tools.content.SimpleAuthorParser;

public class ContributorUtilsTest {

	private final IAuthorParser parser = new SimpleAuthorParser();

	@Test
	public void parsesTheNamesOfACreatorGivenOnlyAsText() {
		// Extra spaces are collapsed and trimmed, and the part before the comma becomes the last
		// name. The last-name sort key drops the diacritic and lowercases, so Łukasiewicz becomes
		// lukasiewicz, while the text sort key keeps the case and accent.
		Contributor contributor = new Contributor("author", "  Łukasiewicz,   Jan ");
		ContributorInfo info = ContributorUtils.prepareContributorInfo(contributor, parser);

		assertEquals("Łukasiewicz, Jan", info.getText());
		assertEquals("Jan", info.getFirstName());
		assertEquals("Łukasiewicz", info.getLastName());
		assertEquals("lukasiewicz", info.getLastNameSortKey());
		assertEquals("Łukasiewicz, Jan", info.getTextSortKey());
		// The md5 is computed from the contributor's own text with null first and last names, not
		// from the parsed names. With no type set, the personality type is UNKNOWN.
		assertEquals(DesklightYaddaIdUtils.generateContributorMd5(contributor.getText(), null, null), info.getMd5());
		assertEquals(ContributorType.UNKNOWN, info.getPersonalityType());
	}

	@Test
	public void keepsGivenNamesAndLeavesOtherRolesUnparsed() {
		// With no text, the text is built as the first name, a space, then the last name.
		Contributor named = new Contributor("editor", null);
		named.setNames("Anna", "Nowak");
		named.setPersonalityType(ContributorType.PERSON);
		ContributorInfo info = ContributorUtils.prepareContributorInfo(named, parser);
		assertEquals("Anna Nowak", info.getText());
		assertEquals("nowak", info.getLastNameSortKey());
		assertEquals(ContributorType.PERSON, info.getPersonalityType());

		// A publisher's text is not split. It has no last name, and the whole text, case kept,
		// serves as the last-name sort key.
		ContributorInfo publisher = ContributorUtils.prepareContributorInfo(new Contributor("publisher", "Big Press"), parser);
		assertNull(publisher.getLastName());
		assertEquals("Big Press", publisher.getLastNameSortKey());
	}

	@Test
	public void buildsTheTextOfAnIContributorFromItsNames() {
		// Only a last name is given, so the text becomes Nowak, and the md5 takes Nowak both as
		// text and as its third argument, with null in the middle. The institution type is passed
		// through unchanged.
		ContributorInfo info = ContributorUtils.prepareContributorInfo(new IContributor() {
			private static final long serialVersionUID = 1L;
			public String getRole() { return "author"; }
			public String getExtId() { return "c1"; }
			public String getText() { return null; }
			public String getFirstName() { return null; }
			public String getLastName() { return "Nowak"; }
			public ContributorType getType() { return ContributorType.INSTITUTION; }
		}, parser);
		assertEquals("Nowak", info.getText());
		assertEquals(DesklightYaddaIdUtils.generateContributorMd5("Nowak", null, "Nowak"), info.getMd5());
		assertEquals(ContributorType.INSTITUTION, info.getPersonalityType());
	}

	@Test
	public void readsYContributorsAndTheirIdentity() {
		YContributor person = new YContributor("author", YContributor.PERSON);
		// A canonical name of Jan Kowalski is split into first name Jan and last name Kowalski,
		// lowercased in the sort key.
		person.getNames().add(new YName(null, "Jan Kowalski", YName.CANONICAL));
		ContributorInfo info = ContributorUtils.prepareContributorInfo(person, parser);
		assertEquals("Jan", info.getFirstName());
		assertEquals("kowalski", info.getLastNameSortKey());
		assertEquals(ContributorType.PERSON, info.getPersonalityType());

		YContributor institution = new YContributor("publisher", YContributor.INSTITUTION);
		// A name typed as surname alone leaves the text null but still feeds the lowercased
		// last-name sort key. A null YContributor type below maps to UNKNOWN.
		institution.getNames().add(new YName(null, "Press", "surname"));
		ContributorInfo press = ContributorUtils.prepareContributorInfo(institution, parser);
		assertNull(press.getText());
		assertEquals("press", press.getLastNameSortKey());
		assertEquals(ContributorType.INSTITUTION, press.getPersonalityType());
		assertEquals(ContributorType.UNKNOWN, ContributorUtils.prepareContributorInfo(new YContributor("author", null), parser).getPersonalityType());
	}

	@Test
	public void groupsRoles() {
		// Roles map to group names, and a role outside every group gives null.
		assertEquals("creator", ContributorUtils.roleToType("reviewer"));
		assertEquals("institution", ContributorUtils.roleToType("editorial-office"));
		assertEquals("subscriber", ContributorUtils.roleToType("library"));
		assertNull(ContributorUtils.roleToType("sponsor"));
	}

	@Test
	public void convertsToTheSearchModel() {
		ContributorInfo info = new ContributorInfo();
		info.setText("Jan Kowalski");
		info.setMd5("md5");
		info.setRole("author");
		info.setLastNameFirstNameSortKey("kowalski jan");
		// The text sort key is not carried over to the search model. With no type set, the
		// personality type comes out as UNKNOWN.
		info.setTextSortKey("not passed on");
		SElementContributor converted = info.convertToSElementContributor();
		assertEquals("Jan Kowalski", converted.getName());
		assertEquals("md5", converted.getContributorId());
		assertEquals("author", converted.getRole());
		assertEquals("kowalski jan", converted.getLastNameFirstNameSortKey());
		assertEquals(ContributorType.UNKNOWN, converted.getPersonalityType());
	}
}
