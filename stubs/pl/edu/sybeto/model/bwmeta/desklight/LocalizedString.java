/* Stand-in for the desklight model's text in a language; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.desklight;

import java.io.Serializable;

public class LocalizedString implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String lang;

    private final String text;

    public LocalizedString(String lang, String text) {
        this.lang = lang;
        this.text = text;
    }

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }
}
