package pl.edu.sybeto.yadda.model.catalog.converter.impl;

import pl.edu.sybeto.yadda.client.io.AncestorsSerializer;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;

/**
 * Ancestors v3 (list of ElementInfoField) converter.
 * 
 * @see SinglePartConverter
 */
public class AncestorsCatalogObjectConverter extends SinglePartConverter<Ancestors> implements
		CatalogObjectConverter<Ancestors> {

	public AncestorsCatalogObjectConverter() {
		// The key string names this stored part.
		super("ELEMENT_ANCESTORS_V3", new AncestorsSerializer());
	}

}
