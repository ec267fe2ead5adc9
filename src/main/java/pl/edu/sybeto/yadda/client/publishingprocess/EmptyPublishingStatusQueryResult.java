/*
 * Result with no elements: both methods return an empty iterator whatever filter is passed, so
 * callers can loop over it without null checks.
 */
package pl.edu.sybeto.yadda.client.publishingprocess;

import java.util.Iterator;

import org.apache.commons.collections.IteratorUtils;

import pl.edu.sybeto.yadda.client.hierarchy.ElementInfo;

public class EmptyPublishingStatusQueryResult implements PublishingStatusQueryResult {

    @Override
    public Iterator<ElementInfo> listResultsWithNameAndEditorFilter(PublishingFilter publisherFilter) {
        return IteratorUtils.emptyIterator();
    }

    @Override
    public Iterator<ElementInfo> listResults() {
        return IteratorUtils.emptyIterator();
    }

}
