/*
 * Covers two services that list what a publisher has published. BrowsePublisherHierarchyService
 * reads parent–child rows of "index.hierarchy". HierarchyTreePublisherElementService pages through
 * the "repElementPublisherView" relation and keeps one entry per element. Each test builds its
 * data in a fresh in-memory browser.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import pl.edu.sybeto.yadda.service2.browse.facade.InMemoryBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;

public class PublisherHierarchyServicesTest {

	private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";

	private final InMemoryBrowserFacade browser = new InMemoryBrowserFacade();

	@Test
	public void indexServiceListsThePublishersChildrenByName() throws Exception {
		// The journal row carries childInfos too, but only the article's ends up as a position.
		browser.addRow("index.hierarchy", "parentId", "pub1", "parentName", "Publisher", "parentLevel", "contributor_publisher",
				"childId", "j2", "childName", "Zeta", "childLevel", "journal", "hierarchy", "h", "childInfos", "ignored");
		browser.addRow("index.hierarchy", "parentId", "pub1", "parentName", "Publisher", "parentLevel", "contributor_publisher",
				"childId", "a1", "childName", "Alpha", "childLevel", ARTICLE, "hierarchy", "h", "childInfos", "pp. 3-4");
		// A row of another publisher, which pub1's lookup must skip.
		browser.addRow("index.hierarchy", "parentId", "pub2", "childId", "x", "childName", "Other");
		BrowsePublisherHierarchyService service = new BrowsePublisherHierarchyService();
		service.setBrowser(browser);

		List<ElementInfo> published = service.getPublishedElements("pub1");
		assertEquals(2, published.size());
		// Results come in name order, Alpha before Zeta.
		assertEquals("a1", published.get(0).getExtId());
		assertEquals("pp. 3-4", published.get(0).getPosition());
		assertNull(published.get(1).getPosition());
		// The publisher is the first ancestor entry, with its name and id taken from the row's
		// parent columns.
		assertEquals("Publisher", published.get(1).getAncestorPath().get(0).getName());
		assertEquals("pub1", published.get(1).getAncestorPath().get(0).getExtId());
		assertTrue(service.getPublishedElements("nobody").isEmpty());
	}

	@Test
	public void viewServiceTakesTheFirstRowOfEachElement() throws Exception {
		// Five columns: element id, name, level, publisher text, and the institution id the lookup
		// filters on.
		browser.addRelation(new RelationInfo("repElementPublisherView", new Field[] {
				new Field("published_extid", Field.Type.STRING, false, true), new Field("published_name", Field.Type.STRING, false, true),
				new Field("published_level", Field.Type.STRING, false, true), new Field("text", Field.Type.STRING, false, true),
				new Field("institution_publisher_extid", Field.Type.STRING, false, true) }));
		browser.addTuple("repElementPublisherView", "j1", "Beta", "journal", "Publisher A", "inst1");
		browser.addTuple("repElementPublisherView", "j2", "Alpha", "journal", "Publisher A", "inst1");
		// j2 appears twice, under two publishers.
		browser.addTuple("repElementPublisherView", "j2", "Alpha", "journal", "Publisher B", "inst1");
		browser.addTuple("repElementPublisherView", "j3", "Gamma", "journal", "Other", "inst2");
		HierarchyTreePublisherElementService service = new HierarchyTreePublisherElementService();
		service.setBrowser(browser);
		// One tuple per page, so the four tuples take several fetches and the paging loop runs
		// more than once.
		service.BUFFER_PAGE_SIZE = 1;

		List<ElementInfo> published = service.getPublishedElements("inst1");
		assertEquals(2, published.size());
		// j2 (Alpha) comes before j1 (Beta); for j2 the first tuple, with Publisher A, wins over
		// the second; j3 belongs to inst2 and is left out.
		assertEquals("j2", published.get(0).getExtId());
		assertEquals("Publisher A", published.get(0).getAncestorPath().get(0).getName());
		assertEquals("j1", published.get(1).getExtId());
		assertEquals("Beta", published.get(1).getName());
		// The value "1" comes from no tuple column.
		assertEquals("1", published.get(1).getPosition());
	}

	@Test(expected = ServiceException.class)
	public void viewServiceReportsAMissingRelation() throws Exception {
		HierarchyTreePublisherElementService service = new HierarchyTreePublisherElementService();
		service.setBrowser(browser);
		service.getPublishedElements("inst1");
	}
}
