/* Stand-in for the metadata model's parsed author name; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.tools.metadata.model;

public class DocAuthor {

    private final String forenames;

    private final String surname;

    private final String sortKey;

    public DocAuthor(String forenames, String surname, String sortKey) {
        this.forenames = forenames;
        this.surname = surname;
        this.sortKey = sortKey;
    }

    public String getForenames() {
        return forenames;
    }

    public String getSurname() {
        return surname;
    }

    /** The surname's sort key. */
    public String getSortKey() {
        return sortKey;
    }
}
