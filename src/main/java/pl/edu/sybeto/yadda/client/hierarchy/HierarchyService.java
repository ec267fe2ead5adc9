/*
 * Declares how elements of the hierarchies are browsed as paged lists of ElementInfo: from the top
 * of a hierarchy, by level, by state, under a parent as children or descendants, and by
 * contributor id or md5. Each browse call takes the ElementInfoFieldData values whose fields it
 * should fill and a page size, and returns a PagingResponse. The interface also extends
 * PagingService of ElementInfo. Several browse calls have a matching count call that returns a
 * number instead of a page. Every call except getElementLevel may throw ServiceException.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.Map;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingService;

/**
 * Browses the elements of the hierarchies: top level, levels, children, descendants and the items
 * of a contributor, each a paged response of ElementInfo.
 */
public interface HierarchyService extends PagingService<ElementInfo> {

	/**
	 * Returns a single element rather than a page; fields not named in elementFields stay null, as
	 * ElementInfo keeps them.
	 */
	ElementInfo browseElement(String id, ElementInfoFieldData[] elementFields) throws ServiceException;

	PagingResponse<ElementInfo> browseTopLevel(String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	/**
	 * Takes the same hierarchy and name filter as browseTopLevel and gives a number rather than a
	 * page.
	 */
	int countTopLevel(String hierarchyId, String nameFilter) throws ServiceException;

	PagingResponse<ElementInfo> browseByLevel(String levelId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	/**
	 * Takes the same level and name filter as browseByLevel.
	 */
	int countByLevel(String levelId, String nameFilter) throws ServiceException;

	/**
	 * Each of the four children overloads adds to the one before it: first a name order flag, then
	 * a position order flag, then a start offset placed before pageSize.
	 */
	PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize, boolean orderAscendingByName) throws ServiceException;

	PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize, boolean orderAscendingByName, boolean orderByposition) throws ServiceException;

	PagingResponse<ElementInfo> browseChildren(String parentId, String hierarchyId, String nameFilter, ElementInfoFieldData[] elementFields, int start, int pageSize, boolean orderAscendingByName, boolean orderByposition) throws ServiceException;

	/**
	 * Returns counts of the parent's children in the hierarchy in a map keyed by String; like
	 * countChildren, it takes no name filter.
	 */
	Map<String, Integer> countChildrenByType(String parentId, String hierarchyId) throws ServiceException;

	int countChildren(String parentId, String hierarchyId) throws ServiceException;

	/**
	 * Narrows the descendants to descendantLevelId, and countDescendants takes the same four
	 * filters.
	 */
	PagingResponse<ElementInfo> browseDescendants(String parentId, String hierarchyId, String descendantLevelId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	int countDescendants(String parentId, String hierarchyId, String descendantLevelId, String nameFilter) throws ServiceException;

	/**
	 * Adds a state to the descendant filters; the third overload takes several parent ids in an
	 * array instead of one.
	 */
	PagingResponse<ElementInfo> browseDescendantsByState(String parentId, String hierarchyId, String descendantLevelId, String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	PagingResponse<ElementInfo> browseDescendantsByState(String parentId, String hierarchyId, String descendantLevelId, String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize, boolean orderAscendingByName) throws ServiceException;

	PagingResponse<ElementInfo> browseDescendantsByState(String[] parentIds, String hierarchyId, String descendantLevelId, String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	PagingResponse<ElementInfo> browseByState(String state, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	/**
	 * Contributed items can be found by contributor ext id or by md5.
	 */
	PagingResponse<ElementInfo> browseContributedItems(String contributorExtId, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	int countContributedItems(String contributorExtId, String nameFilter) throws ServiceException;

	/**
	 * The md5 count always takes a role, while one md5 browse overload has no role parameter.
	 */
	int countContributedItemsByMD5(String md5, String role, String nameFilter) throws ServiceException;

	PagingResponse<ElementInfo> browseContributedItemsByMD5(String md5, String role, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	PagingResponse<ElementInfo> browseContributedItemsByMD5(String md5, String nameFilter, ElementInfoFieldData[] elementFields, int pageSize) throws ServiceException;

	/**
	 * Takes no field list and, alone in this interface, declares no ServiceException; it returns
	 * the level as a String for an ext id in a hierarchy.
	 */
	String getElementLevel(String extId, String hierarchyId);
}
