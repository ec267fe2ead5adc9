/*
 * Runs BrowseHierarchyService against rows of the "index.hierarchy" relation in an in-memory
 * browser; each row is one parent–child link with names, levels, hierarchy and optional position
 * and author data. It covers paged browsing through a Token, name and number ordering, name
 * filters with * wildcards, counts, and lookups by contributor or author md5. It also covers the
 * calls the service refuses. The paging calls share state through the token, so the order of calls
 * in the first test matters.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.edu.sybeto.yadda.service2.browse.facade.InMemoryBrowserFacade;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingService.PageSelector;
import pl.edu.sybeto.yadda.service2.paging.Token;

public class BrowseHierarchyServiceTest {

	static final String JOURNAL = "bwmeta1.hierarchy-class.hierarchy_Journal";
	static final String JOURNAL_LEVEL = "bwmeta1.level.hierarchy_Journal_Journal";
	static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";
	static final ElementInfoFieldData[] FIELDS = ElementInfoFieldData.ALL_FIELDS;

	private final InMemoryBrowserFacade browser = new InMemoryBrowserFacade();
	private final BrowseHierarchyService service = new BrowseHierarchyService();

	@Before
	public void setUp() {
		// addRow takes alternating column names and values; pub1 gets two journal children, and
		// the second one has number 7.
		browser.addRow("index.hierarchy", "parentId", "pub1", "parentName", "Publisher One", "parentLevel", "contributor_publisher",
				"childId", "j1", "childName", "Journal A", "childLevel", JOURNAL_LEVEL, "hierarchy", JOURNAL);
		browser.addRow("index.hierarchy", "parentId", "pub1", "parentName", "Publisher One", "parentLevel", "contributor_publisher",
				"childId", "j2", "childName", "Journal B", "childLevel", JOURNAL_LEVEL, "hierarchy", JOURNAL, "childNumber", "7");
		// A parent of "-" marks a link with no parent; browseTopLevel lists such children after
		// the publishers.
		browser.addRow("index.hierarchy", "parentId", "-", "parentName", "-", "parentLevel", "-",
				"childId", "j3", "childName", "Orphan Journal", "childLevel", JOURNAL_LEVEL, "hierarchy", JOURNAL);
		// a1 to a5 are named Delta, Alpha, Echo, Charlie, Bravo, so name order is a2, a5, a4, a1,
		// a3, while number order is a1 to a5.
		String[] names = { "Delta", "Alpha", "Echo", "Charlie", "Bravo" };
		for (int i = 0; i < names.length; i++) {
			// Repeating childAuthorsIds and childAuthorsNames makes them multi-valued: each
			// article has its own md5 and name plus a shared one.
			browser.addRow("index.hierarchy", "parentId", "v1", "parentName", "Volume 1", "parentLevel", "volume",
					"childId", "a" + (i + 1), "childName", names[i], "childLevel", ARTICLE, "hierarchy", JOURNAL,
					"childNumber", String.valueOf(i + 1), "childInfos", "p. " + (i + 1),
					"childAuthorsIds", "md5-" + i, "childAuthorsIds", "md5-shared",
					"childAuthorsNames", "Author " + i, "childAuthorsNames", "Shared Author");
		}
		// A contributor row that reaches a1, used by the contributed-items lookups.
		browser.addRow("index.hierarchy", "parentId", "contributor1", "parentName", "Jan Kowalski", "parentLevel", "contributor",
				"childId", "a1", "childName", "Delta", "childLevel", ARTICLE, "hierarchy", JOURNAL, "names", "Delta");
		service.setBrowserSearchFacade(browser);
	}

	/**
	 * Collects the extIds of the returned page in order.
	 */
	private static List<String> ids(PagingResponse<ElementInfo> response) {
		List<String> ids = new ArrayList<String>();
		for (ElementInfo info : response.getPage()) {
			ids.add(info.getExtId());
		}
		return ids;
	}

	@Test
	public void browsesChildrenPageByPage() throws Exception {
		// Page size 2 in name order puts Alpha (a2) and Bravo (a5) first; the total still counts
		// all five.
		PagingResponse<ElementInfo> first = service.browseChildren("v1", JOURNAL, null, FIELDS, 2);
		assertEquals("[a2, a5]", ids(first).toString());
		ElementInfo alpha = first.getPage().get(0);
		// Alpha is a2 (i = 1), so its position comes from childInfos "p. 2" and its first
		// contributor is "Author 1" with md5-1.
		assertEquals("p. 2", alpha.getPosition());
		assertEquals("v1", alpha.getAncestorPath().get(0).getExtId());
		assertEquals(2, alpha.getContributors().size());
		assertEquals("Author 1", alpha.getContributors().get(0).getText());
		assertEquals("md5-1", alpha.getContributors().get(0).getMd5());
		assertEquals(5, first.getTotal());

		// The same token is passed to every call below: nextPage, previousPage and fetchPage with
		// NEXT or PREVIOUS move it, while currentPage, CURRENT and the has-checks leave it where
		// it is.
		Token token = first.getToken();
		assertTrue(service.hasNextPage(token));
		assertFalse(service.hasPreviousPage(token));
		assertEquals("[a4, a1]", ids(service.nextPage(token)).toString());
		// The third and last page holds only a3, so no next page remains.
		assertEquals("[a3]", ids(service.fetchPage(token, PageSelector.NEXT)).toString());
		assertFalse(service.hasNextPage(token));
		assertTrue(service.hasPreviousPage(token));
		assertEquals("[a4, a1]", ids(service.previousPage(token)).toString());
		assertEquals("[a4, a1]", ids(service.currentPage(token)).toString());
		assertEquals("[a2, a5]", ids(service.fetchPage(token, PageSelector.PREVIOUS)).toString());
		assertEquals("[a2, a5]", ids(service.fetchPage(token, PageSelector.CURRENT)).toString());
		assertEquals(5, service.countAllValues(token));
	}

	@Test
	public void ordersChildrenByNameOrPositionFromAStart() throws Exception {
		// With false the order is reverse by name: Echo, Delta, Charlie, Bravo, Alpha.
		assertEquals("[a3, a1, a4, a5, a2]", ids(service.browseChildren("v1", JOURNAL, null, FIELDS, 10, false)).toString());
		// The extra flag switches to childNumber order, 1 to 5.
		assertEquals("[a1, a2, a3, a4, a5]", ids(service.browseChildren("v1", JOURNAL, null, FIELDS, 10, false, true)).toString());
		// A page of 2 from start 2 in number order gives the third and fourth items.
		assertEquals("[a3, a4]", ids(service.browseChildren("v1", JOURNAL, null, FIELDS, 2, 2, true, true)).toString());
		// A size of -1 returns everything; "*r*" matches only Charlie and Bravo, which come back
		// in name order.
		assertEquals("[a5, a4]", ids(service.browseChildren("v1", JOURNAL, "*r*", FIELDS, -1, true)).toString());
		// j2, numbered 7, comes ahead of j1, which has no number; its position is that number, and
		// with no size limit no next page is left.
		PagingResponse<ElementInfo> all = service.browseChildren("pub1", JOURNAL, null, FIELDS, -1, true, true);
		assertEquals("[j2, j1]", ids(all).toString());
		assertEquals("7", all.getPage().get(0).getPosition());
		assertFalse(all.getToken().isHasNextPage());
	}

	@Test
	public void topLevelListsEachPublisherOnceThenElementsWithoutParent() throws Exception {
		// pub1 appears once although two rows name it, with the journal publisher level and its
		// own name; the parentless j3 follows.
		PagingResponse<ElementInfo> top = service.browseTopLevel(JOURNAL, null, FIELDS, 10);
		assertEquals("[pub1, j3]", ids(top).toString());
		assertEquals("bwmeta1.level.hierarchy_Journal_Publisher", top.getPage().get(0).getLevelId());
		assertEquals("Publisher One", top.getPage().get(0).getName());
		assertEquals(JOURNAL_LEVEL, top.getPage().get(1).getLevelId());
		assertFalse(top.getToken().isHasNextPage());
		assertEquals("[j3]", ids(service.browseTopLevel(JOURNAL, "Orphan*", FIELDS, 10)).toString());
	}

	@Test
	public void browsesAndCountsByLevelDescendantsAndContributors() throws Exception {
		// Only the two journals that have a parent are listed; j3 shares the level but is left
		// out.
		assertEquals("[j2, j1]", ids(service.browseByLevel(JOURNAL_LEVEL, null, FIELDS, 10)).toString());
		assertEquals(2, service.countByLevel(JOURNAL_LEVEL, null));
		// "*B" matches only "Journal B".
		assertEquals(1, service.countByLevel(JOURNAL_LEVEL, "*B"));
		assertEquals(5, service.countChildren("v1", JOURNAL));
		assertEquals(5, service.countDescendants("v1", JOURNAL, ARTICLE, null));
		// Matching is case-sensitive: "*e*" hits Delta and Charlie but not Echo.
		assertEquals(2, service.countDescendants("v1", JOURNAL, ARTICLE, "*e*"));
		// The last flag picks the direction: true lists Charlie (a4) before Delta (a1), and false
		// the reverse.
		assertEquals("[a4, a1]", ids(service.browseDescendantsByState("v1", JOURNAL, ARTICLE, null, "*e*", FIELDS, 10, true)).toString());
		assertEquals("[a1, a4]", ids(service.browseDescendantsByState("v1", JOURNAL, ARTICLE, null, "*e*", FIELDS, 10, false)).toString());
		// contributor1's only row is a1 (Delta), so "Del*" finds it and "Echo" finds nothing.
		assertEquals("[a1]", ids(service.browseContributedItems("contributor1", "Del*", FIELDS, 10)).toString());
		assertEquals(0, service.browseContributedItems("contributor1", "Echo", FIELDS, 10).getPage().size());
		assertEquals(1, service.countContributedItems("contributor1", null));
		assertEquals(0, service.countContributedItems("contributor1", "Echo"));
		// All five articles share md5-shared; with size -1 they come in reverse name order.
		assertEquals("[a3, a1, a4, a5, a2]", ids(service.browseContributedItemsByMD5("md5-shared", null, FIELDS, -1)).toString());
		// md5-3 belongs to i = 3, Charlie (a4).
		assertEquals("[a4]", ids(service.browseContributedItemsByMD5("md5-3", "author", "Charlie", FIELDS, 10)).toString());
		assertEquals(5, service.countContributedItemsByMD5("md5-shared", null, null));
		assertEquals(1, service.countContributedItemsByMD5("md5-shared", null, "Charlie"));
		assertEquals(ARTICLE, service.getElementLevel("a2", JOURNAL));
		// An unknown element gives an empty level, not an exception.
		assertEquals("", service.getElementLevel("missing", JOURNAL));
	}

	@Test
	public void unsupportedCallsAndMissingTokensFail() throws Exception {
		// Each call must throw ServiceException: the first seven are calls the service does not
		// support, and the rest are paging calls given a null token.
		List<Callable> calls = new ArrayList<Callable>();
		calls.add(() -> service.browseElement("a1", FIELDS));
		calls.add(() -> service.countTopLevel(JOURNAL, null));
		calls.add(() -> service.countChildrenByType("v1", JOURNAL));
		calls.add(() -> service.browseDescendants("v1", JOURNAL, ARTICLE, null, FIELDS, 10));
		calls.add(() -> service.browseDescendantsByState("v1", JOURNAL, ARTICLE, "s", null, FIELDS, 10));
		calls.add(() -> service.browseDescendantsByState(new String[] { "v1" }, JOURNAL, ARTICLE, "s", null, FIELDS, 10));
		calls.add(() -> service.browseByState("s", null, FIELDS, 10));
		calls.add(() -> service.currentPage(null));
		calls.add(() -> service.nextPage(null));
		calls.add(() -> service.previousPage(null));
		calls.add(() -> service.hasNextPage(null));
		calls.add(() -> service.hasPreviousPage(null));
		calls.add(() -> service.countAllValues(null));
		for (Callable call : calls) {
			try {
				call.call();
				fail("expected a ServiceException");
			} catch (ServiceException expected) {
			}
		}
	}

	/**
	 * Narrower than java.util.concurrent.Callable: it throws only ServiceException, so the catch
	 * above compiles and any other exception fails the test.
	 */
	interface Callable {
		Object call() throws ServiceException;
	}
}
