/* Stand-in for the Y model's name; see README, "Stand-ins". */
package pl.edu.sybeto.model.bwmeta.y;

import java.io.Serializable;

public class YName implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The type of a whole name, as opposed to a part such as "forenames" or "surname". */
    public static final String CANONICAL = "canonical";

    private final String lang;

    private final String text;

    private final String type;

    public YName(String lang, String text, String type) {
        this.lang = lang;
        this.text = text;
        this.type = type;
    }

    public String getLang() {
        return lang;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
