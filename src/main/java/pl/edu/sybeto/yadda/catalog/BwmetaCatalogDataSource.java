/*
 * Loads catalog objects by id through the catalog facade and turns them into a model type T, or
 * into Ancestors, using converters built once in the constructor and shared by all calls. Every
 * lookup goes through getCatalogObject or getCatalogObjects, which rethrow CatalogException as
 * ModelDataSourceException with the id or ids in the message. The result then passes through
 * convert, which yields null for an absent or deleted object. Single lookups return that null, and
 * the batch lookup drops such entries from its result.
 */
package pl.edu.sybeto.yadda.catalog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import pl.edu.sybeto.model.general.CategoryCodeMapper;
import pl.edu.sybeto.model.transformers.MetadataModel;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.AncestorsCatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaCatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaReaderMode;
import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.service2.catalog.CatalogException;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;

/**
 * Implementation of BwmetaSource that utilizes ICatalogFacade.
 *
 * @param <T> returned datatype
 */
public class BwmetaCatalogDataSource<T> implements BwmetaSource<T> {

    /**
     * Part names requested by the batch lookup; the single-object lookup calls getObject without
     * naming parts.
     */
    private static final String[] BWMETA_PARTS = { "BWMETA1", "BWMETA2" };

    private final ICatalogFacade<String> catalogFacade;

    private final CatalogObjectConverter<T> bwmetaConverter;

    private final CatalogObjectConverter<Ancestors> ancestorsConverter;

    private final CategoryCodeMapper categoryCodeMapper;

    public BwmetaCatalogDataSource(ICatalogFacade<String> catalogFacade, MetadataModel<T> model, boolean preferBwmeta2, BwmetaReaderMode readerMode, CategoryCodeMapper categoryCodeMapper) {
        this.ancestorsConverter = new AncestorsCatalogObjectConverter();
        this.catalogFacade = catalogFacade;
        // The category code mapper is not given to this converter; getEnhancedObjectById passes it
        // later as a conversion hint instead.
        this.bwmetaConverter = new BwmetaCatalogObjectConverter<T>(model, preferBwmeta2, readerMode);
        this.categoryCodeMapper = categoryCodeMapper;
    }

    @Override
    public CatalogInformationEnhancedObject<T> getEnhancedObjectById(String id) throws ModelDataSourceException {
        CatalogObject<String> object = getCatalogObject(id);
        if (object == null) {
            return null;
        }
        // The mapper is the only hint here, and callers cannot add their own. A deleted object
        // still yields a wrapper, holding a null model object next to the catalog tags.
        T bwmeta = convert(object, bwmetaConverter, categoryCodeMapper);
        return new CatalogInformationEnhancedObject<T>(bwmeta, object.getTags());
    }

    @Override
    public T getObjectById(String id, Object... hints) throws ModelDataSourceException {
        // A missing object is not checked here, because convert already returns null for null
        // input.
        CatalogObject<String> object = getCatalogObject(id);
        return convert(object, bwmetaConverter, hints);
    }

    @Override
    public Collection<T> getObjectsByIds(Collection<String> ids, Object... hints) throws ModelDataSourceException {
        List<T> result = new ArrayList<T>();
        for (CatalogObject<String> object : getCatalogObjects(ids)) {
            T bwmeta = convert(object, bwmetaConverter, hints);
            // Deleted objects and conversions that return null are left out. The result can
            // therefore be shorter than ids, and it follows the order of the listParts result.
            if (bwmeta != null) {
                result.add(bwmeta);
            }
        }
        return result;
    }

    @Override
    public Ancestors getAncestors(String elementId) throws ModelDataSourceException {
        CatalogObject<String> object = getCatalogObject(elementId);
        if (object == null) {
            return null;
        }
        return convert(object, ancestorsConverter);
    }

    private CatalogObject<String> getCatalogObject(String extId) throws ModelDataSourceException {
        try {
            return catalogFacade.getObject(new YaddaObjectID(extId));
        }
        catch (CatalogException e) {
            throw new ModelDataSourceException("Error while retrieving catalog object " + extId, e);
        }
    }

    private Collection<CatalogObject<String>> getCatalogObjects(Collection<String> ids) throws ModelDataSourceException {
        try {
            List<YaddaObjectID> yids = new ArrayList<YaddaObjectID>();
            for (String id : ids) {
                yids.add(new YaddaObjectID(id));
            }
            // Each id is wrapped in a YaddaObjectID first, so the whole collection is fetched in
            // one listParts call.
            return catalogFacade.listParts(yids, BWMETA_PARTS, null);
        }
        catch (CatalogException e) {
            throw new ModelDataSourceException("Error while retrieving catalog objects: " + StringUtils.join(ids, ","), e);
        }
    }

    private <E> E convert(CatalogObject<String> object, CatalogObjectConverter<E> converter, Object... hints) throws ModelDataSourceException {
        // An object that exists but has a deleted status gives null, just as a missing one does.
        if (object != null && !object.getStatus().isDeleted()) {
            return converter.convert(object, hints);
        } else {
            return null;
        }
    }
}
