/*
 * Stand-in for the framework's author name parser (see README, "Stand-ins"): "Surname, Forenames"
 * or "Forenames Surname"; a surname sorts by its lower-case letters without accents.
 */
package pl.edu.sybeto.yadda.tools.content;

import java.text.Normalizer;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import pl.edu.sybeto.yadda.tools.metadata.model.DocAuthor;

public class SimpleAuthorParser implements IAuthorParser {

    @Override
    public String getSurnameSortKey(String surname) {
        if (StringUtils.isBlank(surname)) {
            return null;
        }
        String letters = Normalizer.normalize(surname.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return letters.replace('\u0142', 'l').replace('\u0141', 'L').toLowerCase(Locale.ROOT);
    }

    @Override
    public DocAuthor parse(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        String trimmed = text.trim();
        int comma = trimmed.indexOf(',');
        int space = trimmed.lastIndexOf(' ');
        String surname;
        String forenames;
        if (comma >= 0) {
            surname = trimmed.substring(0, comma).trim();
            forenames = trimmed.substring(comma + 1).trim();
        } else if (space >= 0) {
            surname = trimmed.substring(space + 1);
            forenames = trimmed.substring(0, space).trim();
        } else {
            surname = trimmed;
            forenames = null;
        }
        return new DocAuthor(StringUtils.defaultIfEmpty(forenames, null), surname, getSurnameSortKey(surname));
    }
}
