/*
 * Answers hierarchy browse and count queries against the "index.hierarchy" collection of an
 * injected browse facade, where each indexed row pairs a parent with one child. Each paging browse
 * method builds a BrowseFilter (which rows) and a BrowseFormat (fields, sort, start, rows). It
 * stores both in a BrowseHierarchyCookie inside a Token and runs the first page through
 * selectPage. nextPage and previousPage later move the stored format's start by one page and rerun
 * the same query from that token. Count methods build similar filters but read only the result
 * total through selectCount, and two mappers turn result rows into ElementInfo objects.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

import pl.edu.sybeto.yadda.service2.browse.Cookie;
import pl.edu.sybeto.yadda.service2.browse.facade.IBrowse;
import pl.edu.sybeto.yadda.service2.browse.facade.IBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFilter;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFormat;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResult;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResults;
import pl.edu.sybeto.yadda.service2.browse.model.Sort;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.CountingNotSupportedException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingService;
import pl.edu.sybeto.yadda.service2.paging.Token;

public class BrowseHierarchyService implements HierarchyService {

	private static final String INDEX_HIERARCHY = "index.hierarchy";
	private static final Logger log = LoggerFactory.getLogger(BrowseHierarchyService.class);
    /**
     * Rows requested when a caller passes a negative page size; only browseChildren with a start
     * offset and browseContributedItemsByMD5 with a role apply it. It is protected and not final,
     * so a subclass can change it.
     */
    protected int BUFFER_PAGE_SIZE = 500;
	
	private IBrowserFacade browserSearchFacade;
	
    @Override
	public PagingResponse<ElementInfo> fetchPage(Token token, PagingService.PageSelector selector) throws ServiceException {
    	log.info("Browse Info: fetchPage()");
        PagingResponse<ElementInfo> response = null;
        // FIRST and LAST do not move the start offset, so they return the same rows as CURRENT.
        // Only PREVIOUS and NEXT shift the stored position before querying.
        switch (selector) {
            case CURRENT:
            case FIRST:
            case LAST:
                response = currentPage(token);
                break;
            case PREVIOUS:
                response = previousPage(token);
            break;
            case NEXT:
                response = nextPage(token);
            break;
            default:
                throw new ServiceException("Unknown selector: " + selector);
        }
        return response;
    }

    @Override
	public PagingResponse<ElementInfo> currentPage(Token token) throws ServiceException {
    	log.info("Browse Info: currentPage()");
        if (token != null) {
			return selectPage(token);
        } else {
            throw new ServiceException();
        }
    }

    @Override
	public PagingResponse<ElementInfo> previousPage(Token token) throws ServiceException {
    	log.info("Browse Info: previousPage()");
        if (token != null) {
    		// Only tokens built by the paging browse methods carry a BrowseHierarchyCookie. The
    		// token from browseTopLevel has a null cookie and reports no next page. A cookie of
    		// any other type fails this cast with ClassCastException.
    		BrowseHierarchyCookie cookie = (BrowseHierarchyCookie) token.getCookie();
    		// The format is changed in place, so the token keeps the new position for later calls.
    		// Example: start 20 and rows 10 give start 10, and the page number drops by one to
    		// match.
    		cookie.getBrowseFormat().setStart(cookie.getBrowseFormat().getStart() - cookie.getBrowseFormat().getRows());
			token.setPageNumber(token.getPageNumber() - 1);
            return selectPage(token);
        } else {
            throw new ServiceException();
        }
    }

    @Override
	public PagingResponse<ElementInfo> nextPage(Token token) throws ServiceException {
    	log.info("Browse Info: nextPage()");
		if (token != null) {
    		BrowseHierarchyCookie cookie = (BrowseHierarchyCookie) token.getCookie();
    		// Example: start 0 and rows 10 give start 10, and the page number goes from 0 to 1, so
    		// hasPreviousPage becomes true.
    		cookie.getBrowseFormat().setStart(cookie.getBrowseFormat().getStart() + cookie.getBrowseFormat().getRows());
			token.setPageNumber(token.getPageNumber() + 1);
			return selectPage(token);
        } else {
            throw new ServiceException();
        }
    }

    @Override
	public boolean hasPreviousPage(Token token) throws ServiceException {
    	log.info("Browse Info: hasPreviousPage()");
		if (token != null) {
			// Browse methods start the page number at 0, so a previous page exists only after at
			// least one nextPage call.
			return (token.getPageNumber() > 0);
		} else {
			throw new ServiceException();
		}
    }

    @Override
	public boolean hasNextPage(Token token) throws ServiceException {
    	log.info("Browse Info: hasNextPage()");
		if (token != null) {
            // The flag is recomputed by selectPage after every query; browseTopLevel sets it to
            // false directly.
            return (token.isHasNextPage());
        } else {
            throw new ServiceException();
        }
    }

    @Override
	public int countAllValues(Token token) throws CountingNotSupportedException, ServiceException{
    	if (token != null) {
    		BrowseHierarchyCookie cookie = (BrowseHierarchyCookie) token.getCookie();
    		return selectCount(cookie.getBrowseFilter(), cookie.getBrowseFormat());
        } else {
            throw new ServiceException();
        }
    }

    @Override
	public ElementInfo browseElement(String id, ElementInfoFieldData[] elementFields) throws ServiceException {
    	log.info("Browse Info: browseElement()");
		throw new ServiceException();
    }

    @Override
	public PagingResponse<ElementInfo> browseTopLevel(String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseTopLevel()");
		IBrowse indexBrowse = browserSearchFacade.forCollection(INDEX_HIERARCHY);
    	String fields[] = {"parentId", "parentName", "parentLevel", "hierarchy"};
    	BrowseFormat format = BrowseFormat.request(fields).setRows(pageSize);
    	List<Sort> orders = new ArrayList<Sort>();
    	orders.add(Sort.by("parentName").asc());
    	format.sortBy(orders);
    	// Parents qualify at either generic contributor publisher level or at the Book or Journal
    	// publisher level.
    	BrowseFilter filter = BrowseFilter.all("hierarchy", new String[] {hierarchyId}).andAny("parentLevel", new String[]{"contributor_publisher", "element_contributor_publisher", "bwmeta1.level.hierarchy_Book_Publisher", "bwmeta1.level.hierarchy_Journal_Publisher"});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("parentName", new String[] {nameFilter});
    	}
    	// Rows sharing a parentId are folded into one, so a publisher with many children is listed
    	// once.
    	filter.setCollapseOnField("parentId");
    	BrowseResults results = indexBrowse.select(filter, format);
    	// true makes the mapper read the parent columns of each row instead of the child columns.
    	List<ElementInfo> page = browseSimpleResultsToPage(results, true);
    	
    	fields = new String[]{"childId", "childName", "childLevel", "hierarchy"};
    	format = BrowseFormat.request(fields).setRows(pageSize);
    	orders = new ArrayList<Sort>();
    	orders.add(Sort.by("childName").asc());
    	format.sortBy(orders);
    	// The filter is rebuilt from scratch, so the publisher-level condition of the first query
    	// does not apply here.
    	filter = BrowseFilter.all("hierarchy", new String[] {hierarchyId}).andAll("parentName", new String[] {"-*"});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	results = indexBrowse.select(filter, format);
    	page.addAll(browseSimpleResultsToPage(results, false));

		// The token has no cookie and its page size equals the combined list size, so this
		// response cannot be paged further.
		Token token = new Token(null, page.size());
	    token.setHasNextPage(false);
	    return new PagingResponse<ElementInfo>(page, token);
    }

    @Override
	public int countTopLevel(String hierarchyId, String nameFilter) throws ServiceException {
    	log.info("Browse Info: countTopLevel()");
		throw new ServiceException();	
    }
    
    @Override
    public PagingResponse<ElementInfo> browseByLevel(String levelId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseChildren({}, {}, {}, {})", new Object[]{levelId, nameFilter, elementFields, pageSize});
    	String fields[] = { "parentId", "childId", "parentName", "childName", "parentLevel", "childLevel", "childAuthorsIds", "childAuthorsNames", "childInfos", "hierarchy" };
    	BrowseFormat format = BrowseFormat.request(fields).setRows(pageSize);
    	format.setStart(0);
    	List<Sort> orders = new ArrayList<Sort>();
    	orders.add(Sort.by("childName").desc());
    	format.sortBy(orders);
    	BrowseFilter filter = BrowseFilter.all("childLevel", new String[]{levelId}).andAny("parentLevel", new String[] {"element_contributor_publisher", "contributor_publisher"});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	BrowseHierarchyCookie cookie = new BrowseHierarchyCookie();
    	cookie.setBrowseFilter(filter);
    	cookie.setBrowseFormat(format);
    	Token token = new Token(cookie, pageSize);
    	token.setPageNumber(0);
    	return selectPage(token);
    }
    
	@Override
	public int countByLevel(String levelId, String nameFilter) throws ServiceException {
    	log.info("Browse Info: countByLevel({}, {})", levelId, nameFilter);
    	String fields[] = { "childId" };
    	BrowseFormat format = BrowseFormat.request(fields);
    	List<Sort> orders = new ArrayList<Sort>();
    	orders.add(Sort.by("childName").desc());
    	format.sortBy(orders);
    	BrowseFilter filter = BrowseFilter.all("childLevel", new String[]{levelId}).andAny("parentLevel", new String[] {"element_contributor_publisher", "contributor_publisher"});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	return selectCount(filter, format);
	}	
    
    @Override
	public PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	// Defaults to ascending name order with no position ordering.
    	return browseChildren(parentId, hierarchyId, nameFilter, elementFields, pageSize, true);
    }

    @Override
	public PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize, boolean orderAscendingByName) throws ServiceException{
    	// Position ordering is off unless requested; this is the next step of the same delegation
    	// chain.
    	return browseChildren(parentId, hierarchyId, nameFilter, elementFields, pageSize, orderAscendingByName, false);
    }
    
    @Override
   	public PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize, boolean orderAscendingByName, boolean orderByposition) throws ServiceException{
       	// Starts at offset 0; every overload ends in the eight-argument version below.
       	return browseChildren(parentId, hierarchyId, nameFilter, elementFields, 0, pageSize, orderAscendingByName, orderByposition);
    }
    
    @Override
	public PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int start, int pageSize, boolean orderAscendingByName, boolean orderByposition) throws ServiceException {
    	log.info("Browse Info: browseChildren({}, {}, {}, {}, {}, {}, {})", new Object[]{parentId, hierarchyId, nameFilter, elementFields, pageSize, orderAscendingByName, orderByposition});
    	String fields[] = { "parentId", "childId", "parentName", "childName", "parentLevel", "childLevel", "childAuthorsIds", "childAuthorsNames", "childInfos", "hierarchy", "childNumber"};
    	// A negative size is replaced only for the query. For example, pageSize -1 fetches 500
    	// rows, while the Token still records -1 as its page size.
    	int ps = pageSize;
    	if (ps < 0) {
    		ps = BUFFER_PAGE_SIZE;
    	}
    	BrowseFormat format = BrowseFormat.request(fields).setRows(ps).setStart(start);
    	List<Sort> orders = new ArrayList<Sort>();
    	// Position ordering takes priority. When orderByposition is true, orderAscendingByName is
    	// ignored and children sort by childNumber ascending.
    	if (orderByposition) {
    		orders.add(Sort.by("childNumber").asc());
    	}else if (orderAscendingByName) {
    		orders.add(Sort.by("childName").asc());
    	}else{
    		orders.add(Sort.by("childName").desc());
    	}
    	format.sortBy(orders);
    	// Both the parent and the hierarchy must match, so the same parent id in another hierarchy
    	// yields nothing.
    	BrowseFilter filter = BrowseFilter.all("parentId", new String[]{parentId}).andAll("hierarchy", new String[]{hierarchyId});
    	if(nameFilter!=null && !nameFilter.isEmpty()){
    		filter.andAll("childName", new String[]{nameFilter});
    	}
    	BrowseHierarchyCookie cookie = new BrowseHierarchyCookie();
    	cookie.setBrowseFilter(filter);
    	cookie.setBrowseFormat(format);
    	Token token = new Token(cookie, pageSize);
    	// The page number starts at 0 even when start is not zero, so hasPreviousPage reports
    	// false for this first response.
    	token.setPageNumber(0);
    	return selectPage(token);
    }    
    
    /**
     * Shared by every paging path: it runs the cookie's current query, maps rows with the full
     * mapper, updates hasNextPage, and returns the page together with the total hit count.
     */
    private PagingResponse<ElementInfo> selectPage(Token token) {
		IBrowse indexBrowse = browserSearchFacade.forCollection(INDEX_HIERARCHY);
		BrowseHierarchyCookie cookie = (BrowseHierarchyCookie) token.getCookie();
		BrowseResults results = indexBrowse.select(cookie.getBrowseFilter(), cookie.getBrowseFormat());
    	List<ElementInfo> page = browseResultsToPage(results);
    	// A next page exists when more hits lie beyond this window. With total 25 and rows 10,
    	// start 10 gives 25 > 20 (true) and start 20 gives 25 > 30 (false).
    	token.setHasNextPage(results.getTotal() > cookie.getBrowseFormat().getStart() + cookie.getBrowseFormat().getRows());
    	return new PagingResponse<ElementInfo>(page, token, results.getTotal());
	}

    /**
     * Only the total is read; the returned rows are discarded. Long.intValue keeps the low 32
     * bits, so a total above Integer.MAX_VALUE would not survive the narrowing.
     */
    private int selectCount(final BrowseFilter browseFilter, final BrowseFormat browseFormat){
    	IBrowse indexBrowse = browserSearchFacade.forCollection(INDEX_HIERARCHY);
    	BrowseResults results = indexBrowse.select(browseFilter, browseFormat);
    	return new Long(results.getTotal()).intValue();
    }

    /**
     * Maps each row to an ElementInfo from either its parent columns (parent true) or its child
     * columns, plus the row's hierarchy. No ancestors, contributors or position are set.
     */
    private List<ElementInfo> browseSimpleResultsToPage(BrowseResults results, boolean parent){
    	List<ElementInfo> rows = new ArrayList<ElementInfo>();
    	for (BrowseResult result : results.getResults()) {
    		String id;
    		String name;
    		String level;
    		if(parent){
    			id = result.getFirstValue("parentId");
    			name = result.getFirstValue("parentName");
    			level = result.getFirstValue("parentLevel");
    		}else{
    			id = result.getFirstValue("childId");
    			name = result.getFirstValue("childName");
    			level = result.getFirstValue("childLevel");
    		}
    		String hierarchy = result.getFirstValue("hierarchy");
    		// Generic contributor publisher levels become a hierarchy-specific publisher level.
    		// For example, level "contributor_publisher" in hierarchy
    		// "bwmeta1.hierarchy-class.hierarchy_Book" becomes
    		// "bwmeta1.level.hierarchy_Book_Publisher". Any other hierarchy keeps the generic
    		// level and logs a warning.
    		if("element_contributor_publisher".equals(level) || "contributor_publisher".equals(level)){
    			if("bwmeta1.hierarchy-class.hierarchy_Book".equals(hierarchy)){
    				level = "bwmeta1.level.hierarchy_Book_Publisher";
    			}else if("bwmeta1.hierarchy-class.hierarchy_Journal".equals(hierarchy)){
    				level = "bwmeta1.level.hierarchy_Journal_Publisher";
    			}else{
    				log.warn("Contributor publisher of unknown hierarchy={}.", hierarchy);
    			}
    		}
    		ElementInfo row = new ElementInfo(name, id, hierarchy, level);
    		rows.add(row);
    	}
		return rows;
    }
    
    /**
     * Maps each row's child columns to an ElementInfo and adds its position, its direct parent and
     * its authors.
     */
    private List<ElementInfo> browseResultsToPage(BrowseResults results) {
		List<ElementInfo> rows = new ArrayList<ElementInfo>();
		for (BrowseResult result : results.getResults()) {
			String cId = result.getFirstValue("childId");
			String cName = result.getFirstValue("childName");
			String cLevel = result.getFirstValue("childLevel");
			String cInfo = result.getFirstValue("childInfos");
			String hierarchy = result.getFirstValue("hierarchy");
			String pId = result.getFirstValue("parentId");
			String pName = result.getFirstValue("parentName");
			String pLevel = result.getFirstValue("parentLevel");
			String position = result.getFirstValue("childNumber");
			List<String> authorIds = result.getValues("childAuthorsIds");
			List<String> authorNames = result.getValues("childAuthorsNames");
			List<ContributorEntry> contributors = new ArrayList<ContributorEntry>();
			// Authors are paired by index only when both lists exist and have equal length. For
			// example, ids [a, b] with names [x] give an empty contributor list rather than a
			// partial one.
			if (authorIds != null && authorNames != null && (authorIds.size() == authorNames.size())) {
				for (int i = 0; i < authorIds.size(); i++) {
					// Every contributor built here gets the role "author" and keeps the indexed id
					// alongside the name.
					ContributorEntry c = new ContributorEntry(authorNames.get(i), null, null, null, "author", authorIds.get(i));
					contributors.add(c);
				}
			}
			ElementInfo row = new ElementInfo(cName, cId, hierarchy, cLevel);
			// Journal articles take their position from childInfos; every other level uses
			// childNumber, which only browseChildren requests, so other queries leave it unset.
			if ("bwmeta1.level.hierarchy_Journal_Article".equals(cLevel)) {
				row.setPosition(cInfo);
			} else {
				row.setPosition(position);
			}
			// The ancestor path holds just the direct parent taken from the same row, not the full
			// chain up the hierarchy.
			row.setAncestorPath(Arrays.asList(new InfoEntry(pId, pName, pLevel)));
			row.setContributors(contributors);
			rows.add(row);
		}
		return rows;
	}
    
	@Override
	public Map<String, Integer> countChildrenByType(String parentId, String hierarchyId) throws ServiceException{
    	log.info("Browse Info: countChildrenByType()");
		throw new ServiceException();
	}

    @Override
	public int countChildren(String parentId, String hierarchyId) throws ServiceException{
    	log.info("Browse Info: countChildren({}, {})", parentId, hierarchyId);
    	String fields[] = { "childId"};
    	BrowseFormat format = BrowseFormat.request(fields);
    	BrowseFilter filter = BrowseFilter.all("parentId", new String[]{parentId}).andAll("hierarchy", new String[]{hierarchyId});
    	return selectCount(filter, format);
	}

	@Override
	public PagingResponse<ElementInfo> browseDescendants(String parentId, String hierarchyId, String descendantLevelId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseDescendants()");
		throw new ServiceException();
	}

	@Override
	public int countDescendants(String parentId, String hierarchyId, String descendantLevelId, String nameFilter) throws ServiceException {
    	log.info("Browse Info: countDescendants({}, {}, {}, {})", parentId, hierarchyId, descendantLevelId, nameFilter);
    	String fields[] = { "childId"};
    	BrowseFormat format = BrowseFormat.request(fields);
    	BrowseFilter filter = BrowseFilter.all("parentId", new String[]{parentId}).andAll("childLevel", new String[]{descendantLevelId});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	return selectCount(filter, format);
	}

	@Override
	public PagingResponse<ElementInfo> browseDescendantsByState(String parentId, String hierarchyId, String descendantLevelId, String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseDescendantsByState()");
		throw new ServiceException();
	}

	@Override
	public PagingResponse<ElementInfo> browseDescendantsByState(String parentId, String hierarchyId, String descendantLevelId, String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize, boolean orderAscendingByName) throws ServiceException {
    	log.info("Browse Info: browseChildren({}, {}, {}, {}, {}, {}, {})", new Object[]{parentId, hierarchyId, nameFilter, elementFields, pageSize, orderAscendingByName, orderAscendingByName});
    	String fields[] = { "parentId", "childId", "parentName", "childName", "parentLevel", "childLevel", "childAuthorsIds", "childAuthorsNames", "childInfos", "hierarchy" };
    	BrowseFormat format = BrowseFormat.request(fields).setRows(pageSize);
    	format.setStart(0);
    	List<Sort> orders = new ArrayList<Sort>();
    	if (orderAscendingByName) {
    		orders.add(Sort.by("childName").asc());
    	}else{
    		orders.add(Sort.by("childName").desc());
    	}
    	format.sortBy(orders);
    	BrowseFilter filter = BrowseFilter.all("parentId", new String[]{parentId}).andAll("childLevel", new String[]{descendantLevelId});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	BrowseHierarchyCookie cookie = new BrowseHierarchyCookie();
    	cookie.setBrowseFilter(filter);
    	cookie.setBrowseFormat(format);
    	Token token = new Token(cookie, pageSize);
    	token.setPageNumber(0);
    	return selectPage(token);
	}

	@Override
	public PagingResponse<ElementInfo> browseDescendantsByState(String[] parentIds,
			String hierarchyId, String descendantLevelId, String state,
			String nameFilter, ElementInfoFieldData[] elementFields, int pageSize)
			throws ServiceException {
    	log.info("Browse Info: browseDescendantsByState()");
		throw new ServiceException();
	}
	
	@Override
	public PagingResponse<ElementInfo> browseByState(String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
		log.info("Browse Info: browseByState()");
		throw new ServiceException();
	}

	@Override
	public PagingResponse<ElementInfo> browseContributedItems(
			String contributorExtId, String nameFilter,
			ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseContributedItems()");
    	String fields[] = { "parentId", "childId", "parentName", "childName", "parentLevel", "childLevel", "childAuthorsIds", "childAuthorsNames", "childInfos", "hierarchy" };
    	BrowseFormat format = BrowseFormat.request(fields).setRows(pageSize).setStart(0);
    	List<Sort> orders = new ArrayList<Sort>();
    	orders.add(Sort.by("childName").desc());
    	format.sortBy(orders);
    	BrowseFilter filter = BrowseFilter.all("parentId", new String[]{contributorExtId});
    	if(nameFilter!=null&& !nameFilter.isEmpty()){
    		filter.andAll("names", new String[]{nameFilter});
    	}
    	BrowseHierarchyCookie cookie = new BrowseHierarchyCookie();
    	cookie.setBrowseFilter(filter);
    	cookie.setBrowseFormat(format);
    	Token token = new Token(cookie, pageSize);
    	token.setPageNumber(0);
    	return selectPage(token);
	}

	@Override
	public int countContributedItems(String contributorExtId, String nameFilter) throws ServiceException {
    	log.info("Browse Info: countContributedItems()");
    	String fields[] = { "childId"};
    	BrowseFormat format = BrowseFormat.request(fields);
    	BrowseFilter filter = BrowseFilter.all("parentId", new String[]{contributorExtId});
    	if(nameFilter!=null&& !nameFilter.isEmpty()){
    		filter.andAll("names", new String[]{nameFilter});
    	}
    	return selectCount(filter, format);
	}
	
	@Override
	public int countContributedItemsByMD5(String md5, String role, String nameFilter) throws ServiceException {
		log.info("Browse Info: countContributedItemsByMD5({}, {}, {})", md5, role, nameFilter);
    	String fields[] = { "childId"};
    	BrowseFormat format = BrowseFormat.request(fields);
    	BrowseFilter filter = BrowseFilter.all("childAuthorsIds", new String[]{md5});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	return selectCount(filter, format);
	}

	@Override
	public PagingResponse<ElementInfo> browseContributedItemsByMD5(String md5, String role, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseContributedItemsByMD5({}, {}, {}, {}, {})", md5, role, nameFilter, elementFields, pageSize);
    	String fields[] = { "parentId", "childId", "parentName", "childName", "parentLevel", "childLevel", "childAuthorsIds", "childAuthorsNames", "childInfos", "hierarchy" };
    	int ps = pageSize;
    	if (ps < 0) {
    		ps = BUFFER_PAGE_SIZE;
    	}
    	BrowseFormat format = BrowseFormat.request(fields).setRows(ps).setStart(0);
    	List<Sort> orders = new ArrayList<Sort>();
    	orders.add(Sort.by("childName").desc());
    	format.sortBy(orders);
    	BrowseFilter filter = BrowseFilter.all("childAuthorsIds", new String[]{md5});
    	if(nameFilter != null && !nameFilter.isEmpty()) {
    		filter.andAll("childName", new String[] {nameFilter});
    	}
    	BrowseHierarchyCookie cookie = new BrowseHierarchyCookie();
    	cookie.setBrowseFilter(filter);
    	cookie.setBrowseFormat(format);
    	Token token = new Token(cookie, pageSize);
    	token.setPageNumber(0);
    	return selectPage(token);
	}

	@Override
	public PagingResponse<ElementInfo> browseContributedItemsByMD5(String md5, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException {
    	log.info("Browse Info: browseContributedItemsByMD5()");
		return browseContributedItemsByMD5(md5, null, nameFilter, elementFields, pageSize);
	}

	@Override
	public String getElementLevel(String extId, String hierarchyId) {
		IBrowse indexBrowse = browserSearchFacade.forCollection(INDEX_HIERARCHY);
    	String fields[] = { "childLevel" };
    	BrowseFormat format = BrowseFormat.request(fields).setRows(1);
    	BrowseFilter filter = BrowseFilter.all("childId", new String[]{extId});
    	List<BrowseResult> results = indexBrowse.select(filter, format).getResults();
    	String levelId = "";
    	if (!results.isEmpty()) {
    		levelId = results.get(0).getFirstValue("childLevel");
    	}
    	return levelId;
	}

	public IBrowserFacade getBrowserSearchFacade() {
		return browserSearchFacade;
	}

	/**
	 * Spring fails context startup if this setter is not called, so queries can rely on the facade
	 * being present.
	 */
	@Required
	public void setBrowserSearchFacade(IBrowserFacade browserSearchFacade) {
		this.browserSearchFacade = browserSearchFacade;
	}

	/**
	 * Carries a paging query inside a Token. nextPage and previousPage change its format's start
	 * in place, so the same cookie instance tracks the current position across calls.
	 */
	static class BrowseHierarchyCookie implements Cookie{
		private static final long serialVersionUID = 7128114772918348280L;
        private BrowseFilter browseFilter;
		private BrowseFormat browseFormat;
		public void setBrowseFilter(BrowseFilter browseFilter) {
			this.browseFilter = browseFilter;
		}
		public void setBrowseFormat(BrowseFormat browseFormat) {
			this.browseFormat = browseFormat;
		}
		public BrowseFilter getBrowseFilter() {
			return browseFilter;
		}
		public BrowseFormat getBrowseFormat() {
			return browseFormat;
		}
    }
}
