/*
 * Stand-in for the framework's catalog service (see README, "Stand-ins"): objects of text parts
 * held in memory, put and deleted by the caller.
 */
package pl.edu.sybeto.yadda.service2.catalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.CatalogObjectMeta;
import pl.edu.sybeto.yadda.service2.CatalogObjectPart;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.service2.catalog.search.MatchCriteria;

public class InMemoryCatalogFacade implements ICatalogFacade<String> {

    private final Map<YaddaObjectID, CatalogObject<String>> objects = new LinkedHashMap<YaddaObjectID, CatalogObject<String>>();

    /** Stores the object, replacing its tags and parts; the creation date of an earlier version stays. */
    public void put(String id, String[] tags, Map<String, String> parts) {
        YaddaObjectID yid = new YaddaObjectID(id);
        Map<String, CatalogObjectPart<String>> stored = new HashMap<String, CatalogObjectPart<String>>();
        for (Map.Entry<String, String> part : parts.entrySet()) {
            stored.put(part.getKey(), new CatalogObjectPart<String>(part.getKey(), part.getValue()));
        }
        Date now = new Date();
        CatalogObject<String> previous = objects.get(yid);
        Date created = previous == null ? now : previous.getCreationTimestamp();
        objects.put(yid, new CatalogObject<String>(yid, tags, false, created, now, stored));
    }

    /** Marks the object deleted; it keeps its tags and parts. */
    public void delete(String id) {
        CatalogObject<String> object = objects.get(new YaddaObjectID(id));
        objects.put(object.getId(), new CatalogObject<String>(object.getId(), object.getTags(), true,
                object.getCreationTimestamp(), new Date(), object.getParts()));
    }

    @Override
    public CatalogObject<String> getObject(YaddaObjectID id) {
        return objects.get(id);
    }

    @Override
    public List<CatalogObject<String>> listParts(List<YaddaObjectID> ids, String partType, Object options) {
        return listParts(ids, new String[] { partType }, options);
    }

    @Override
    public List<CatalogObject<String>> listParts(List<YaddaObjectID> ids, String[] partTypes, Object options) {
        List<CatalogObject<String>> result = new ArrayList<CatalogObject<String>>();
        for (YaddaObjectID id : ids) {
            CatalogObject<String> object = objects.get(id);
            if (object == null) {
                continue;
            }
            Map<String, CatalogObjectPart<String>> parts = partsOf(object, partTypes);
            if (!parts.isEmpty()) {
                result.add(new CatalogObject<String>(id, object.getTags(), object.getStatus().isDeleted(),
                        object.getCreationTimestamp(), object.getModificationTimestamp(), parts));
            }
        }
        return result;
    }

    @Override
    public CatalogObjectPart<String> getPart(YaddaObjectID id, String partType, Object options) {
        CatalogObject<String> object = objects.get(id);
        return object == null ? null : object.getPart(partType);
    }

    @Override
    public Iterator<CatalogObjectMeta> findObjects(MatchCriteria criteria) {
        List<CatalogObjectMeta> found = new ArrayList<CatalogObjectMeta>();
        for (CatalogObject<String> object : objects.values()) {
            List<String> tags = Arrays.asList(object.getTags());
            if (!object.getStatus().isDeleted() && tags.containsAll(criteria.getTags())
                    && hasEveryPrefix(tags, criteria.getTagPrefixes())) {
                found.add(new CatalogObjectMeta(object.getId()));
            }
        }
        return found.iterator();
    }

    private static boolean hasEveryPrefix(List<String> tags, List<String> prefixes) {
        for (String prefix : prefixes) {
            boolean matched = false;
            for (String tag : tags) {
                matched |= tag.startsWith(prefix);
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, CatalogObjectPart<String>> partsOf(CatalogObject<String> object, String[] types) {
        Map<String, CatalogObjectPart<String>> parts = new HashMap<String, CatalogObjectPart<String>>();
        for (String type : types) {
            if (object.getPart(type) != null) {
                parts.put(type, object.getPart(type));
            }
        }
        return parts;
    }
}
