/* Stand-in for the framework's author name parser; see README, "Stand-ins". SimpleAuthorParser implements it. */
package pl.edu.sybeto.yadda.tools.content;

import pl.edu.sybeto.yadda.tools.metadata.model.DocAuthor;

public interface IAuthorParser {

    /** The key a surname sorts by, or null when it has none. */
    String getSurnameSortKey(String surname);

    /** The names in a full author text, or null when the text holds none. */
    DocAuthor parse(String text);
}
