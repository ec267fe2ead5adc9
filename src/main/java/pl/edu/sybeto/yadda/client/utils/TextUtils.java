package pl.edu.sybeto.yadda.client.utils;

/**
 * Text helpers.
 */
public final class TextUtils {

	private TextUtils() {
	}

	/** Trims the text and puts one space for each run of white space; null stays null. */
	public static String normalize(String text) {
		return text == null ? null : text.trim().replaceAll("\\s+", " ");
	}
}
