package pl.edu.sybeto.yadda.model.catalog.converter.impl;

/**
 * Which versions of an object's bwmeta a converter reads: the approved one, the working copy
 * when there is one, or the working copy alone.
 */
public enum BwmetaReaderMode {
    ONLY_APPROVED, PREFER_WORKING_COPY, ONLY_WORKING_COPY
}
