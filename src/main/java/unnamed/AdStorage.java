/*
 * Static helpers over the "ads" preferences file, private to the app, storing strings by key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's saved strings, kept in their own SharedPreferences file.
 */
public class AdStorage {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply saves in the background: get returns the value at once, but it may not be on disk
        // yet.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is saved under the key.
     */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

}
