/*
 * Checks that DescendantIdIterator walks one element's subtree in an in-memory browser relation
 * and that count() matches the number of ids it yielded. Each tuple gives the element's extId,
 * then its chain of ids from the top level down, padded with nulls. One aggregating view is
 * registered per level index field.
 */
package pl.edu.sybeto.yadda.client.browser.iterator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pl.edu.sybeto.yadda.client.browser.views.element.ElementView;
import pl.edu.sybeto.yadda.service2.browse.facade.InMemoryBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;

public class DescendantIdIteratorTest {

	@Test
	public void yieldsEveryDescendantOverSeveralPagesAndCountsThem() throws Exception {
		InMemoryBrowserFacade browser = new InMemoryBrowserFacade();
		List<Field> fields = new ArrayList<Field>();
		fields.add(new Field("extId", Field.Type.STRING, false, true));
		for (String idx : ElementView.FIELDS_IDX_EXT_ID) {
			fields.add(new Field(idx, Field.Type.STRING, false, true));
		}
		browser.addRelation(new RelationInfo(ElementView.NAME, fields));
		for (int i = 0; i < ElementView.AGGREGATIONS_LEVEL.length; i++) {
			browser.addAggregatingView(ElementView.NAME, ElementView.AGGREGATIONS_LEVEL[i], ElementView.FIELDS_IDX_EXT_ID[i]);
		}
		// The root tuple names itself as its top-level id, so a walk from "root" yields it first.
		browser.addTuple(ElementView.NAME, "root", "root", null, null, null, null, null);
		List<String> expected = new ArrayList<String>();
		// 150 pairs of a child j and a grandchild v give 300 descendants; with the root that makes
		// 301 ids.
		for (int i = 0; i < 150; i++) {
			browser.addTuple(ElementView.NAME, "j" + i, "root", "j" + i, null, null, null, null);
			expected.add("j" + i);
			browser.addTuple(ElementView.NAME, "v" + i, "root", "j" + i, "v" + i, null, null, null);
			expected.add("v" + i);
		}
		// Sits under a different top id, so neither walk may return it.
		browser.addTuple(ElementView.NAME, "other", "elsewhere", "other", null, null, null, null);

		DescendantIdIterator iterator = new DescendantIdIterator(browser, "j7");
		assertEquals("[j7, v7]", drain(iterator).toString());
		assertEquals(2, iterator.count());

		DescendantIdIterator all = new DescendantIdIterator(browser, "root");
		List<String> ids = drain(all);
		assertEquals(301, ids.size());
		// With the root at index 0 dropped, the rest must come in insertion order, each j followed
		// by its v.
		assertEquals(expected, ids.subList(1, ids.size()));
		assertEquals(301, all.count());
	}

	/**
	 * Pulls every id through hasNext/next; count() is checked only after the iterator is drained.
	 */
	private static List<String> drain(DescendantIdIterator iterator) {
		List<String> ids = new ArrayList<String>();
		while (iterator.hasNext()) {
			ids.add(iterator.next());
		}
		return ids;
	}

}
