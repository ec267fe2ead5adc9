/*
 * Stores articles tagged with an editor and a publishing state in an in-memory catalog, then
 * checks which ones CatalogBrowsePublishingStatusService lists for an editor. The service gets the
 * catalog, a hierarchy service and an info service that share one empty in-memory browser. The
 * queries by editor return rows, while the queries by hierarchy, by an empty list, or by the
 * editor returned to find nothing here.
 */
package pl.edu.sybeto.yadda.client.publishingprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.client.contributor.ContributorUtil;
import pl.edu.sybeto.yadda.client.hierarchy.BrowseHierarchyService;
import pl.edu.sybeto.yadda.client.hierarchy.ElementInfo;
import pl.edu.sybeto.yadda.client.hierarchy.ServicesInfoService;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.service2.browse.facade.InMemoryBrowserFacade;
import pl.edu.sybeto.yadda.tools.content.SimpleAuthorParser;

public class CatalogBrowsePublishingStatusServiceTest {

	private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";

	@Test
	public void findsTheEditorsElementsByTheirTags() {
		CatalogFixture fixture = new CatalogFixture();
		// For jan, only waiting counts as not approved. published has left the confirmation flow,
		// deleted is removed from the catalog before the query, and other belongs to ola.
		put(fixture, "waiting", "EDITED_BY:jan", "STATE:CONFIRMATION_LVL:2");
		put(fixture, "returned", "EDITED_BY:jan", "STATE:RETURNED_TO:anna");
		put(fixture, "other", "EDITED_BY:ola", "STATE:CONFIRMATION_LVL:1");
		put(fixture, "published", "EDITED_BY:jan", "STATE:PUBLISHED");
		put(fixture, "deleted", "EDITED_BY:jan", "STATE:CONFIRMATION_LVL:1");
		fixture.catalog.delete("deleted");
		InMemoryBrowserFacade browser = new InMemoryBrowserFacade();
		ServicesInfoService infoService = new ServicesInfoService(browser, fixture.catalog);
		infoService.setContributorUtil(new ContributorUtil(new SimpleAuthorParser()));
		BrowseHierarchyService hierarchyService = new BrowseHierarchyService();
		hierarchyService.setBrowserSearchFacade(browser);
		PublishingStatusService service = new CatalogBrowsePublishingStatusService(fixture.catalog, hierarchyService, infoService);

		List<ElementInfo> waiting = drain(service.listNotApprovedElements("jan").listResults());
		assertEquals(1, waiting.size());
		assertEquals("waiting", waiting.get(0).getName());
		// The state reported is the tag text after the STATE: prefix.
		assertEquals("CONFIRMATION_LVL:2", waiting.get(0).getState());
		// The ancestor path starts at the journal, not at the element itself, even though the
		// stored ancestors list the element first.
		assertEquals("journal", waiting.get(0).getAncestorPath().get(0).getExtId());
		List<ElementInfo> returned = drain(service.listElementsReturnedBy("jan").listResultsWithNameAndEditorFilter(null));
		assertEquals("returned", returned.get(0).getExtId());
		assertEquals(1, returned.size());
		// An editor with no tagged elements gives an empty iterator, not an error.
		assertEquals(0, drain(service.listNotApprovedElements("nobody").listResults()).size());

		// The hierarchy service browses no state, so these find nothing.
		assertFalse(service.listNotApprovedElements(Arrays.asList("journal")).listResults().hasNext());
		assertFalse(service.listNotApprovedElements(Collections.<String>emptyList()).listResults().hasNext());
		assertFalse(service.listElementsReturnedTo("anna").listResults().hasNext());
		assertFalse(new EmptyPublishingStatusQueryResult().listResultsWithNameAndEditorFilter(null).hasNext());
	}

	/**
	 * Each element gets a BWMETA1 element under the journal, plus an ancestors part whose first
	 * entry is the element itself followed by the journal.
	 */
	private static void put(CatalogFixture fixture, String id, String... tags) {
		fixture.put(id, tags, "BWMETA1", CatalogFixture.element(id, id, ARTICLE, "journal"), "ELEMENT_ANCESTORS_V3",
				CatalogFixture.ancestors(new Ancestor(id, ARTICLE, id), new Ancestor("journal", "journal", "Journal")));
	}

	/**
	 * Collects whatever the iterator still has into a list, so the results can be counted and
	 * indexed.
	 */
	private static List<ElementInfo> drain(Iterator<ElementInfo> iterator) {
		List<ElementInfo> infos = new ArrayList<ElementInfo>();
		while (iterator.hasNext()) {
			infos.add(iterator.next());
		}
		return infos;
	}
}
