package pl.edu.sybeto.yadda.client.browser.views;

import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.edu.sybeto.yadda.aas.proxy.licenses.ILicenseMapper;

/**
 * Helpers shared by the report views.
 */
public final class ViewConstants {

	/** Puts a title's leading article at its end, so titles sort by their first real word. */
	public static final PrefixSwapper prefixSwapper = new PrefixSwapper();

	private ViewConstants() {
	}

	/** The indexes of the licences the mapper knows, as set bits. */
	public static BitSet getLicenses(Set<String> licenses, ILicenseMapper licenseMapper) {
		BitSet bits = new BitSet();
		for (String license : licenses) {
			int index = licenseMapper.getLicenseIndex(license);
			if (index >= 0) {
				bits.set(index);
			}
		}
		return bits;
	}

	public static class PrefixSwapper {

		private final Map<String, List<String>> articles = new HashMap<String, List<String>>();

		PrefixSwapper() {
			articles.put("en", Arrays.asList("The", "An", "A"));
			articles.put("de", Arrays.asList("Der", "Die", "Das", "Ein", "Eine"));
			articles.put("fr", Arrays.asList("Les", "Le", "La", "Une", "Un"));
		}

		/**
		 * "The Journal" in English gives "Journal, The". A null language tries the articles of
		 * every language; a text with no leading article comes back as it is, and null as null.
		 */
		public String swapPrefix(String text, String lang) {
			if (text == null) {
				return null;
			}
			for (Map.Entry<String, List<String>> language : articles.entrySet()) {
				if (lang != null && !lang.equals(language.getKey())) {
					continue;
				}
				for (String article : language.getValue()) {
					if (text.startsWith(article + " ") && text.length() > article.length() + 1) {
						return text.substring(article.length() + 1).trim() + ", " + article;
					}
				}
			}
			return text;
		}
	}
}
