/*
 * A single callback through which a translation item is handed off to be spoken.
 */
package unnamed;

/**
 * Speaks a conversation item's translation; isFrom picks the from-language engine.
 */
public interface SpeakListener {

    void onSpeak(TranslationItem item, boolean isFrom);

}
