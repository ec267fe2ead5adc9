/*
 * Source of REFMETA metadata for a catalog object, restored into an IExportable by id.
 */
package pl.edu.sybeto.yadda.catalog;

import pl.edu.sybeto.model.transformers.TransformationException;
import pl.edu.sybeto.yadda.service2.catalog.CatalogException;
import pl.edu.sybeto.yadda.tools.metadata.model.IExportable;

public interface MetadataModelDataSource {

    public IExportable getMetadataModelExportable(String id) throws CatalogException, TransformationException;
}
