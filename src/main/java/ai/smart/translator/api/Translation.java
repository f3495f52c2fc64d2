/*
 * Gson sets translatedText from the key of the same name by reflection; getTranslatedText gives
 * null when the entry lacks it.
 */
package ai.smart.translator.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of "translations".
 */
public class Translation {
    @SerializedName("translatedText")
    @Expose
    private String translatedText;

    public String getTranslatedText() {
        return translatedText;
    }
}
