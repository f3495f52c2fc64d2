/*
 * Gson sets translations from the "translations" key by reflection, in the order of the JSON
 * array; when the key is absent the list stays null.
 */
package ai.smart.translator.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of "data" in a translate response: one translation per query.
 */
public class TransDat {
    @SerializedName("translations")
    @Expose
    private List<Translation> translations;

    public List<Translation> getTranslations() {
        return translations;
    }
}
