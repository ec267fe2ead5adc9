/*
 * Lists the elements published by an institution by reading the "repElementPublisherView"
 * relation, filtered on institution_publisher_extid and ordered by published_name.
 * getPublishedElements builds the condition, doBrowse turns it into a selection, processSelection
 * fetches the relation page by page, and processPage turns rows into ElementInfo objects. A set of
 * external ids is shared across all pages so that an element appearing in several rows is kept
 * only once. Any failure reaches the caller as a ServiceException.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Required;

import pl.edu.sybeto.yadda.client.browser.views.element.NotSupportedFieldException;
import pl.edu.sybeto.yadda.client.browser.views.element.NotSupportedHierarchyException;
import pl.edu.sybeto.yadda.common.YaddaException;
import pl.edu.sybeto.yadda.service2.browse.BrowseException;
import pl.edu.sybeto.yadda.service2.browse.facade.Fetcher;
import pl.edu.sybeto.yadda.service2.browse.facade.IBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.facade.Relation;
import pl.edu.sybeto.yadda.service2.browse.facade.ResultPage;
import pl.edu.sybeto.yadda.service2.browse.query.Condition;
import pl.edu.sybeto.yadda.service2.browse.query.Query;
import pl.edu.sybeto.yadda.service2.browse.query.Selection;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;

public class HierarchyTreePublisherElementService implements PublisherHierarchyService {

	/**
	 * Column order matters: processPage reads values by index, so external id is 0, name 1, level
	 * 2, and "text" at 3 is used as the publisher name.
	 */
	private static final String[] BROWSE_VIEW_FIELDS =
		{ "published_extid", "published_name", "published_level", "text"
		};

	/** Browser instance used for browsing the publisher view. */
	protected IBrowserFacade browser;
	/** Page size used when fetching from the relation. */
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
	    Condition where = browseChildrenCondition(institutionId);

		return doBrowse(where);
	}

	private Condition browseChildrenCondition(String institutionId) {
		return Condition.eq("institution_publisher_extid", institutionId);
	}

	private List<ElementInfo> doBrowse(Condition where) throws ServiceException {
		try {
            Selection sel = Query.fields(BROWSE_VIEW_FIELDS)
                .upBy("published_name");
            // A null condition leaves the selection unfiltered; here getPublishedElements always
            // passes one.
            if (where != null) sel = sel.where(where);

			return processSelection(sel);
        } catch (ServiceException e) {
            // A ServiceException is rethrown unchanged so it is not wrapped twice; any other
            // exception gets wrapped with a message.
            throw e;
        } catch (Exception ex) {
            throw new ServiceException("An exception occured while trying to browse.", ex);
		}
	}

	private List<ElementInfo> processSelection(Selection sel) throws BrowseException, ServiceException {

		Relation relation = browser.relation("repElementPublisherView", new String[]{"ready"});
		// Sets how many rows each fetched page holds.
		relation.withPageSize(BUFFER_PAGE_SIZE);

        Fetcher fetcher = relation.select(sel);
        try {
    		// Every page is read, BUFFER_PAGE_SIZE rows at a time, until an empty page.
    		List<ElementInfo> eis = new ArrayList<ElementInfo>();
    		// Kept outside the page loop so duplicates are skipped even when their rows fall on
    		// different pages.
    		Set<String> processedExtIds = new HashSet<String>();
    		// The first empty page ends the loop; nextPage advances the fetcher before getPage
    		// reads the next page.
    		for (ResultPage rpage = fetcher.getPage(); rpage.size() > 0; fetcher.nextPage(), rpage = fetcher.getPage()) {
    			processPage(rpage, eis, processedExtIds);
    		}
    		return eis;
        } catch (Exception ex) {
            // Same rule as in doBrowse: a ServiceException passes through, anything else is
            // wrapped.
            if (ex instanceof ServiceException)
                throw (ServiceException)ex;
            else
                throw new ServiceException(ex);
        }
	}

	private List<ElementInfo> processPage(ResultPage rpage, List<ElementInfo> eis, Set<String> processedExtIds) throws BrowseException, NotSupportedHierarchyException,
			NotSupportedFieldException, YaddaException, ServiceException {
		for (int i = 0; i < rpage.size(); i++) {
			String extId = rpage.getString(i, 0);
			
			// only the first row of each element is used
			if (!processedExtIds.add(extId)) {
				continue;
			}
			
			ElementInfo ei = new ElementInfo();
			ei.setExtId(extId);
			ei.setName(rpage.getString(i, 1));
			ei.setLevelId(rpage.getString(i, 2));
			// The position is the list size before adding, so it counts kept elements only: rows
			// A, A, B give A "0" and B "1".
			ei.setPosition(String.valueOf(eis.size()));

			String publisherName = rpage.getString(i, 3);
			ei.setAncestorPath(ancestorPath(publisherName));

			eis.add(ei);
		}
		return eis;
	}

	/**
	 * Builds a one-entry ancestor path with only the name set; no id or level is filled in.
	 */
	private List<InfoEntry> ancestorPath(String name) {
		List<InfoEntry> results = new ArrayList<InfoEntry>();
			
		InfoEntry info = new InfoEntry();
		info.setName(name);
		results.add(info);
			
		return results;
	}
}
