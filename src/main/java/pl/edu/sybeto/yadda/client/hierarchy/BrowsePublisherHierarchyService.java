/*
 * Lists the elements published directly under an institution by querying the "index.hierarchy"
 * collection for rows whose parentId equals the given id. getPublishedElements passes the id to
 * browseChildren, which builds one request sorted by childName ascending, and browseResultsToPage
 * turns each returned row into an ElementInfo. The browser must be injected before any call, since
 * every query goes through it.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

import pl.edu.sybeto.yadda.service2.browse.facade.IBrowse;
import pl.edu.sybeto.yadda.service2.browse.facade.IBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFilter;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFormat;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResult;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResults;
import pl.edu.sybeto.yadda.service2.browse.model.Sort;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;

public class BrowsePublisherHierarchyService implements PublisherHierarchyService {

	/** Browser instance used for browsing the hierarchy index. */
	protected IBrowserFacade browser;
	protected int BUFFER_PAGE_SIZE = 1024;

    /**
     * Spring checks at configuration time that this setter was called, so browser is set before
     * any browse runs.
     */
    @Required
    public void setBrowser(IBrowserFacade browser) {
        this.browser = browser;
    }

	/* (non-Javadoc)
	 * @see pl.edu.sybeto.yadda.client.hierarchy.PublisherHierarchyService#getPublishedElements(java.lang.String)
	 */
	public List<ElementInfo> getPublishedElements(String institutionId) throws ServiceException {
		return browseChildren(institutionId);
	}

	private List<ElementInfo> browseChildren(String parentId) throws ServiceException {
		IBrowse indexBrowse = browser.forCollection("index.hierarchy");
		String[] requestFields = { 
				"parentName", "childId", "childName", "parentLevel", "hierarchy", "childLevel", "childInfos"
		};
		// Rows is set to Integer.MAX_VALUE so one select returns every child at once and no paging
		// is done.
		BrowseFormat format = BrowseFormat.request(requestFields)
			.setRows(Integer.MAX_VALUE);
		List<Sort> orders = new ArrayList<Sort>();
		orders.add(Sort.by("childName").asc());
		format.sortBy(orders);
		// Only rows whose parentId equals the given id match, so just direct children are listed,
		// not deeper descendants.
		BrowseFilter filter = BrowseFilter.all("parentId", new String[] { parentId });
		BrowseResults results = indexBrowse.select(filter, format);
		return browseResultsToPage(parentId, results);
	}

	private List<ElementInfo> browseResultsToPage(String pId, BrowseResults results) {
		List<ElementInfo> rows = new ArrayList<ElementInfo>();
		for (BrowseResult result: results.getResults()) {
			String cId = result.getFirstValue("childId");
			String cName = result.getFirstValue("childName");
			String cLevel = result.getFirstValue("childLevel");
			String cInfo = result.getFirstValue("childInfos");
			String hierarchy = result.getFirstValue("hierarchy");
			String pName = result.getFirstValue("parentName");
			String pLevel = result.getFirstValue("parentLevel");
			ElementInfo row = new ElementInfo(cName, cId, hierarchy, cLevel);
			// Only journal article children get a position, taken from the childInfos value; for
			// other levels setPosition is not called.
			if ("bwmeta1.level.hierarchy_Journal_Article".equals(cLevel))
				row.setPosition(cInfo);
			// The ancestor path holds exactly one entry, the parent, built from the requested id
			// plus the parent name and level read from this row.
			row.setAncestorPath(Arrays.asList(new InfoEntry(pId, pName, pLevel)));
			rows.add(row);
		}
		return rows;
	}
}
