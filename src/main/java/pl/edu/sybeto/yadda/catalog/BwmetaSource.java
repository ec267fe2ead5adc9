/*
 * Contract for reading model objects of type T, with optional catalog tags and ancestor data, by
 * id; failures surface as ModelDataSourceException.
 */
package pl.edu.sybeto.yadda.catalog;

import java.util.Collection;

import pl.edu.sybeto.yadda.client.model.Ancestors;

public interface BwmetaSource<T> {

    public T getObjectById(String id, Object... hints) throws ModelDataSourceException;

    public Collection<T> getObjectsByIds(Collection<String> id, Object... hints) throws ModelDataSourceException;

    public CatalogInformationEnhancedObject<T> getEnhancedObjectById(String id) throws ModelDataSourceException;

    public Ancestors getAncestors(String elementId) throws ModelDataSourceException;
}
