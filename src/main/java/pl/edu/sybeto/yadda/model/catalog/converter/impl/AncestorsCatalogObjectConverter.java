package pl.edu.sybeto.yadda.model.catalog.converter.impl;

import pl.edu.sybeto.yadda.client.io.AncestorsSerializer;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;

/**
 * Ancestors v3 (list of ElementInfoField) converter.
 * 
 * @see SinglePartConverter
 */
public class AncestorsCatalogObjectConverter extends SinglePartConverter<Ancestors> implements
		CatalogObjectConverter<Ancestors> {

	public AncestorsCatalogObjectConverter() {
		// The key string names this stored part. The raw Serializer cast skips generic type
		// checks, so the serializer must actually handle Ancestors values.
		super("ELEMENT_ANCESTORS_V3", (Serializer) new AncestorsSerializer());
	}

}
