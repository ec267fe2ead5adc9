/*
 * Pins the tuple layouts and relation metadata of several report views, plus the title sort key
 * from ViewConstants that moves a leading article to the end. Each asTuple check feeds a
 * hand-built model object and compares the Serializable array column by column, so a reordered or
 * added column fails here.
 */
package pl.edu.sybeto.yadda.client.browser.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.desklight.Category;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.yadda.aas.proxy.licenses.ILicenseMapper;
import pl.edu.sybeto.yadda.client.browser.views.book.BookPublisherView;
import pl.edu.sybeto.yadda.client.browser.views.category.CategoryView;
import pl.edu.sybeto.yadda.client.category.CategoryInfo;
import pl.edu.sybeto.yadda.client.model.CatalogElement;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;

public class ReportViewsTest {

	/**
	 * Maps "open" to bit 3, "closed" to bit 0 and anything else to -1, which the expected BitSet
	 * treats as no bit at all.
	 */
	private static final ILicenseMapper LICENSES = license -> "open".equals(license) ? 3 : "closed".equals(license) ? 0 : -1;

	@Test
	public void bookPublisherTupleHoldsTitleSortKeyCollectionAndLicences() throws Exception {
		Element publisher = new Element("pub");
		publisher.getNames().add("en", "The Big Press");
		CatalogElement element = new CatalogElement(publisher);
		element.getCollections().add("books");
		element.getLicenses().addAll(java.util.Arrays.asList("open", "closed", "unknown"));
		// Bits 0 and 3 come from "closed" and "open"; "unknown" maps to -1 and adds nothing.
		BitSet licenses = new BitSet();
		licenses.set(0);
		licenses.set(3);

		// Columns are id, name, sort key with the article moved to the end, collection and licence
		// bits.
		assertArrayEquals(new Serializable[] { "pub", "The Big Press", "Big Press, The", "books", licenses },
				BookPublisherView.asTuple(element, LICENSES));
		// With no name or collection the text columns hold the "__null__" marker and the licence
		// set is empty.
		assertArrayEquals(new Serializable[] { "untitled", "__null__", "__null__", "__null__", new BitSet() },
				BookPublisherView.asTuple(new CatalogElement(new Element("untitled")), LICENSES));
		assertNull(BookPublisherView.asTuple(null, LICENSES));
		RelationInfo info = new BookPublisherView().getCommand();
		assertEquals(BookPublisherView.PUBLISHER_VIEW_NAME, info.getName());
		assertArrayEquals(new String[] { "compatibleWith:1.0", "version:1.0" }, info.getTags());
	}

	@Test
	public void swapsLeadingArticlesOfTheTitlesLanguage() {
		// "Die" is swapped only for German and stays for English, while a null language still
		// swaps "La". Titles without an article, and null titles, pass through unchanged.
		assertEquals("Zeitschrift, Die", ViewConstants.prefixSwapper.swapPrefix("Die Zeitschrift", "de"));
		assertEquals("Die Zeitschrift", ViewConstants.prefixSwapper.swapPrefix("Die Zeitschrift", "en"));
		assertEquals("Revue, La", ViewConstants.prefixSwapper.swapPrefix("La Revue", null));
		assertEquals("Theory", ViewConstants.prefixSwapper.swapPrefix("Theory", "en"));
		assertNull(ViewConstants.prefixSwapper.swapPrefix(null, "en"));
	}

	@Test
	public void categoryTupleHoldsTheNearestSixAncestors() {
		List<CategoryInfo> ancestors = new ArrayList<CategoryInfo>();
		for (int i = 0; i < 7; i++) {
			ancestors.add(new CategoryInfo("anc" + i, "Ancestor " + i, "A" + i));
		}
		Category category = new Category("cat", "The Algebra", "A.1", "msc", "anc0");
		// Seven ancestors are given but only six fit: 7 leading columns plus 6 triples makes 25,
		// so anc6 is dropped.
		Serializable[] tuple = CategoryView.asTuple(category, ancestors);

		assertEquals(25, tuple.length);
		assertEquals("cat", tuple[0]);
		assertEquals("msc", tuple[1]);
		assertEquals("A.1", tuple[2]);
		assertEquals("The Algebra", tuple[3]);
		assertEquals("Algebra, The", tuple[4]);
		// Columns 5 and 6 hold the code and id of anc0, which is also the category's parent.
		assertEquals("A0", tuple[5]);
		assertEquals("anc0", tuple[6]);
		// The sixth ancestor's triple is code, name, id at columns 22 to 24, so the triples start
		// at 7 (7 + 5 × 3 = 22).
		assertEquals("A5", tuple[22]);
		assertEquals("Ancestor 5", tuple[23]);
		assertEquals("anc5", tuple[24]);

		Serializable[] root = CategoryView.asTuple(new Category("root", "Root", "R", "msc", null), Collections.<CategoryInfo>emptyList());
		// A root with no parent and no ancestors fills those columns with the marker.
		assertEquals("__null__", root[5]);
		assertEquals("__null__", root[6]);
		assertEquals("__null__", root[7]);
		assertArrayEquals(new String[] { "compatibleWith:2.0", "version:2.0" }, new CategoryView().getCommand().getTags());
		assertEquals(25, new CategoryView().getCommand().getFields().size());
	}

	@Test
	public void contentViewListsItsColumnsInTupleOrder() {
		RelationInfo info = new ContentView().getCommand();
		assertEquals(ContentView.NAME, info.getName());
		// Column 4 of the content relation is the extId; tuple() keeps the argument order and
		// passes a null through.
		assertEquals(ContentView.EXTID, info.getFields().get(4).getName());
		assertArrayEquals(new Serializable[] { "a", "e", null, "application/pdf", "x" },
				ContentView.tuple("a", "e", null, "application/pdf", "x"));
	}

}
