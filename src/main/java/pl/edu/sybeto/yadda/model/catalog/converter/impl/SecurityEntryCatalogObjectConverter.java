package pl.edu.sybeto.yadda.model.catalog.converter.impl;

import pl.edu.sybeto.yadda.aal.io2.AalHistorySerializer;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;

/**
 * Element security information v2 (list of SecurityEntry) converter.
 * 
 * @see SinglePartConverter
 */
public class SecurityEntryCatalogObjectConverter extends SinglePartConverter<SecurityEntry> {

    public SecurityEntryCatalogObjectConverter() {
	// The raw Serializer cast skips generic type checks, so AalHistorySerializer must handle
	// SecurityEntry values stored under this key.
	super("dl.securityEntry", (Serializer) new AalHistorySerializer());
    }

}
