/*
 * Exercises the catalog data sources against an in-memory catalog. The tests cover the preference
 * between BWMETA1 and BWMETA2, reader modes over approved and working copy parts, deleted and
 * missing objects, how DataSourcesFactory handles configuration and caching, and the REFMETA
 * metadata model source. Each test fills a fresh fixture, builds a source or a factory, and checks
 * the names read back. The names show which part was used; for example, the BWMETA1 element is
 * named "one" and the BWMETA2 element "two".
 */
package pl.edu.sybeto.yadda.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.bwmeta.transformers.YaddaTransformers;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaReaderMode;
import pl.edu.sybeto.yadda.services.configuration.ConfigurationServiceException;
import pl.edu.sybeto.yadda.tools.metadata.model.IExportable;

public class CatalogDataSourcesTest {

    private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";

    private final CatalogFixture fixture = new CatalogFixture();

    /**
     * Its IExportable type and serialVersionUID let the fixture encode it as a Serializable
     * REFMETA part. title is the value checked after the part is restored.
     */
    public static class Reference implements IExportable {
        private static final long serialVersionUID = 1L;
        String title = "A reference";
    }

    /**
     * The same id in both versions, told apart by the names "one" and "two", plus one tag that the
     * deleted-object test reads back.
     */
    private void putBothVersions(String id) {
        fixture.put(id, new String[] { "tag" }, "BWMETA1", CatalogFixture.element(id, "one", ARTICLE, null),
                "BWMETA2", CatalogFixture.yElement(id, "two", ARTICLE));
    }

    private BwmetaCatalogDataSource<Identified> dlSource(boolean preferBwmeta2, BwmetaReaderMode mode) {
        // Builds a desklight source that uses the DL transformer, with the given preference and
        // mode.
        return new BwmetaCatalogDataSource<Identified>(fixture.catalog, YaddaTransformers.DL, preferBwmeta2, mode, null);
    }

    @Test
    public void readsThePreferredVersionAndTheOtherWhenItIsAbsent() throws Exception {
        putBothVersions("both");
        // Holds only BWMETA2, so a BWMETA1 preference has to fall back.
        fixture.put("onlyTwo", new String[0], "BWMETA2", CatalogFixture.yElement("onlyTwo", "two", ARTICLE));

        assertEquals("one", dlSource(false, BwmetaReaderMode.ONLY_APPROVED).getObjectById("both").getName());
        assertEquals("two", dlSource(true, BwmetaReaderMode.ONLY_APPROVED).getObjectById("both").getName());
        Identified converted = dlSource(false, BwmetaReaderMode.ONLY_APPROVED).getObjectById("onlyTwo");
        assertEquals("two", converted.getName());
        // The Y element read from BWMETA2 comes back as a desklight Element that keeps its journal
        // level.
        assertEquals(ARTICLE, ((Element) converted).getLevelId(CatalogFixture.JOURNAL));
        // A missing id gives null rather than an exception.
        assertNull(dlSource(false, BwmetaReaderMode.ONLY_APPROVED).getObjectById("missing"));
    }

    @Test
    public void readerModesChooseBetweenApprovedAndWorkingCopy() throws Exception {
        // One object holding an approved part and a working copy of BWMETA1, named apart.
        fixture.put("edited", new String[0], "BWMETA1", CatalogFixture.element("edited", "approved", ARTICLE, null),
                "BWMETA1_WORKING_COPY", CatalogFixture.element("edited", "draft", ARTICLE, null));
        fixture.put("plain", new String[0], "BWMETA1", CatalogFixture.element("plain", "approved", ARTICLE, null));

        assertEquals("approved", dlSource(false, BwmetaReaderMode.ONLY_APPROVED).getObjectById("edited").getName());
        assertEquals("draft", dlSource(false, BwmetaReaderMode.PREFER_WORKING_COPY).getObjectById("edited").getName());
        // PREFER_WORKING_COPY falls back to the approved part when the object has no working copy.
        assertEquals("approved", dlSource(false, BwmetaReaderMode.PREFER_WORKING_COPY).getObjectById("plain").getName());
        // Preferring BWMETA2 still finds the BWMETA1 working copy, since the other version is
        // tried next.
        assertEquals("draft", dlSource(true, BwmetaReaderMode.ONLY_WORKING_COPY).getObjectById("edited").getName());
        // ONLY_WORKING_COPY never reads approved parts, so plain reads as null.
        assertNull(dlSource(false, BwmetaReaderMode.ONLY_WORKING_COPY).getObjectById("plain"));
    }

    @Test
    public void deletedObjectsAreSkippedButKeepTheirTags() throws Exception {
        putBothVersions("live");
        putBothVersions("gone");
        // The ancestors path lists the element first, then its parent j.
        fixture.put("withAncestors", new String[0], "BWMETA1", CatalogFixture.element("withAncestors", "a", ARTICLE, "j"),
                "ELEMENT_ANCESTORS_V3", CatalogFixture.ancestors(new Ancestor("withAncestors", ARTICLE, "a"), new Ancestor("j", "journal", "J")));
        fixture.catalog.delete("gone");
        BwmetaCatalogDataSource<Identified> source = dlSource(false, BwmetaReaderMode.ONLY_APPROVED);

        // Deleted and missing ids both drop out of the batch read.
        Collection<Identified> found = source.getObjectsByIds(Arrays.asList("live", "gone", "missing"));
        assertEquals(1, found.size());
        assertEquals("live", found.iterator().next().getExtId());
        assertNull(source.getObjectById("gone"));
        CatalogInformationEnhancedObject<Identified> enhanced = source.getEnhancedObjectById("gone");
        // The enhanced read tells a deleted object (a wrapper with a null object and its tags)
        // from a missing one (a null wrapper, checked below).
        assertNull(enhanced.getObject());
        assertEquals("tag", enhanced.getTagList()[0]);
        assertEquals("one", source.getEnhancedObjectById("live").getObject().getName());
        assertNull(source.getEnhancedObjectById("missing"));

        // The parent in the journal hierarchy is j, the second entry of the path.
        assertEquals("j", source.getAncestors("withAncestors").getParentInHierarchy(CatalogFixture.JOURNAL).getExtid());
        // live has no ancestors part and gone is deleted; both give null.
        assertNull(source.getAncestors("live"));
        assertNull(source.getAncestors("gone"));
    }

    @Test
    public void factoryFollowsTheConfiguredPreferenceOnEveryCall() throws Exception {
        putBothVersions("both");
        // The array cell lets the lambda see later changes, so the configuration can change
        // between calls without rebuilding the factory.
        final String[] preferBwmeta1 = { "true" };
        DataSourcesFactory factory = new DataSourcesFactory();
        factory.setCatalogFacade(fixture.catalog);
        factory.setPreferBwmeta2ByDefault(true);
        // Only the key bwmeta/preferBwmeta1 has an answer; every other key returns null.
        factory.setConfigurationService(name -> "bwmeta/preferBwmeta1".equals(name) ? preferBwmeta1[0] : null);
        factory.init();

        // "true" overrides the default BWMETA2 preference, so "one" is read.
        assertEquals("one", name(factory.getYCatalogDataSource().getExportableById("both")));
        assertEquals("one", factory.getDlCatalogDataSource().getElements(Arrays.asList("both")).iterator().next().getName());
        // Changing the value without calling init again switches the next read, which shows the
        // setting is looked up on each call.
        preferBwmeta1[0] = "false";
        assertEquals("two", name(factory.getYCatalogDataSource().getExportableById("both")));
        assertEquals("two", name(factory.getYModelGenericDataSource().getObjectById("both")));
        // A blank value reads like the default BWMETA2 preference.
        preferBwmeta1[0] = " ";
        assertEquals("two", factory.getDlCatalogDataSource().getElements(Arrays.asList("both")).iterator().next().getName());
        factory.setConfigurationService(null);
        // Without a configuration service, the no-argument call returns the cached factory for the
        // default preference, true.
        assertSame(factory.getYSourceFactory(true), factory.getYSourceFactory());
        // An explicit false reads BWMETA1.
        assertEquals("one", name(factory.getYSourceFactory(false).getYSource().getExportableById("both")));

        factory.setConfigurationService(name -> {
            throw new ConfigurationServiceException("down");
        });
        try {
            factory.getYCatalogDataSource();
            // Runs only when nothing was thrown. AssertionError is not a RuntimeException, so it
            // escapes the catch and fails the test.
            throw new AssertionError("a configuration failure is not passed on");
        } catch (RuntimeException expected) {
            // The configuration failure must be kept as the cause.
            assertTrue(expected.getCause() instanceof ConfigurationServiceException);
        }
    }

    @Test
    public void factoryCachesOneSourcePerPreferenceAndMode() throws Exception {
        putBothVersions("both");
        fixture.put("institution", new String[0], "BWMETA1", new Identified("institution", "An institution"));
        DataSourcesFactory factory = new DataSourcesFactory();
        factory.setCatalogFacade(fixture.catalog);
        factory.init();

        // With the default preference unset here, leaving the preference out equals passing false,
        // and the same cached instance comes back.
        assertSame(factory.getDlCatalogDataSource(BwmetaReaderMode.ONLY_APPROVED),
                factory.getDlCatalogDataSource(BwmetaReaderMode.ONLY_APPROVED, false));
        // A different preference or a different mode yields a different instance.
        assertNotSame(factory.getDlCatalogDataSource(BwmetaReaderMode.ONLY_APPROVED),
                factory.getDlCatalogDataSource(BwmetaReaderMode.ONLY_APPROVED, true));
        assertNotSame(factory.getDlCatalogDataSource(BwmetaReaderMode.ONLY_APPROVED),
                factory.getDlCatalogDataSource(BwmetaReaderMode.PREFER_WORKING_COPY));
        // Object-with-metadata sources are cached per preference and mode in the same way.
        assertSame(factory.getObjectWithMetaDataSource(BwmetaReaderMode.ONLY_WORKING_COPY),
                factory.getObjectWithMetaDataSource(BwmetaReaderMode.ONLY_WORKING_COPY, false));
        assertSame(factory.getDLModelGenericDataSource(BwmetaReaderMode.ONLY_APPROVED),
                factory.getDLModelGenericDataSource(BwmetaReaderMode.ONLY_APPROVED));

        // The institution is an Identified but not an Element, and missing is absent, so only both
        // remains, read as BWMETA2 "two".
        Collection<Element> elements = factory.getDlCatalogDataSource(BwmetaReaderMode.ONLY_APPROVED, true)
                .getElements(Arrays.asList("both", "institution", "missing"));
        assertEquals(1, elements.size());
        assertEquals("two", elements.iterator().next().getName());
    }

    @Test
    public void metadataModelSourceRestoresTheRefmetaPart() throws Exception {
        fixture.put("ref", new String[0], "REFMETA", new Reference());
        // Stored raw as an empty string rather than encoded.
        fixture.put("empty", new String[0], "REFMETA", "");
        fixture.put("none", new String[0], "BWMETA1", CatalogFixture.element("none", "n", ARTICLE, null));
        MetadataModelDataSource source = new MetadataModelCatalogDataSource(fixture.catalog);

        assertEquals("A reference", ((Reference) source.getMetadataModelExportable("ref")).title);
        // An empty REFMETA part restores to null, and so do an object without REFMETA and a
        // missing id.
        assertNull(source.getMetadataModelExportable("empty"));
        assertNull(source.getMetadataModelExportable("none"));
        assertNull(source.getMetadataModelExportable("missing"));
    }

    private static String name(YExportable exportable) {
        // The cast assumes a YElement; the default name's text is the name the fixture gave it.
        return ((pl.edu.sybeto.model.bwmeta.y.YElement) exportable).getDefaultName().getText();
    }
}
