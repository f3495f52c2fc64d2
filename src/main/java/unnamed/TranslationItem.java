/*
 * Holds one bubble's texts in final fields set once in the constructor, so an item never changes
 * after it is built.
 */
package unnamed;

/**
 * One conversation bubble: what one side said and its translation. isFrom tells the side.
 */
public class TranslationItem {

    /**
     * The words as said on this side; getTranslatedText gives the other language's version.
     */
    private final String srcText;
    private final String translatedText;
    private final boolean isFrom;

    public TranslationItem(String srcCode, String srcName, String srcText, String dstCode, String dstName,
                           String translatedText, boolean isFrom) {
        this.srcText = srcText;
        this.translatedText = translatedText;
        this.isFrom = isFrom;
    }

    public String getSrcText() {
        return srcText;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public boolean isFrom() {
        return isFrom;
    }

}
