/*
 * A plain holder of four strings for one meaning group, each null until set, with getters and
 * setters only and no checks.
 */
package unnamed;

/**
 * One meaning group of a dictionary word: its grammar (part of speech), meaning, synonyms and
 * antonyms.
 */
public class MeaningItem {

    private String grammar;
    private String meaning;
    private String synonym;
    private String antonym;

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getSynonym() {
        return synonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public String getAntonym() {
        return antonym;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }
}
