/*
 * Answers publishing-status queries with lazy iterators of ElementInfo. The two editor queries
 * search the catalog by tags and turn each hit into an ElementInfo through infoService only when
 * next is called. The other two page through hierarchy service browse results by state. A
 * CatalogException or ServiceException raised while starting a query is logged and gives an empty
 * result, so a failure looks the same as no matches. Each result wraps one iterator and can be
 * read through only once.
 */
package pl.edu.sybeto.yadda.client.publishingprocess;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.IteratorUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.edu.sybeto.yadda.client.hierarchy.ElementInfo;
import pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData;
import pl.edu.sybeto.yadda.client.hierarchy.HierarchyService;
import pl.edu.sybeto.yadda.client.hierarchy.InfoService;
import pl.edu.sybeto.yadda.service2.CatalogObjectMeta;
import pl.edu.sybeto.yadda.service2.catalog.CatalogException;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;
import pl.edu.sybeto.yadda.service2.catalog.search.MatchCriteria;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingServiceUtilities;

/**
 * Publishing status service.
 * 
 * Elements edited or returned by an editor are found in the catalog by tags
 * (EDITED_BY:login together with the STATE:CONFIRMATION_LVL: or STATE:RETURNED_TO: tag prefix),
 * the remaining queries browse the hierarchy service by state.
 *
 */

public class CatalogBrowsePublishingStatusService implements PublishingStatusService {

	private static final Logger log = LoggerFactory.getLogger(CatalogBrowsePublishingStatusService.class);

	private final ICatalogFacade catalogFacade;
	private final HierarchyService hierarchyService;
	private final InfoService infoService;

	public CatalogBrowsePublishingStatusService(ICatalogFacade catalogFacade, HierarchyService hierarchyService, InfoService infoService) {
		this.catalogFacade = catalogFacade;
		this.hierarchyService = hierarchyService;
		this.infoService = infoService;
	}
	
	@Override
	public PublishingStatusQueryResult listNotApprovedElements(String lastEditor) {
		// This prefix matches any confirmation level, whereas the ancestor-based overload asks
		// only for CONFIRMATION_LVL:1.
		String dirtyStateToFind ="STATE:CONFIRMATION_LVL:";
		
		// For lastEditor "ed" the required tag is EDITED_BY:ed.
		String tagToFindCiteria = "EDITED_BY:"+lastEditor;
		Iterator<ElementInfo> iterator = IteratorUtils.emptyIterator();
		try {
			MatchCriteria mc = new MatchCriteria();
			mc = mc.tags(Arrays.asList(tagToFindCiteria));
			mc = mc.tagPrefixes(new String[]{dirtyStateToFind});
			Iterator<CatalogObjectMeta> it = catalogFacade.findObjects(mc);
			iterator = new ElementInfoCatalogIterator(it);
		} catch (CatalogException ex) {
			log.error("Failed to get objects by tags: {}", ex);
		}
		return new PublishingStatusQueryResultBasicImpl(iterator);
	}
	
	@Override
	public PublishingStatusQueryResult listNotApprovedElements(List<String> ancestorIds) {
		Iterator<ElementInfo> iterator = IteratorUtils.emptyIterator();
		try {
			
			PagingResponse<ElementInfo> pagingResponse;
			// A null or empty ancestor list browses the whole hierarchy for CONFIRMATION_LVL:1;
			// otherwise only descendants of the given ancestor ids are browsed.
			if(CollectionUtils.isEmpty(ancestorIds)){
				pagingResponse =hierarchyService.browseByState("CONFIRMATION_LVL:1", null, ElementInfoFieldData.ALL_FIELDS, 100);
			}else{
				pagingResponse =hierarchyService.browseDescendantsByState(ancestorIds.toArray(new String[ancestorIds.size()]), null, null, "CONFIRMATION_LVL:1", null, ElementInfoFieldData.ALL_FIELDS, 100);
			}
			// pagingIterator continues from this first response through hierarchyService.
			iterator = PagingServiceUtilities.pagingIterator(hierarchyService, pagingResponse);
		} catch (ServiceException e) {
			log.error("Failed to load data from hierarchy service: {}", e );			
		}
		return new PublishingStatusQueryResultBasicImpl(iterator);
	}

	@Override
	public PublishingStatusQueryResult listElementsReturnedTo(String returnedToEditor) {
		Iterator<ElementInfo> iterator = IteratorUtils.emptyIterator();
		try {
			// The state is built from the editor name, so returnedToEditor "ed" browses state
			// RETURNED_TO:ed.
			PagingResponse<ElementInfo> pagingResponse =hierarchyService.browseByState("RETURNED_TO:"+returnedToEditor, null, ElementInfoFieldData.ALL_FIELDS, 100);
			iterator = PagingServiceUtilities.pagingIterator(hierarchyService, pagingResponse);
		} catch (ServiceException e) {
			log.error("Failed to load data from hierarchy service: {}", e );			
		}
		return new PublishingStatusQueryResultBasicImpl(iterator);
	}

	@Override
	public PublishingStatusQueryResult listElementsReturnedBy(String returnedBy) {
		String tagEditorToFindCiteria = "EDITED_BY:"+returnedBy;
		String returnedToTagsPrefix = "STATE:RETURNED_TO:";
		Iterator<ElementInfo> iterator = IteratorUtils.emptyIterator();
		try {
			MatchCriteria mc = new MatchCriteria();
			mc = mc.tags(Arrays.asList(tagEditorToFindCiteria));
			// Unlike listElementsReturnedTo, this matches on who edited the element. The
			// STATE:RETURNED_TO: prefix admits any editor the element was returned to.
			mc = mc.tagPrefixes(new String[]{returnedToTagsPrefix});
			Iterator<CatalogObjectMeta> it = catalogFacade.findObjects(mc);
			iterator = new ElementInfoCatalogIterator(it);
		} catch (CatalogException ex) {
			log.error("Failed to get objects by tags: {}", ex);
		}
		return new PublishingStatusQueryResultBasicImpl(iterator);
	}
	
	/**
	 * Both methods hand back the same iterator object, so elements read through one method are no
	 * longer available through the other.
	 */
	private class PublishingStatusQueryResultBasicImpl implements PublishingStatusQueryResult {

		private final Iterator<ElementInfo> iterator;
		
		PublishingStatusQueryResultBasicImpl(Iterator<ElementInfo> iterator){
			this.iterator = iterator;
		}
		
		@Override
		public Iterator<ElementInfo> listResultsWithNameAndEditorFilter(PublishingFilter publishingFilter) {
			return iterator;
		}

		@Override
		public Iterator<ElementInfo> listResults() {
			return iterator;
		}
	}
	
	/**
	 * Adapts catalog object metadata to ElementInfo one element at a time, requesting only the
	 * ANCESTORS fields from infoService for each id.
	 */
	private class ElementInfoCatalogIterator implements Iterator<ElementInfo>{

		private Iterator<CatalogObjectMeta> catalogIterator = null;
		
		ElementInfoCatalogIterator(Iterator<CatalogObjectMeta> catalogIterator){
			this.catalogIterator = catalogIterator;
		}
		
		@Override
		public boolean hasNext() {			
			return catalogIterator.hasNext();
		}

		@Override
		public ElementInfo next() { 
			// The id passed on is the inner id held by the catalog object's id.
			String extId = catalogIterator.next().getId().getId();
			try {
				return infoService.extractElementInfo(extId, new ElementInfoFieldData[]{ElementInfoFieldData.ANCESTORS}, null);
			} catch (ServiceException e) {
				// On a ServiceException the stack trace goes to standard error and the element is
				// replaced by an ElementInfo whose first two fields are "ERROR". Iteration then
				// continues past it instead of stopping.
				e.printStackTrace();
			}
			// placeholder element returned when the info cannot be extracted
			String errorString = "ERROR";
			return new ElementInfo(errorString, errorString, null, null);
		}

		@Override
		public void remove() {
			// removal is not supported and silently ignored
		}
	}

}
