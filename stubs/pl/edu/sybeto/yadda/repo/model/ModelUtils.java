/* Stand-in for the framework's model helpers; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.repo.model;

public final class ModelUtils {

    private ModelUtils() {
    }

    /** The text cut to at most maxLength characters; null stays null. */
    public static String trimString(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
