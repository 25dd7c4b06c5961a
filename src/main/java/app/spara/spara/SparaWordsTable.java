/*
 * Holds the sp_words table and column names used by both database classes, plus the CREATE
 * statement that SparaDBHelper runs.
 */
package app.spara.spara;

public class SparaWordsTable {
    public static final String TABLE_NAME = "sp_words";
    public static final String WORDS_ID = "words_id";
    public static final String SPANISH_WORD = "spanish_word";
    public static final String ARABIC_WORD = "arabic_word";

    /**
     * words_id numbers rows automatically, so inserts only supply the two word columns.
     */
    public static final String CREATE_TABLE = " CREATE TABLE "+TABLE_NAME+"("
            +WORDS_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT , "
            +SPANISH_WORD+" TEXT, "
            +ARABIC_WORD+" TEXT);";
}
