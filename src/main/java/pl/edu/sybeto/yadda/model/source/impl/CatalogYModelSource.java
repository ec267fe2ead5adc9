/*
 * Serves Y model objects, ancestors, security entries and catalog metadata from a catalog facade.
 * A single-id read fetches the whole catalog object with getObject and passes it through read.
 * read gives null for a missing or deleted object before any converter runs. The Y model comes
 * from the injected converter; ancestors and security entries come from fixed converters. Batch
 * reads use listParts with the bwmeta part types only. The enriched forms wrap a value with the
 * object's tags, timestamps and deleted flag through enrich. The CanonicalBwmetaSource methods
 * delegate to the YModelSource ones.
 */
package pl.edu.sybeto.yadda.model.source.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.model.bwmeta.y.YInstitution;
import pl.edu.sybeto.model.transformers.TransformationException;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.bwmeta.transformers.YaddaTransformers;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.model.ElementAncestors;
import pl.edu.sybeto.yadda.model.ElementComplete;
import pl.edu.sybeto.yadda.model.EnrichedObject;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.AncestorsCatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaCatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.SecurityEntryCatalogObjectConverter;
import pl.edu.sybeto.yadda.model.source.CanonicalBwmetaSource;
import pl.edu.sybeto.yadda.model.source.YModelSource;
import pl.edu.sybeto.yadda.model.source.utils.FilterUtils;
import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.service2.catalog.CatalogException;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;

/**
 * Y model source over a catalog. Missing and deleted objects read as null; the enriched forms of
 * a deleted object carry its tags and dates with a null object.
 */
public class CatalogYModelSource implements YModelSource, CanonicalBwmetaSource {

    /**
     * The part types requested by batch reads. Together they cover every part a
     * BwmetaCatalogObjectConverter reads in any mode or preference; the ancestors and security
     * parts are not among them.
     */
    private static final String[] BWMETA_PARTS = { BwmetaCatalogObjectConverter.BWMETA1, BwmetaCatalogObjectConverter.BWMETA2,
            BwmetaCatalogObjectConverter.BWMETA1_WORKING_COPY, BwmetaCatalogObjectConverter.BWMETA2_WORKING_COPY };

    private final ICatalogFacade<String> catalogFacade;

    private final CatalogObjectConverter<YExportable> converter;

    private final CatalogObjectConverter<Ancestors> ancestorsConverter = new AncestorsCatalogObjectConverter();

    private final CatalogObjectConverter<SecurityEntry> securityConverter = new SecurityEntryCatalogObjectConverter();

    public CatalogYModelSource(ICatalogFacade<String> catalogFacade, CatalogObjectConverter<YExportable> converter) {
        this.catalogFacade = catalogFacade;
        this.converter = converter;
    }

    @Override
    public YExportable getExportableById(String exportableId) throws ModelDataSourceException {
        // When the id is missing, getObject's null flows into read, which returns null.
        return read(getObject(exportableId), converter);
    }

    @Override
    public YElement getElementById(String elementId) throws ModelDataSourceException {
        // Null for a missing or deleted object, and also when filterObject rejects a non-element
        // exportable such as an institution.
        return FilterUtils.filterObject(getExportableById(elementId), YElement.class);
    }

    @Override
    public YInstitution getInstitutionById(String institutionId) throws ModelDataSourceException {
        return FilterUtils.filterObject(getExportableById(institutionId), YInstitution.class);
    }

    @Override
    public Collection<YExportable> getExportablesByIds(Collection<String> elementIds) throws ModelDataSourceException {
        // Ids are wrapped up front so the catalog can be asked for all objects in one call.
        List<YaddaObjectID> ids = new ArrayList<YaddaObjectID>();
        for (String id : elementIds) {
            ids.add(new YaddaObjectID(id));
        }
        List<YExportable> result = new ArrayList<YExportable>();
        try {
            // One catalog round trip covers all ids. read then drops deleted objects and those in
            // which the converter finds no part it reads, so the result can be shorter than the
            // input.
            for (CatalogObject<String> object : catalogFacade.listParts(ids, BWMETA_PARTS, null)) {
                YExportable exportable = read(object, converter);
                if (exportable != null) {
                    result.add(exportable);
                }
            }
        } catch (CatalogException e) {
            // The message lists every requested id, since a batch failure is not tied to one
            // object.
            throw new ModelDataSourceException("Error while retrieving catalog objects " + elementIds, e);
        }
        return result;
    }

    @Override
    public ElementAncestors<YElement> getElementWithAncestors(String elementId) throws ModelDataSourceException {
        return elementWithAncestors(getObject(elementId));
    }

    @Override
    public Collection<ElementAncestors<YElement>> getElementsWithAncestors(Collection<String> elementIds) throws ModelDataSourceException {
        List<ElementAncestors<YElement>> result = new ArrayList<ElementAncestors<YElement>>();
        // Unlike getExportablesByIds, this makes a full getObject call per id; that call also
        // brings the ancestors part, which listParts with BWMETA_PARTS would not request.
        for (String id : elementIds) {
            ElementAncestors<YElement> elementAncestors = getElementWithAncestors(id);
            // Missing, deleted and non-element ids are dropped.
            if (elementAncestors != null) {
                result.add(elementAncestors);
            }
        }
        return result;
    }

    @Override
    public EnrichedObject<ElementAncestors<YElement>> getEnrichedElementWithAncestors(String elementId) throws ModelDataSourceException {
        CatalogObject<String> object = getObject(elementId);
        // A missing object gives null. A deleted object still yields an EnrichedObject, with a
        // null value and its tags and dates, because read and elementWithAncestors return null for
        // it.
        return object == null ? null : enrich(object, elementWithAncestors(object));
    }

    @Override
    public EnrichedObject<ElementComplete<YElement>> getEnrichedElementComplete(String elementId) throws ModelDataSourceException {
        CatalogObject<String> object = getObject(elementId);
        if (object == null) {
            return null;
        }
        ElementAncestors<YElement> elementAncestors = elementWithAncestors(object);
        // Stays null for a deleted object or a non-element; the enriched wrapper then carries a
        // null value.
        ElementComplete<YElement> complete = null;
        if (elementAncestors != null) {
            // LinkedHashMap keeps the order in which getYElements returns the ancestors.
            Map<String, YElement> ancestorObjects = new LinkedHashMap<String, YElement>();
            if (elementAncestors.getAncestors() != null) {
                // The ancestors are loaded in one batch, and those that are missing, deleted or
                // not elements are absent from the map. Example: a path of the element followed by
                // j gives the id set {j}, and j enters the map only if it reads as a YElement.
                for (YElement ancestor : getYElements(ancestorIds(elementAncestors.getAncestors(), elementId))) {
                    ancestorObjects.put(ancestor.getId(), ancestor);
                }
            }
            // ancestorObjects is empty, not null, when the element has no ancestors part.
            complete = new ElementComplete<YElement>(elementAncestors.getElement(), elementAncestors.getAncestors(), ancestorObjects);
        }
        return enrich(object, complete);
    }

    @Override
    public Ancestors getAncestors(String elementId) throws ModelDataSourceException {
        // The object is not required to be an element. The result is null for a missing or deleted
        // object, or for one without an ancestors part.
        return read(getObject(elementId), ancestorsConverter);
    }

    @Override
    public SecurityEntry getSecurityEntity(String elementId) throws ModelDataSourceException {
        // Same null rules as getAncestors, applied to the security part.
        return read(getObject(elementId), securityConverter);
    }

    @Override
    public EnrichedObject<YExportable> getEnrichedExportable(String exportableId) throws ModelDataSourceException {
        CatalogObject<String> object = getObject(exportableId);
        // A deleted object gives a wrapper with a null value; only a missing object gives null.
        return object == null ? null : enrich(object, read(object, converter));
    }

    @Override
    public String getBwmeta(String entityId) throws ModelDataSourceException {
        YExportable exportable = getExportableById(entityId);
        try {
            // The exportable is written back as bwmeta through the Y transformer; an unreadable
            // object gives null instead.
            return exportable == null ? null : YaddaTransformers.Y.write(exportable);
        } catch (TransformationException e) {
            throw new ModelDataSourceException("Error while writing " + entityId, e);
        }
    }

    @Override
    public YExportable getById(String entityId) throws ModelDataSourceException {
        // The CanonicalBwmetaSource methods share the YModelSource paths, so both interfaces
        // return the same results for an id.
        return getExportableById(entityId);
    }

    @Override
    public YElement getYElement(String entityId) throws ModelDataSourceException {
        return getElementById(entityId);
    }

    @Override
    public EnrichedObject<YExportable> getEnrichedObject(String entityId) throws ModelDataSourceException {
        return getEnrichedExportable(entityId);
    }

    @Override
    public EnrichedObject<YElement> getEnrichedYElement(String entityId) throws ModelDataSourceException {
        CatalogObject<String> object = getObject(entityId);
        // A non-element exportable gives a wrapper with a null value, not null.
        return object == null ? null : enrich(object, FilterUtils.filterObject(read(object, converter), YElement.class));
    }

    @Override
    public Collection<YExportable> getByIds(Collection<String> entityIds) throws ModelDataSourceException {
        return getExportablesByIds(entityIds);
    }

    @Override
    public Collection<YElement> getYElements(Collection<String> entityIds) throws ModelDataSourceException {
        List<YElement> elements = new ArrayList<YElement>();
        // Batch-reads, then keeps only YElements. For example, the ids of an element, an
        // institution and a missing object give a one-item list.
        for (YExportable exportable : getExportablesByIds(entityIds)) {
            YElement element = FilterUtils.filterObject(exportable, YElement.class);
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }

    private CatalogObject<String> getObject(String id) throws ModelDataSourceException {
        try {
            return catalogFacade.getObject(new YaddaObjectID(id));
        } catch (CatalogException e) {
            // A catalog failure becomes a ModelDataSourceException that names the id.
            throw new ModelDataSourceException("Error while retrieving catalog object " + id, e);
        }
    }

    private ElementAncestors<YElement> elementWithAncestors(CatalogObject<String> object) throws ModelDataSourceException {
        // The element check comes first, so a non-element object returns null even if it has an
        // ancestors part.
        YElement element = FilterUtils.filterObject(read(object, converter), YElement.class);
        // The ancestors may be null when the object has no ancestors part.
        return element == null ? null : new ElementAncestors<YElement>(element, read(object, ancestorsConverter));
    }

    /** Null for a missing or deleted object. */
    private static <E> E read(CatalogObject<String> object, CatalogObjectConverter<E> converter) throws ModelDataSourceException {
        // The null test comes first, so getStatus is never called on a missing object. A deleted
        // object never reaches the converter.
        return object == null || object.getStatus().isDeleted() ? null : converter.convert(object);
    }

    private static <E> EnrichedObject<E> enrich(CatalogObject<String> object, E value) {
        // Tags, timestamps and the deleted flag come from the catalog object even when value is
        // null.
        return new EnrichedObject<E>(value, object.getTags(), object.getModificationTimestamp(), object.getModificationTimestamp(),
                object.getCreationTimestamp(), object.getStatus().isDeleted());
    }

    /** Every ancestor in any hierarchy, the element itself left out. */
    private static Set<String> ancestorIds(Ancestors ancestors, String elementId) {
        // A set merges an ancestor found in several hierarchies into one id.
        Set<String> ids = new HashSet<String>();
        for (String hierarchy : ancestors.getHierarchies()) {
            for (Ancestor ancestor : ancestors.getAncestorsOfHierarchy(hierarchy)) {
                ids.add(ancestor.getExtid());
            }
        }
        // A path can start with the element itself, as the fixture's paths do; removing it keeps
        // the element out of its own ancestor map.
        ids.remove(elementId);
        return ids;
    }
}
