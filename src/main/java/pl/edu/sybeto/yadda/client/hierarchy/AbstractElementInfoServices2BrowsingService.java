/*
 * Packs a browsing entry's extra data as a two-character relation code followed by an encoded
 * ElementInfoFieldData array, and splits it back.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import pl.edu.sybeto.yadda.client.browser.util.AbstractServices2BrowsingService;

public abstract class AbstractElementInfoServices2BrowsingService<T> extends AbstractServices2BrowsingService<T> {

	protected static final int RELATION_ENCODED_LEN = 2;
	protected InfoService infoService;
	
	protected Object[] decodeExtraData(String extraData) {
		return new Object[] { extraData.substring(0, RELATION_ENCODED_LEN),
				ElementInfoFieldData.decodeArray(extraData
								.substring(RELATION_ENCODED_LEN)) };
	}
	
	/**
	 * values[0] must be exactly two characters long, or decodeExtraData splits the string at the
	 * wrong place.
	 */
	protected String encodeExtraData(Object... values) {
		String relation = (String) values[0];
		ElementInfoFieldData[] fields = (ElementInfoFieldData[]) values[1];
		return relation + ElementInfoFieldData.encodeArray(fields);
	}
}
