package pl.edu.sybeto.yadda.client.publishingprocess;

import java.util.Iterator;

import pl.edu.sybeto.yadda.client.hierarchy.ElementInfo;

/**
 * The elements a publishing status query found.
 */
public interface PublishingStatusQueryResult {

	Iterator<ElementInfo> listResults();

	Iterator<ElementInfo> listResultsWithNameAndEditorFilter(PublishingFilter publishingFilter);
}
