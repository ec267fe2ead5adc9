/*
 * Holds a catalog facade together with one bwmeta version preference and one reader mode, the same
 * pair that BwmetaCatalogObjectConverter takes. It adds no methods to the interface it implements.
 */
package pl.edu.sybeto.yadda.model.source.impl;

import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaReaderMode;
import pl.edu.sybeto.yadda.model.source.ObjectWithMetaDataSource;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;

/**
 * Object-with-metadata source over a catalog, for one bwmeta preference and reader mode.
 */
public class DefaultObjectWithMetaDataSource implements ObjectWithMetaDataSource {

    private final ICatalogFacade<String> catalogFacade;

    private final boolean preferBwmeta2;

    /**
     * Chooses between approved parts and working copies, as BwmetaReaderMode describes.
     */
    private final BwmetaReaderMode readerMode;

    public DefaultObjectWithMetaDataSource(ICatalogFacade<String> catalogFacade, boolean preferBwmeta2, BwmetaReaderMode readerMode) {
        this.catalogFacade = catalogFacade;
        this.preferBwmeta2 = preferBwmeta2;
        this.readerMode = readerMode;
    }
}
