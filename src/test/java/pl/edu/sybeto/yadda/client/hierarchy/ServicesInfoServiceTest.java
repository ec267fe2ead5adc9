/*
 * Tests ServicesInfoService, which builds ElementInfo objects for catalog elements and fills only
 * the fields asked for. Elements come from a CatalogFixture that stores parts with tags,
 * contributor rows from an in-memory browser, and the abstract length limit from a configuration
 * lookup. extractElementInfo reads one element by id, and updateInfos refreshes existing infos
 * into copies. The search and similarity conversions also cut abstracts by visible letters, and
 * search results additionally get content availability flags and have <HIGHLIGHT> markers turned
 * into span tags.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.desklight.AttributedDate;
import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.Identifier;
import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.client.browser.views.contributor.ContributorView;
import pl.edu.sybeto.yadda.client.contributor.ContributorUtil;
import pl.edu.sybeto.yadda.client.hierarchy.ElementInfoConstants.ContentAvailability;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.service.search.query.SearchQuery;
import pl.edu.sybeto.yadda.service.search.query.criteria.FieldCriterion;
import pl.edu.sybeto.yadda.service.search.searching.ResultField;
import pl.edu.sybeto.yadda.service.search.searching.SearchResult;
import pl.edu.sybeto.yadda.service2.browse.facade.InMemoryBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;
import pl.edu.sybeto.yadda.service2.similarity.SimilarityResult;
import pl.edu.sybeto.yadda.tools.content.SimpleAuthorParser;

public class ServicesInfoServiceTest {

	private static final String JOURNAL_LEVEL = "bwmeta1.level.hierarchy_Journal_Journal";
	private static final String NUMBER_LEVEL = "bwmeta1.level.hierarchy_Journal_Number";
	private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";
	private static final ElementInfoFieldData[] ALL = ElementInfoFieldData.ALL_FIELDS;
	private static final String LONG_ABSTRACT = "An abstract that is longer than twenty letters";

	private final CatalogFixture fixture = new CatalogFixture();
	private final InMemoryBrowserFacade browser = new InMemoryBrowserFacade();
	/**
	 * One-element array, so the configuration lambda sees values set after setUp; it starts null.
	 */
	private final String[] abstractLength = { null };
	private ServicesInfoService service;

	@Before
	public void setUp() {
		// Journal with DOI and ISSN identifiers; the article has none, so the article's ISSN must
		// come from this ancestor.
		Element journal = CatalogFixture.element("journal", "Journal of Tests", JOURNAL_LEVEL, "publisher");
		journal.getIdentifiers().add(new Identifier("bwmeta1.id-class.DOI", "10.1/x"));
		journal.getIdentifiers().add(new Identifier("bwmeta1.id-class.ISSN", "1234-5678"));
		fixture.put("journal", new String[] { "STATE:PUBLISHED" }, "BWMETA1", journal);

		// The name keeps a double space, which extractElementInfo leaves untouched.
		Element article = CatalogFixture.element("article", "On  Testing", ARTICLE, "number");
		// The level range 12 to 19 becomes the position "12-19".
		article.getLevels().get(0).setRange("12", "19");
		// The first contributor has only a display text, which the author parser splits into last
		// and first name; the second has explicit names and an extId.
		Contributor parsed = new Contributor("author", "Kowalski, Jan");
		Contributor named = new Contributor("author", "Anna Nowak");
		named.setNames("Anna", "Nowak");
		named.setExtId("contributor-2");
		article.getContributors().addAll(Arrays.asList(parsed, named));
		article.getKeywords().add("testing");
		// Both dates are present, and the publication date is the "published" one (2000 ms), not
		// "received".
		article.getDates().add(new AttributedDate("received", new Date(1000)));
		article.getDates().add(new AttributedDate("published", new Date(2000)));
		article.setAttribute("publication.place", "Warsaw");
		article.getDescriptions().add("en", LONG_ABSTRACT).add("pl", "Streszczenie");
		// STATE: and COLLECTION: tags become the state and collections with their prefixes
		// removed; the ancestor part lists the article itself first, then number and journal.
		fixture.put("article", new String[] { "STATE:CONFIRMATION_LVL:1", "COLLECTION:math" }, "BWMETA1", article,
				"ELEMENT_ANCESTORS_V3", CatalogFixture.ancestors(new Ancestor("article", ARTICLE, "On Testing"),
						new Ancestor("number", NUMBER_LEVEL, "No. 2"), new Ancestor("journal", JOURNAL_LEVEL, "Journal of Tests")));

		// Three elements whose position can come only from attributes: a page range, a single page
		// and a sequence number.
		putWithAttribute("described", "bibliographical.description", "Vol. 3, pp. 7-9");
		putWithAttribute("onePage", "bibliographical.description", "Vol. 3, p. 7");
		putWithAttribute("sequenced", "springer.sequence-number", "12");

		service = new ServicesInfoService(browser, fixture.catalog);
		service.setContributorUtil(new ContributorUtil(new SimpleAuthorParser()));
		service.setConfigurationService(name -> "search/abstractLength".equals(name) ? abstractLength[0] : null);
	}

	/**
	 * Stores an article-level element with one attribute and no tags.
	 */
	private void putWithAttribute(String id, String key, String value) {
		Element element = CatalogFixture.element(id, id, ARTICLE, "number");
		element.setAttribute(key, value);
		fixture.put(id, new String[0], "BWMETA1", element);
	}

	@Test
	public void extractsEveryFieldOfAnElement() throws Exception {
		ElementInfo info = service.extractElementInfo("article", ALL, null);

		assertEquals("On  Testing", info.getName());
		assertEquals(CatalogFixture.JOURNAL, info.getHierarchyId());
		assertEquals(ARTICLE, info.getLevelId());
		assertEquals("12-19", info.getPosition());
		assertEquals(Arrays.asList("testing"), info.getKeywords());
		assertEquals(new Date(2000), info.getPublicationDate());
		assertEquals("Warsaw", info.getPublicationPlace());
		assertEquals("Streszczenie", info.getAbstracts().get("pl"));
		assertEquals(LONG_ABSTRACT, info.getDefaultAbstract());
		assertEquals("CONFIRMATION_LVL:1", info.getState());
		assertEquals(Arrays.asList("math"), info.getCollections());
		assertFalse(info.isNotPresent());

		ContributorEntry first = info.getContributors().get(0);
		assertEquals("Kowalski, Jan", first.getText());
		assertEquals("Jan", first.getFirstName());
		assertEquals("Kowalski", first.getLastName());
		assertEquals("author", first.getRole());
		// 32 characters, the length of an MD5 digest written in hex.
		assertEquals(32, first.getMd5().length());
		assertEquals("contributor-2", info.getContributors().get(1).getExtId());

		// The ancestor part's first entry is the article itself; the path leaves it out and starts
		// at the nearest parent.
		assertEquals(2, info.getAncestorPath().size());
		assertEquals("number", info.getAncestorPath().get(0).getExtId());
		assertEquals("Journal of Tests", info.getAncestorPath().get(1).getName());
		assertEquals("1234-5678", info.getIssn());
	}

	@Test
	public void coversMissingElementsPositionsAndJournals() throws Exception {
		// An id not in the catalog still gives an info, flagged not present, with empty lists and
		// tags rather than nulls.
		ElementInfo missing = service.extractElementInfo("missing", ALL, null);
		assertTrue(missing.isNotPresent());
		assertTrue(missing.getAncestorPath().isEmpty());
		assertTrue(missing.getContributors().isEmpty());
		assertEquals(0, missing.getTags().length);

		// Asking only for ISSN reads it from the journal's own identifiers; the path stays empty,
		// and the place comes back as "" rather than null.
		ElementInfo journal = service.extractElementInfo("journal", new ElementInfoFieldData[] { ElementInfoFieldData.ISSN }, null);
		assertEquals("1234-5678", journal.getIssn());
		assertTrue(journal.getAncestorPath().isEmpty());
		assertEquals("", journal.getPublicationPlace());

		// "Vol. 3, pp. 7-9" yields "7-9" and "Vol. 3, p. 7" yields "7"; the volume part is
		// dropped.
		assertEquals("7-9", service.extractElementInfo("described", ALL, null).getPosition());
		assertEquals("7", service.extractElementInfo("onePage", ALL, null).getPosition());
		assertEquals("12", service.extractElementInfo("sequenced", ALL, null).getPosition());
		// With no fields and a Book hierarchy, an element on a Journal article level gets no level
		// id.
		assertNull(service.extractElementInfo("sequenced", new ElementInfoFieldData[0], "bwmeta1.hierarchy-class.hierarchy_Book").getLevelId());
	}

	@Test
	public void updatesCopiesAndLeavesTheCallersInfosAlone() throws Exception {
		// Four inputs: element has only an extId, other carries extra data, complete is filled but
		// not in the catalog, and tagged has only a collection tag.
		ElementInfo element = new ElementInfo();
		element.setExtId("article");
		ObjectInfo other = new ObjectInfo();
		other.setExtId("journal");
		other.getExtraData().put("mine", "kept");
		ElementInfo complete = new ElementInfo("Kept", "not-in-catalog", null, null);
		complete.setContributors(Collections.singletonList(new ContributorEntry("Ann Lee", "Ann", "Lee", null, "author", "m")));
		complete.setTags(new String[] { "STATE:PUBLISHED" });
		complete.setKeywords(Collections.singletonList("k"));
		ObjectInfo tagged = new ObjectInfo();
		tagged.setExtId("not-in-catalog");
		tagged.setTags(new String[] { "COLLECTION:c" });

		List<ObjectInfo> updated = service.updateInfos(Arrays.asList(element, other, complete, tagged),
				new ElementInfoFieldData[] { ElementInfoFieldData.KEYWORDS, ElementInfoFieldData.TAGS });
		// Although it is not in the catalog, the filled info stays present with its own
		// contributors, and its own tag gives the state "PUBLISHED".
		assertFalse(((ElementInfo) updated.get(2)).isNotPresent());
		assertEquals("Ann Lee", ((ElementInfo) updated.get(2)).getContributors().get(0).getText());
		assertEquals("PUBLISHED", updated.get(2).getState());
		// A tag on the info itself becomes a collection even without a catalog entry.
		assertEquals(Arrays.asList("c"), updated.get(3).getCollections());
		// An ancestor path already on the info survives an ANCESTORS update.
		complete.setAncestorPath(Collections.singletonList(new InfoEntry("journal", "Journal", JOURNAL_LEVEL)));
		ElementInfo withPath = (ElementInfo) service.updateInfos(Collections.singletonList(complete),
				new ElementInfoFieldData[] { ElementInfoFieldData.ANCESTORS }).get(0);
		assertEquals("Journal", withPath.getAncestorPath().get(0).getName());

		// updateInfos returns copies: the inputs keep their nulls while the copies carry catalog
		// values, and extra data is copied, so clearing the copy leaves the original map intact.
		assertNull(element.getName());
		assertNull(other.getTags());
		assertEquals("On  Testing", ((ElementInfo) updated.get(0)).getName());
		assertEquals("PUBLISHED", updated.get(1).getState());
		assertEquals("kept", updated.get(1).getExtraData().get("mine"));
		updated.get(1).getExtraData().clear();
		assertEquals("kept", other.getExtraData().get("mine"));
	}

	@Test
	public void searchResultsCarryAvailabilityAndHighlights() throws Exception {
		// Abstracts are cut after 20 visible letters.
		abstractLength[0] = "20";
		// contentAvailable true, remote false, licence flag true; highlighted values are given for
		// the name, journal, author and both abstracts.
		SearchResult article = new SearchResult("article", Arrays.asList(
				field("contentAvailable", "true"), field("remoteContentAvailable", "false"), field("contentLicenseFlag", "true"),
				new ResultField("defName", new String[] { "On Testing" }, new String[] { "On <HIGHLIGHT>Testing</HIGHLIGHT>" }),
				new ResultField("journalName", new String[] { "Journal of Tests" }, new String[] { "<HIGHLIGHT>Journal</HIGHLIGHT> of Tests" }),
				new ResultField("authorCoauthorName", new String[] { "Kowalski,  Jan" }, new String[] { "<HIGHLIGHT>Kowalski</HIGHLIGHT>, Jan" }),
				new ResultField("defDescription", new String[] { LONG_ABSTRACT, "Streszczenie" },
						new String[] { "An <HIGHLIGHT>abstract</HIGHLIGHT> that is longer than twenty letters", "<HIGHLIGHT>Streszczenie</HIGHLIGHT>" })));
		// Availability flags in the order content, remote, licence: journal (true, false, false),
		// described (false, true, false), onePage (true, true, false), sequenced (false, false,
		// true).
		List<ObjectInfo> infos = service.extractSearchResults(Arrays.asList(article, result("journal", "true", "false", "false"),
				result("described", "false", "true", "false"), result("onePage", "true", "true", "false"),
				result("sequenced", "false", "false", "true")), ALL);

		ElementInfo info = (ElementInfo) infos.get(0);
		assertEquals(ContentAvailability.AVAILABLE_LOCAL, info.getExtraData().get("CONTENT_AVAILABILITY"));
		// The raw search result is kept in extra data under "SEARCH".
		assertEquals(article, info.getExtraData().get("SEARCH"));
		assertEquals("On <span class=\"highlight\">Testing</span>", info.getName());
		// The journal highlight lands on ancestor 1, the journal; ancestor 0, the number, keeps
		// its plain name.
		assertEquals("<span class=\"highlight\">Journal</span> of Tests", info.getAncestorPath().get(1).getName());
		assertEquals("No. 2", info.getAncestorPath().get(0).getName());
		// The highlighted author text replaces the first contributor's text; the second has no
		// highlight and keeps its own.
		assertEquals("<span class=\"highlight\">Kowalski</span>, Jan", info.getContributors().get(0).getText());
		assertEquals("Anna Nowak", info.getContributors().get(1).getText());
		// Markup does not count: "An abstract that is " is 20 letters (2 + 1 + 8 + 1 + 4 + 1 + 2 +
		// 1), so the rest becomes "[...]"; the 12-letter pl abstract stays whole.
		assertEquals("An <span class=\"highlight\">abstract</span> that is [...]", info.getDefaultAbstract());
		assertEquals("An <span class=\"highlight\">abstract</span> that is [...]", info.getAbstracts().get("en"));
		assertEquals("<span class=\"highlight\">Streszczenie</span>", info.getAbstracts().get("pl"));

		// Content without licence or remote gives forbidden, remote only gives remote, content and
		// remote without licence gives local, and licence only gives not available.
		assertEquals(ContentAvailability.AVAILABLE_BUT_FORBIDDEN, infos.get(1).getExtraData().get("CONTENT_AVAILABILITY"));
		assertEquals(ContentAvailability.AVAILABLE_REMOTE, infos.get(2).getExtraData().get("CONTENT_AVAILABILITY"));
		assertEquals(ContentAvailability.AVAILABLE_LOCAL, infos.get(3).getExtraData().get("CONTENT_AVAILABILITY"));
		assertEquals(ContentAvailability.NOT_AVAILABLE, infos.get(4).getExtraData().get("CONTENT_AVAILABILITY"));
	}

	@Test
	public void cutsAbstractsAtHighlightMarkersAndClosesThem() throws Exception {
		// A limit of 3 ends inside the highlight: "An" plus "a" is three letters, and the open
		// span is closed before "[...]".
		abstractLength[0] = "3";
		SearchResult result = new SearchResult("article", Collections.singletonList(new ResultField("defDescription",
				new String[] { LONG_ABSTRACT }, new String[] { "An<HIGHLIGHT>abstract</HIGHLIGHT>" })));
		ElementInfo info = (ElementInfo) service.extractSearchResults(Collections.singletonList(result), ALL).get(0);
		assertEquals("An<span class=\"highlight\">a</span>[...]", info.getDefaultAbstract());
		// With the limit equal to the full length nothing is cut and no "[...]" is added.
		abstractLength[0] = String.valueOf(LONG_ABSTRACT.length());
		result = new SearchResult("article", Collections.singletonList(new ResultField("defDescription",
				new String[] { LONG_ABSTRACT }, new String[] { "An <HIGHLIGHT>abstract</HIGHLIGHT> that is longer than twenty letters" })));
		info = (ElementInfo) service.extractSearchResults(Collections.singletonList(result), ALL).get(0);
		assertEquals("An <span class=\"highlight\">abstract</span> that is longer than twenty letters", info.getDefaultAbstract());
	}

	@Test
	public void highlightsTheContributorTheQuerySearchedFor() throws Exception {
		// Contributor relation with md5, display title, first name and last name, holding one row
		// for md5-anna.
		browser.addRelation(new RelationInfo(ContributorView.NAME, new Field[] {
				new Field(ContributorView.FIELD_CONTRIBUTOR_MD5, Field.Type.STRING, false, true),
				new Field(ContributorView.FIELD_CONTRIBUTOR_TITLE, Field.Type.STRING, false, true),
				new Field(ContributorView.FIELD_CONTRIBUTOR_FIRST_NAME, Field.Type.STRING, false, true),
				new Field(ContributorView.FIELD_CONTRIBUTOR_LAST_NAME, Field.Type.STRING, false, true) }));
		browser.addTuple(ContributorView.NAME, "md5-anna", "Anna Nowak", "Anna", "Nowak");
		// No result fields, so names and contributors come from the catalog.
		SearchResult result = new SearchResult("article", Collections.<ResultField>emptyList());

		// The contributorId criterion names the md5 that has a row, and the contributor with that
		// name is wrapped in a span while the other stays plain.
		ElementInfo info = (ElementInfo) service.extractSearchResults(Collections.singletonList(result), ALL,
				new SearchQuery(new FieldCriterion("contributorId", "md5-anna"), new FieldCriterion("title", "x"))).get(0);
		assertEquals("<span class=\"highlight\">Anna Nowak</span>", info.getContributors().get(1).getText());
		assertEquals("Kowalski, Jan", info.getContributors().get(0).getText());
		assertEquals("Nowak", info.getContributors().get(1).getLastName());

		// An md5 without a contributor row highlights nobody.
		ElementInfo unknown = (ElementInfo) service.extractSearchResults(Collections.singletonList(result), ALL,
				new SearchQuery(new FieldCriterion("contributorId", "md5-nobody"))).get(0);
		assertEquals("Anna Nowak", unknown.getContributors().get(1).getText());
	}

	@Test
	public void similarityResultsHaveTheirAbstractsCut() throws Exception {
		// Similarity results are cut too: 11 letters give "An abstract" followed by "[...]", and
		// the pl abstract begins with its first 11 letters.
		abstractLength[0] = "11";
		ElementInfo info = (ElementInfo) service.extractSimilarityResults(Arrays.asList(new SimilarityResult("article")), ALL).get(0);
		assertEquals("An abstract[...]", info.getDefaultAbstract());
		assertEquals("Streszczeni", info.getAbstracts().get("pl").substring(0, 11));
		// A limit that is not a number leaves the abstract whole.
		abstractLength[0] = "not a number";
		assertEquals(LONG_ABSTRACT,
				((ElementInfo) service.extractSimilarityResults(Arrays.asList(new SimilarityResult("article")), ALL).get(0)).getDefaultAbstract());
	}

	/**
	 * One value and no highlights.
	 */
	private static ResultField field(String name, String value) {
		return new ResultField(name, new String[] { value }, new String[0]);
	}

	/**
	 * Builds a result holding only the three availability flags, in the order content, remote,
	 * licence.
	 */
	private static SearchResult result(String id, String content, String remote, String license) {
		return new SearchResult(id, Arrays.asList(field("contentAvailable", content), field("remoteContentAvailable", remote),
				field("contentLicenseFlag", license)));
	}
}
