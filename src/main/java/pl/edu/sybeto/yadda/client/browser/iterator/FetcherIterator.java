/*
 * Walks every row of a paged fetcher, reading the first page at construction and the next page
 * only once the current one is spent.
 */
package pl.edu.sybeto.yadda.client.browser.iterator;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import pl.edu.sybeto.yadda.service2.browse.facade.Fetcher;
import pl.edu.sybeto.yadda.service2.browse.facade.ResultPage;

/**
 * Iterates the rows of every page of a fetcher. A page shorter than the page size is the last.
 */
public class FetcherIterator implements Iterator<Serializable[]> {

	private final Fetcher fetcher;

	private final int pageSize;

	private ResultPage page;

	private int row = 0;

	public FetcherIterator(Fetcher fetcher, int pageSize) {
		this.fetcher = fetcher;
		this.pageSize = pageSize;
		this.page = fetcher.getPage();
	}

	@Override
	public boolean hasNext() {
		// Only a full page may have more rows after it: with pageSize 10, a spent page of 7 rows
		// ends the walk, while one of 10 fetches the next.
		if (row == page.size() && page.size() == pageSize) {
			fetcher.nextPage();
			page = fetcher.getPage();
			row = 0;
		}
		return row < page.size();
	}

	@Override
	public Serializable[] next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return page.getData()[row++];
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
