/*
 * Fetches the REFMETA part of a catalog object as text and restores it into an IExportable with
 * MetadataSerialization. A missing part or empty text gives null rather than an error. Catalog
 * failures propagate as CatalogException, and any failure during restore becomes a
 * TransformationException.
 */
package pl.edu.sybeto.yadda.catalog;

import pl.edu.sybeto.model.transformers.TransformationException;
import pl.edu.sybeto.yadda.service2.CatalogObjectPart;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.service2.catalog.CatalogException;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;
import pl.edu.sybeto.yadda.tools.metadata.IMetadataSerialization;
import pl.edu.sybeto.yadda.tools.metadata.MetadataSerialization;
import pl.edu.sybeto.yadda.tools.metadata.model.IExportable;

public class MetadataModelCatalogDataSource implements MetadataModelDataSource {

    private final ICatalogFacade<String> catalogFacade;

    public MetadataModelCatalogDataSource(ICatalogFacade<String> catalogFacade) {
        this.catalogFacade = catalogFacade;
    }

    @Override
    public IExportable getMetadataModelExportable(String id) throws CatalogException, TransformationException {
        // Returns null when the catalog has no such part.
        CatalogObjectPart<String> cp = catalogFacade.getPart(new YaddaObjectID(id), "REFMETA", null);
        if (cp == null) {
            return null;
        }
        // The part data is read as a String, so data of another type fails with ClassCastException.
        String part = cp.getData();

        // Blank content is treated as no metadata, so restore is never asked to parse an empty
        // string.
        if (part == null || part.isEmpty()) {
            return null;
        }

        IMetadataSerialization mds = new MetadataSerialization();
        try {
            return mds.restore(part);
        } catch (Exception e) {
            // Every exception thrown by restore, checked or unchecked, is wrapped so that callers
            // see only the two declared exception types.
            throw new TransformationException(e);
        }

    }
}
