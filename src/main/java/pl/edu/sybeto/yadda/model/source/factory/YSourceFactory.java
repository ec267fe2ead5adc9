package pl.edu.sybeto.yadda.model.source.factory;

import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;
import pl.edu.sybeto.yadda.model.source.YModelSource;
import pl.edu.sybeto.yadda.model.source.impl.CatalogYModelSource;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;

/**
 * Builds the Y model source of one bwmeta version preference.
 */
public class YSourceFactory {

    private final CatalogYModelSource ySource;

    /**
     * The working copy converter is taken for the callers' sake; no YModelSource read goes
     * through it.
     */
    public YSourceFactory(ICatalogFacade<String> catalogFacade, CatalogObjectConverter<YExportable> converter,
            CatalogObjectConverter<YExportable> workingCopyConverter) {
        this.ySource = new CatalogYModelSource(catalogFacade, converter);
    }

    /** The same source on every call; it also implements CanonicalBwmetaSource. */
    public YModelSource getYSource() {
        return ySource;
    }
}
