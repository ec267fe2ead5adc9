/*
 * Fills an in-memory catalog with four objects and reads them through the YModelSource that
 * DataSourcesFactory builds. The objects are a journal, a published article with ancestors and a
 * security entry, an institution stored as a BWMETA1 part, and an element that is then deleted.
 * setUp runs before each test, so every test starts with a freshly filled catalog and source. The
 * tests check which lookups give null for an object of the wrong kind, a deleted id or a missing
 * id, and what the enriched and canonical views add.
 */
package pl.edu.sybeto.yadda.model.source.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.catalog.DataSourcesFactory;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.model.ElementAncestors;
import pl.edu.sybeto.yadda.model.ElementComplete;
import pl.edu.sybeto.yadda.model.EnrichedObject;
import pl.edu.sybeto.yadda.model.source.CanonicalBwmetaSource;
import pl.edu.sybeto.yadda.model.source.YModelSource;
import pl.edu.sybeto.yadda.stub.PartEncoding;

public class CatalogYModelSourceTest {

    private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";

    private static final String JOURNAL_LEVEL = "bwmeta1.level.hierarchy_Journal_Journal";

    private final CatalogFixture fixture = new CatalogFixture();

    private YModelSource source;

    @Before
    public void setUp() {
        fixture.put("journal", new String[] { "journal-tag" }, "BWMETA2", CatalogFixture.yElement("journal", "Journal", JOURNAL_LEVEL));
        // The article's ancestors are itself, the journal, and an id with no catalog object. The
        // ancestor lookups below show how each of these is handled.
        fixture.put("article", new String[] { "STATE:PUBLISHED" }, "BWMETA2", CatalogFixture.yElement("article", "Article", ARTICLE),
                "ELEMENT_ANCESTORS_V3", CatalogFixture.ancestors(new Ancestor("article", ARTICLE, "Article"),
                        new Ancestor("journal", JOURNAL_LEVEL, "Journal"), new Ancestor("unknown", "publisher", "P")),
                "dl.securityEntry", new SecurityEntry());
        fixture.put("institution", new String[0], "BWMETA1", new Identified("institution", "Institute"));
        fixture.put("gone", new String[] { "old" }, "BWMETA2", CatalogFixture.yElement("gone", "Gone", ARTICLE));
        fixture.catalog.delete("gone");
        DataSourcesFactory factory = new DataSourcesFactory();
        factory.setCatalogFacade(fixture.catalog);
        factory.setPreferBwmeta2ByDefault(true);
        factory.init();
        source = factory.getYCatalogDataSource();
    }

    @Test
    public void readsElementsInstitutionsAndExportables() throws Exception {
        assertEquals("Article", source.getElementById("article").getDefaultName().getText());
        assertEquals("Institute", source.getInstitutionById("institution").getOneName().getText());
        // Each typed lookup gives null for an object of the other kind, while getExportableById
        // accepts both. Deleted and missing ids give null.
        assertNull(source.getElementById("institution"));
        assertNull(source.getInstitutionById("article"));
        assertEquals("institution", source.getExportableById("institution").getId());
        assertNull(source.getExportableById("gone"));
        assertNull(source.getExportableById("missing"));

        // Of the four ids, only article and institution survive. The bulk call drops the deleted
        // id and the missing one, which leaves 2.
        Collection<YExportable> bulk = source.getExportablesByIds(Arrays.asList("article", "institution", "gone", "missing"));
        assertEquals(2, bulk.size());
    }

    @Test
    public void readsElementsWithTheirAncestors() throws Exception {
        ElementAncestors<YElement> withAncestors = source.getElementWithAncestors("article");
        assertEquals("article", withAncestors.getElement().getId());
        assertEquals("journal", withAncestors.getAncestors().getParentInHierarchy(CatalogFixture.JOURNAL).getExtid());
        // journal has no ancestors part, so its ancestors are null. The institution is not an
        // element, so it gives no result at all.
        assertNull(source.getElementWithAncestors("journal").getAncestors());
        assertNull(source.getElementWithAncestors("institution"));
        // gone is dropped, which leaves article and journal.
        assertEquals(2, source.getElementsWithAncestors(Arrays.asList("article", "journal", "gone")).size());
        // All three stored entries of the journal hierarchy come back, including the one with no
        // catalog object.
        assertEquals(3, source.getAncestors("article").getAncestorsOfHierarchy(CatalogFixture.JOURNAL).size());
        assertNotNull(source.getSecurityEntity("article"));
        assertNull(source.getSecurityEntity("journal"));
    }

    @Test
    public void enrichedFormsCarryTagsAndDates() throws Exception {
        EnrichedObject<ElementAncestors<YElement>> enriched = source.getEnrichedElementWithAncestors("article");
        assertEquals("STATE:PUBLISHED", enriched.getTags()[0]);
        assertNotNull(enriched.getCreationTimestamp());
        assertNotNull(enriched.getTimestamp());
        assertEquals("article", enriched.getObject().getElement().getId());

        EnrichedObject<ElementComplete<YElement>> complete = source.getEnrichedElementComplete("article");
        // Only journal is resolved into an ancestor object. The entry with id unknown has no
        // catalog object and is left out, so the count is one.
        assertEquals(1, complete.getObject().getAncestorObjects().size());
        assertEquals("Journal", complete.getObject().getAncestorObjects().get("journal").getDefaultName().getText());

        // A deleted id still yields an enriched wrapper flagged as deleted, with no object but
        // with its tags. A missing id yields null.
        EnrichedObject<YExportable> deleted = source.getEnrichedExportable("gone");
        assertTrue(deleted.isDeleted());
        assertNull(deleted.getObject());
        assertEquals("old", deleted.getTags()[0]);
        assertNull(source.getEnrichedExportable("missing"));
        assertNull(source.getEnrichedElementComplete("gone").getObject());
    }

    @Test
    public void isACanonicalBwmetaSource() throws Exception {
        CanonicalBwmetaSource canonical = (CanonicalBwmetaSource) source;
        // getBwmeta returns the stored part in its encoded form, which PartEncoding decodes back
        // into the YElement.
        YElement written = (YElement) PartEncoding.decode(canonical.getBwmeta("article"));
        assertEquals("Article", written.getDefaultName().getText());
        assertNull(canonical.getBwmeta("missing"));
        assertEquals("journal", canonical.getYElement("journal").getId());
        assertEquals("institution", canonical.getById("institution").getId());
        // getYElements skips the institution, whereas getByIds returns both objects.
        assertEquals(1, canonical.getYElements(Arrays.asList("article", "institution")).size());
        assertEquals(2, canonical.getByIds(Arrays.asList("article", "institution")).size());
        assertEquals("journal-tag", canonical.getEnrichedObject("journal").getTags()[0]);
        // The enriched YElement view of a non-element still returns a wrapper, but its object is
        // null.
        assertNull(canonical.getEnrichedYElement("institution").getObject());
    }
}
