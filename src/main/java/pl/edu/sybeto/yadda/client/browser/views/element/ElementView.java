package pl.edu.sybeto.yadda.client.browser.views.element;

/**
 * Names in the report view of elements (relation repElementView): the ext id columns of an
 * element's ancestors at hierarchy index 0 to 5, and the aggregating views that count the
 * elements under each of those columns, in the same order.
 */
public class ElementView {

	public static final String NAME = "repElementView";

	public static final String[] FIELDS_IDX_EXT_ID = { "idx0ExtId", "idx1ExtId", "idx2ExtId", "idx3ExtId", "idx4ExtId",
			"idx5ExtId" };

	public static final String[] AGGREGATIONS_LEVEL = { "countByIdx0", "countByIdx1", "countByIdx2", "countByIdx3",
			"countByIdx4", "countByIdx5" };
}
