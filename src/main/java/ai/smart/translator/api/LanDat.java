/*
 * Gson sets languages from the "languages" key by reflection; when the key is absent, the field
 * and getLanguages stay null.
 */
package ai.smart.translator.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of "data" in a languages response.
 */
public class LanDat {
    @SerializedName("languages")
    @Expose
    private List<Language> languages;

    public List<Language> getLanguages() {
        return languages;
    }
}
