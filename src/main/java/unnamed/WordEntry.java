/*
 * A plain bean filled by setters and read by getters; a field no caller sets keeps the Java
 * default of 0 or null.
 */
package unnamed;

/**
 * One row of the dictionary's dic table, or a setting read from its gen table. The definition is
 * the def column's JSON array text, which MeaningActivity reads back as the word's meanings.
 */
public class WordEntry {

    /**
     * The value WordListAdapter.getItemId reports for this word's row.
     */
    private int id;
    private String word;
    private String meanings;
    private int favorite;
    private String pronunciation;
    private int textSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeanings() {
        return meanings;
    }

    /**
     * The definition text is stored in meanings, so getMeanings returns whatever was passed here.
     */
    public void setDefinition(String definition) {
        this.meanings = definition;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
