package pl.edu.sybeto.yadda.model.catalog.converter;

import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.service2.CatalogObject;

/**
 * Reads one kind of model object from the parts of a catalog object.
 *
 * @param <T> model type
 */
public interface CatalogObjectConverter<T> {

    /**
     * @return the model object, or null when the catalog object holds no part it reads
     */
    T convert(CatalogObject<String> object, Object... hints) throws ModelDataSourceException;
}
