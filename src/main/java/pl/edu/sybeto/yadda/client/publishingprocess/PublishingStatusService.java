package pl.edu.sybeto.yadda.client.publishingprocess;

import java.util.List;

/**
 * Finds elements by their place in the publishing process.
 */
public interface PublishingStatusService {

	/** Elements last edited by the editor that wait for confirmation. */
	PublishingStatusQueryResult listNotApprovedElements(String lastEditor);

	/** Elements under the ancestors, or in all hierarchies, that wait for confirmation. */
	PublishingStatusQueryResult listNotApprovedElements(List<String> ancestorIds);

	PublishingStatusQueryResult listElementsReturnedTo(String returnedToEditor);

	/** Elements the editor edited that were returned to someone. */
	PublishingStatusQueryResult listElementsReturnedBy(String returnedBy);
}
