/* Stand-in for the desklight model's texts in several languages; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocalizedStringSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<LocalizedString> values = new ArrayList<LocalizedString>();

    public LocalizedStringSet add(String lang, String text) {
        values.add(new LocalizedString(lang, text));
        return this;
    }

    /** The first text added, or null when there is none. */
    public LocalizedString getDefault() {
        return values.isEmpty() ? null : values.get(0);
    }

    public List<LocalizedString> getValues() {
        return values;
    }

    public Set<String> getLangs() {
        Set<String> langs = new LinkedHashSet<String>();
        for (LocalizedString value : values) {
            langs.add(value.getLang());
        }
        return langs;
    }

    /** The first text in the language, or null. */
    public String getText(String lang) {
        for (LocalizedString value : values) {
            if (lang == null ? value.getLang() == null : lang.equals(value.getLang())) {
                return value.getText();
            }
        }
        return null;
    }
}
