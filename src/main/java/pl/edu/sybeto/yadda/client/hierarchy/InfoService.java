package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.List;

import pl.edu.sybeto.yadda.service.search.searching.SearchResult;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;

/**
 * Builds the infos a portal shows of elements and other catalog objects.
 */
public interface InfoService {

	/** One info for each search result, in the same order. */
	List<ObjectInfo> extractSearchResults(List<SearchResult> srpage, ElementInfoFieldData[] fields) throws ServiceException;

	/** Copies of the infos with the fields asked for filled in; the infos given are not changed. */
	List<ObjectInfo> updateInfos(List<? extends ObjectInfo> ifos, ElementInfoFieldData[] fields) throws ServiceException;

	ElementInfo extractElementInfo(String extId, ElementInfoFieldData[] fields, String hierarchy) throws ServiceException;
}
