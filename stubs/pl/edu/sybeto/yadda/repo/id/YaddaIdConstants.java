/* Stand-in for the framework's level identifiers; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.repo.id;

public final class YaddaIdConstants {

    private static final String LEVEL = "bwmeta1.level.hierarchy_";

    public static final String ID_LEVEL_BOOK_PUBLISHER = LEVEL + "Book_Publisher";
    public static final String ID_LEVEL_BOOK_SERIES = LEVEL + "Book_Series";
    public static final String ID_LEVEL_BOOK_BOOK = LEVEL + "Book_Book";
    public static final String ID_LEVEL_BOOK_PART = LEVEL + "Book_Part";
    public static final String ID_LEVEL_BOOK_CHAPTER = LEVEL + "Book_Chapter";
    public static final String ID_LEVEL_BOOK_SECTION = LEVEL + "Book_Section";
    public static final String ID_LEVEL_JOURNAL_PUBLISHER = LEVEL + "Journal_Publisher";
    public static final String ID_LEVEL_JOURNAL_JOURNAL = LEVEL + "Journal_Journal";
    public static final String ID_LEVEL_JOURNAL_YEAR = LEVEL + "Journal_Year";
    public static final String ID_LEVEL_JOURNAL_VOLUME = LEVEL + "Journal_Volume";
    public static final String ID_LEVEL_JOURNAL_NUMBER = LEVEL + "Journal_Number";
    public static final String ID_LEVEL_JOURNAL_ARTICLE = LEVEL + "Journal_Article";
    public static final String ID_LEVEL_SCIENTIFIC_INSTITUTION = LEVEL + "Scientific_Institution";
    public static final String ID_LEVEL_SCIENTIFIC_ENTITY = LEVEL + "Scientific_Entity";
    public static final String ID_LEVEL_SCIENTIFIC_WORK = LEVEL + "Scientific_Work";
    public static final String ID_LEVEL_SCIENTIFIC_MASTER = LEVEL + "Scientific_Master";
    public static final String ID_LEVEL_SCIENTIFIC_PHD = LEVEL + "Scientific_PhD";

    private YaddaIdConstants() {
    }
}
