/*
 * Turns a catalog object into a model object by parsing one of its bwmeta parts through the
 * metadata model. The constructor builds two parallel arrays, approved part types and working copy
 * part types, both ordered by the version preference. convert uses the reader mode to choose which
 * arrays to try and in what order, and readFirstPresent stops at the first part the object holds.
 * A part that is present but fails to parse ends the search with an exception; the next part is
 * not tried.
 */
package pl.edu.sybeto.yadda.model.catalog.converter.impl;

import pl.edu.sybeto.model.transformers.MetadataModel;
import pl.edu.sybeto.model.transformers.TransformationException;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;
import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.CatalogObjectPart;

/**
 * Reads the bwmeta of a catalog object into a metadata model: the preferred version first, the
 * other when the preferred part is absent. Working copies are parts of their own.
 *
 * @param <T> model type
 */
public class BwmetaCatalogObjectConverter<T> implements CatalogObjectConverter<T> {

    public static final String BWMETA1 = "BWMETA1";

    public static final String BWMETA2 = "BWMETA2";

    public static final String BWMETA1_WORKING_COPY = "BWMETA1_WORKING_COPY";

    public static final String BWMETA2_WORKING_COPY = "BWMETA2_WORKING_COPY";

    /**
     * Parses a part's data, given the version name, into the model type.
     */
    private final MetadataModel<T> model;

    private final BwmetaReaderMode readerMode;

    /** Versions in the order they are tried. */
    private final String[] versions;

    /** Working copy parts of the same versions, in the same order. */
    private final String[] workingCopies;

    public BwmetaCatalogObjectConverter(MetadataModel<T> model, boolean preferBwmeta2) {
        // Defaults to ONLY_APPROVED, so working copy parts are never read.
        this(model, preferBwmeta2, BwmetaReaderMode.ONLY_APPROVED);
    }

    public BwmetaCatalogObjectConverter(MetadataModel<T> model, boolean preferBwmeta2, BwmetaReaderMode readerMode) {
        this.model = model;
        this.readerMode = readerMode;
        // With preferBwmeta2 true the order is BWMETA2, then BWMETA1.
        this.versions = preferBwmeta2 ? new String[] { BWMETA2, BWMETA1 } : new String[] { BWMETA1, BWMETA2 };
        // Must keep the same order as versions, because readFirstPresent looks up the version name
        // by the index into this array.
        this.workingCopies = preferBwmeta2 ? new String[] { BWMETA2_WORKING_COPY, BWMETA1_WORKING_COPY }
                : new String[] { BWMETA1_WORKING_COPY, BWMETA2_WORKING_COPY };
    }

    @Override
    public T convert(CatalogObject<String> object, Object... hints) throws ModelDataSourceException {
        T result = null;
        // PREFER_WORKING_COPY and ONLY_WORKING_COPY try the working copies before anything else.
        if (readerMode != BwmetaReaderMode.ONLY_APPROVED) {
            result = readFirstPresent(object, workingCopies);
        }
        // Approved parts are the fallback when no working copy was read, except in
        // ONLY_WORKING_COPY. For example, PREFER_WORKING_COPY on an object holding only BWMETA1
        // finds no working copy and then reads BWMETA1.
        if (result == null && readerMode != BwmetaReaderMode.ONLY_WORKING_COPY) {
            result = readFirstPresent(object, versions);
        }
        return result;
    }

    private T readFirstPresent(CatalogObject<String> object, String[] partTypes) throws ModelDataSourceException {
        for (int i = 0; i < partTypes.length; i++) {
            CatalogObjectPart<String> part = object.getPart(partTypes[i]);
            if (part != null) {
                try {
                    // The version name comes from versions at the same index, so a
                    // BWMETA2_WORKING_COPY part in position i is parsed as the version at
                    // versions[i]; this relies on both arrays sharing one order.
                    return model.read(versions[i], part.getData());
                } catch (TransformationException e) {
                    // The message names the part type and the object id.
                    throw new ModelDataSourceException("Cannot read " + partTypes[i] + " of " + object.getId().getId(), e);
                }
            }
        }
        // Reached when the object holds none of the given part types.
        return null;
    }
}
