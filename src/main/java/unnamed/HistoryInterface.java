/*
 * Accessors for a stored translation record: language codes and texts on both sides, two flags,
 * and a read-only creation timestamp.
 */
package unnamed;

public interface HistoryInterface {

    /**
     * No setter is declared here, so through this interface the timestamp can only be read.
     */
    long getCreateAtTimeStamp();

    String getFromLangCode();
    void setFromLangCode(String value);

    String getFromLangText();
    void setFromLangText(String value);

    String getToLangCode();
    void setToLangCode(String value);

    String getToLangText();
    void setToLangText(String value);

    String getFromText();
    void setFromText(String value);

    String getToText();
    void setToText(String value);

    boolean getIsFavories();
    void setIsFavories(boolean value);

    boolean getMIsBackVisible();
    void setMIsBackVisible(boolean value);

}
