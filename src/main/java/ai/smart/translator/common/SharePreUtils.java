/*
 * Stores the user's language choices and a cached language list in one private SharedPreferences
 * file named ApplicationPreference. Each constructor call opens that file and puts the
 * preferences, the editor and the object itself into static fields. As a result, getInstance
 * returns the most recently built object, or null before any has been built. Plain strings are
 * written with apply, and the language list is stored as a Gson JSON string.
 */
package ai.smart.translator.common;

import ai.smart.translator.MyApplication;
import ai.smart.translator.api.Language;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SharePreUtils {
    private static final String TAG = "SharePreUtils";
    private Context context;
    private static SharePreUtils instance;
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    private static final String FROM_LANGUAGE_CODE_TAG = "FROM_LANGUAGE_CODE_TAG";
    private static final String FROM_LANGUAGE_TEXT_TAG = "FROM_LANGUAGE_TEXT_TAG";
    private static final String TO_LANGUAGE_CODE_TAG = "TO_LANGUAGE_CODE_TAG";
    private static final String TO_LANGUAGE_TEXT_TAG = "TO_LANGUAGE_TEXT_TAG";

    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Uses the application context, so an instance is not tied to any activity; each call replaces
     * the static editor that every instance shares.
     */
    public SharePreUtils() {
        context = MyApplication.getInstance();
        instance = this;
        pref = context.getSharedPreferences("ApplicationPreference",PRIVATE_MODE);
        editor = pref.edit();
    }

    public static SharePreUtils getInstance(){
        return instance;
    }

    public void saveLangCode(String langCode){
        editor.putString("langCode", langCode);
        editor.apply();
    }

    public String getLangCode(){ return pref.getString("langCode", null);}

    public void saveGGLanguage(List<Language> languages){
        Gson gon = new Gson();
        String json = gon.toJson(languages);
        editor.putString("gglanguageList", json);
        editor.apply();
    }

    /**
     * Reads back what saveGGLanguage stored; the TypeToken keeps the element type so Gson builds
     * Language objects rather than maps. If nothing was saved, the empty default string is parsed,
     * and Gson returns null for it.
     */
    public List<Language> getGGLanguages(){
        Gson gon = new Gson();
        String gsonStr = pref.getString("gglanguageList", "");
        Log.d(TAG, "getUser: " + gsonStr);

        TypeToken<List<Language>> listLanguage = new TypeToken<List<Language>>(){};
        return gon.fromJson(gsonStr, listLanguage.getType());
    }

    /**
     * Code and display text are saved as a pair; each getter takes a caller default that is
     * returned when nothing has been saved under its key.
     */
    public void saveFromLang(String langCode, String langText) {
        editor.putString(FROM_LANGUAGE_CODE_TAG, langCode).apply();
        editor.putString(FROM_LANGUAGE_TEXT_TAG, langText).apply();
    }

    public String getFromLangCode(String defaultLang) {
        return pref.getString(FROM_LANGUAGE_CODE_TAG, defaultLang);
    }

    public String getFromLangText(String defaultLang) {
        return pref.getString(FROM_LANGUAGE_TEXT_TAG, defaultLang);
    }

    public void saveToLang(String langCode, String langText) {
        editor.putString(TO_LANGUAGE_CODE_TAG, langCode).apply();
        editor.putString(TO_LANGUAGE_TEXT_TAG, langText).apply();
    }

    public String getToLangCode(String defaultLang) {
        return pref.getString(TO_LANGUAGE_CODE_TAG, defaultLang);
    }

    public String getToLangText(String defaultLang) {
        return pref.getString(TO_LANGUAGE_TEXT_TAG, defaultLang);
    }
}
