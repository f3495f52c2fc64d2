/*
 * LanguageAdapter calls it after a tap has marked that language checked.
 */
package unnamed;

import ai.smart.translator.api.Language;

public interface LanguageSelectListener {

    void onLanguageSelected(Language language);

}
