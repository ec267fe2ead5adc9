package pl.edu.sybeto.yadda.client.hierarchy;

/**
 * The fields of an ElementInfo a caller asks the services to fill.
 */
public enum ElementInfoFieldData {
	ANCESTORS, CONTRIBUTORS, ISSN, KEYWORDS, POSITION, PUBLICATION_DATE, PUBLICATION_PLACE, TAGS;

	public static final ElementInfoFieldData[] ALL_FIELDS = values();
}
