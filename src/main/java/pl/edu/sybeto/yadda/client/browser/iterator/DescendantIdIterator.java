/*
 * Walks the extIds of elements in the "repElementView" relation where any per-level ancestor id
 * column equals a given root extId, and reports a separately computed total. The constructor opens
 * a paged fetcher that selects only "extId", then runs one aggregate query per aggregation level
 * to sum the counts. hasNext and next just forward to that fetcher. count returns the stored sum
 * and does not reflect the rows actually iterated.
 */
package pl.edu.sybeto.yadda.client.browser.iterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.edu.sybeto.yadda.client.browser.views.element.ElementView;
import pl.edu.sybeto.yadda.service2.browse.BrowseException;
import pl.edu.sybeto.yadda.service2.browse.facade.Fetcher;
import pl.edu.sybeto.yadda.service2.browse.facade.IBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.query.Condition;
import pl.edu.sybeto.yadda.service2.browse.query.Query;
import pl.edu.sybeto.yadda.service2.browse.query.Selection;
import pl.edu.sybeto.yadda.service2.catalog.CountingIterator;

public class DescendantIdIterator implements CountingIterator<String> {

	private final FetcherIterator descendantIterator;
	private final int count;

	public DescendantIdIterator(IBrowserFacade browserFacade, String rootExtId) throws BrowseException {
		descendantIterator = createDescendantIterator(browserFacade, rootExtId);
		count = countDescendants(browserFacade, rootExtId);
	}

	@Override
	public boolean hasNext() {
		return descendantIterator.hasNext();
	}

	@Override
	public String next() {
		Serializable[] row = descendantIterator.next();
		// Only "extId" is selected, so the first column of each row is the id.
		return row[0].toString();
	}

	@Override
	public int count() {
		return count;
	}

	@Override
	public void remove() {
		// Removal is not supported; the iterator only reads.
		throw new UnsupportedOperationException();
	}

	private FetcherIterator createDescendantIterator(IBrowserFacade browserFacade, String rootExtId) throws BrowseException {
		Selection selection = createDescendantSelection(rootExtId);
		int pageSize = 100;
		Fetcher fetcher = browserFacade.relation("repElementView")
				.withPageSize(pageSize)
				.select(selection);
		return new FetcherIterator(fetcher, pageSize);
	}

	private Selection createDescendantSelection(String rootExtId) {
		List<Condition> conditions = new ArrayList<>();
		// One equality per level, OR-ed together, so an element matches if the root appears at any
		// ancestor level.
		for (String field : ElementView.FIELDS_IDX_EXT_ID) {
			conditions.add(Condition.eq(field, rootExtId));
		}
		Condition condition = Condition.or(conditions);
		return Query.fields("extId").where(condition);
	}

	private int countDescendants(IBrowserFacade browserFacade, String rootExtId) throws BrowseException {
		int result = 0;
		// Index i pairs AGGREGATIONS_LEVEL[i] with FIELDS_IDX_EXT_ID[i], so the id-field array
		// must have at least as many entries as the aggregation array.
		for (int i = 0; i < ElementView.AGGREGATIONS_LEVEL.length; i++) {
			String aggregationName = ElementView.AGGREGATIONS_LEVEL[i];
			String idFieldName = ElementView.FIELDS_IDX_EXT_ID[i];
			UUID aggregationId = browserFacade.relation("repElementView").getAggregatingView(aggregationName).getUuid();
			int pageSize = 2;
			FetcherIterator fi = new FetcherIterator(
					browserFacade.relation("repElementView")
							.withPageSize(pageSize)
							.aggregate(aggregationId, Query.fields().where(Condition.eq(idFieldName, rootExtId))),
					pageSize);
			// Only the first aggregated row is read; a level with no row adds zero.
			if (fi.hasNext()) {
				Serializable[] row = fi.next();
				// the last column of an aggregated row holds the count
				result += (Long) row[row.length - 1];
			}
		}
		return result;
	}
}
