/*
 * Reads one fixed part type from a catalog object and passes its data, together with the object
 * id, to a serializer that builds the model object. An object that lacks the part yields null, and
 * the serializer is not called.
 */
package pl.edu.sybeto.yadda.model.catalog.converter.impl;

import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;
import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.CatalogObjectPart;

/**
 * Reads one part type with its serializer; an object without that part gives null.
 *
 * @param <T> model type
 */
public class SinglePartConverter<T> implements CatalogObjectConverter<T> {

    private final String partType;

    private final Serializer<T> serializer;

    public SinglePartConverter(String partType, Serializer<T> serializer) {
        this.partType = partType;
        this.serializer = serializer;
    }

    @Override
    public T convert(CatalogObject<String> object, Object... hints) {
        CatalogObjectPart<String> part = object.getPart(partType);
        if (part == null) {
            return null;
        }
        // The serializer receives the object's id string along with the part's data.
        return serializer.toObject(object.getId().getId(), part.getData());
    }
}
