/*
 * A plain settings object that round-trips through JSON. toJson writes the fields into an object,
 * and fromJson reads them back and flags the result as cached. A new AdConfig has every number at
 * zero and settings null.
 */
package unnamed;

import android.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad settings in use: load timeout and retries, the size of ads and their assets, and the asset
 * settings. cached is set on a config read from storage.
 */
public class AdConfig {
    public int timeout;
    public int retryCount;
    public int width;
    public int height;
    public String settings;
    public boolean cached;

    /**
     * Every ad type gets the config's width and height.
     */
    public Size getAdSize(AdType type) {
        return new Size(width, height);
    }

    public JSONObject toJson() {
        Map<String, Object> values = new HashMap<>();
        values.put("timeout", timeout);
        values.put("retryCount", retryCount);
        values.put("width", width);
        values.put("height", height);
        // A null settings is left out of the JSON, and fromJson's optString then gives null again,
        // so the round trip keeps it null.
        if (settings != null) {
            values.put("settings", settings);
        }
        return new JSONObject(values);
    }

    public static AdConfig fromJson(JSONObject json) throws JSONException {
        AdConfig config = new AdConfig();
        // getInt throws JSONException when a number key is missing, so a partial object yields no
        // config at all.
        config.timeout = json.getInt("timeout");
        config.retryCount = json.getInt("retryCount");
        config.width = json.getInt("width");
        config.height = json.getInt("height");
        config.settings = json.optString("settings", null);
        config.cached = true;
        return config;
    }
}
