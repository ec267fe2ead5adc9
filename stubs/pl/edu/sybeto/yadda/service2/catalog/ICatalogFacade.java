/* Stand-in for the framework's catalog service; see README, "Stand-ins". InMemoryCatalogFacade implements it. */
package pl.edu.sybeto.yadda.service2.catalog;

import java.util.Iterator;
import java.util.List;

import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.CatalogObjectMeta;
import pl.edu.sybeto.yadda.service2.CatalogObjectPart;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.service2.catalog.search.MatchCriteria;

public interface ICatalogFacade<T> {

    /** The object with all its parts, deleted or not; null when the catalog never held it. */
    CatalogObject<T> getObject(YaddaObjectID id) throws CatalogException;

    /** The objects holding the part, with that part only; the options are not read. */
    List<CatalogObject<T>> listParts(List<YaddaObjectID> ids, String partType, Object options) throws CatalogException;

    /** The objects holding any of the parts, with those parts only; the options are not read. */
    List<CatalogObject<T>> listParts(List<YaddaObjectID> ids, String[] partTypes, Object options) throws CatalogException;

    CatalogObjectPart<T> getPart(YaddaObjectID id, String partType, Object options) throws CatalogException;

    /** Objects not deleted that hold every tag and, for each prefix, a tag starting with it. */
    Iterator<CatalogObjectMeta> findObjects(MatchCriteria criteria) throws CatalogException;
}
