package pl.edu.sybeto.yadda.model.catalog.converter.impl;

import pl.edu.sybeto.yadda.aal.io2.AalHistorySerializer;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;

/**
 * Element security information v2 (list of SecurityEntry) converter.
 * 
 * @see SinglePartConverter
 */
public class SecurityEntryCatalogObjectConverter extends SinglePartConverter<SecurityEntry> {

    public SecurityEntryCatalogObjectConverter() {
	super("dl.securityEntry", new AalHistorySerializer());
    }

}
