/*
 * Exports Polindex XML for articles kept in an in-memory catalog, which is read through the source
 * built by DataSourcesFactory. A second test checks the fixed output of the dummy service. The
 * first test requests the articles in its own order along with a list of ancestor ids. An id with
 * no stored object and an ancestor outside the journal hierarchy are left out of the output.
 */
package pl.edu.sybeto.yadda.client.polindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.y.YContributor;
import pl.edu.sybeto.model.bwmeta.y.YCurrent;
import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.catalog.DataSourcesFactory;
import pl.edu.sybeto.yadda.model.source.CanonicalBwmetaSource;

public class PolindexExportServiceTest {

	@Test
	public void exportsTheArticlesInOrderWithTheirJournalAncestors() throws Exception {
		CatalogFixture fixture = new CatalogFixture();
		put(fixture, CatalogFixture.yElement("pub", "Publisher", "bwmeta1.level.hierarchy_Journal_Publisher"));
		put(fixture, CatalogFixture.yElement("journal", "Journal & Co", "bwmeta1.level.hierarchy_Journal_Journal"));
		YElement book = new YElement("book");
		book.getNames().add(new YName(null, "Book", YName.CANONICAL));
		// The book sits in the Book hierarchy, not the Journal one, which is why it is missing
		// from the export although it was requested as an ancestor.
		book.getStructures().add(new YCurrent("bwmeta1.hierarchy-class.hierarchy_Book", "bwmeta1.level.hierarchy_Book_Book", null, null));
		put(fixture, book);
		YElement first = CatalogFixture.yElement("first", "First", "bwmeta1.level.hierarchy_Journal_Article");
		YContributor author = new YContributor("author", YContributor.PERSON);
		author.getNames().add(new YName(null, "Jan Kowalski", YName.CANONICAL));
		first.getContributors().add(author);
		put(fixture, first);
		put(fixture, CatalogFixture.yElement("second", "Second", "bwmeta1.level.hierarchy_Journal_Article"));
		DataSourcesFactory factory = new DataSourcesFactory();
		factory.setCatalogFacade(fixture.catalog);
		factory.init();
		DefaultPolindexExportService service = new DefaultPolindexExportService();
		service.setBwmetaSource((CanonicalBwmetaSource) factory.getYCatalogDataSource());

		// Articles are requested as second, missing, first, and ancestors as pub, journal, book.
		String xml = service.exportArticles(Arrays.asList("second", "missing", "first"), Arrays.asList("pub", "journal", "book")).getXml();

		// The journal ancestor comes before pub in the output although pub was listed first, and
		// the ampersand in its name is escaped as &amp;. The articles, in contrast, keep their
		// requested order: second before first.
		assertTrue(xml, xml.startsWith("<polindex><ancestor id=\"journal\" level=\"bwmeta1.level.hierarchy_Journal_Journal\">Journal &amp; Co"));
		assertTrue(xml, xml.indexOf("\"journal\"") < xml.indexOf("\"pub\"") && xml.indexOf("\"pub\"") < xml.indexOf("\"second\""));
		assertTrue(xml, xml.indexOf("\"second\"") < xml.indexOf("\"first\""));
		assertTrue(xml, xml.contains("<author>Jan Kowalski</author>"));
		assertFalse(xml, xml.contains("book") || xml.contains("missing"));
	}

	@Test
	public void dummyServiceGivesAnEmptyDocumentWithSampleWarnings() throws Exception {
		// The dummy service ignores its empty input. It returns an empty root element and exactly
		// 40 warnings.
		PolindexExportResult result = new DummyPolindexExportService().exportArticles(null, Collections.<String>emptyList());
		assertEquals("<polindex></polindex>", result.getXml());
		assertEquals(40, result.getWarnings().size());
		// Adding to the returned warnings must not throw, so the list is modifiable.
		result.getWarnings().add("own");
	}

	/**
	 * Stores the element without tags under a BWMETA2 part, keyed by its own id.
	 */
	private static void put(CatalogFixture fixture, YElement element) {
		fixture.put(element.getId(), new String[0], "BWMETA2", element);
	}
}
