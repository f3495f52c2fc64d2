/*
 * Keeps one AdConfig under a fixed AdStorage key as Codec-encoded JSON. Configs marked cached are
 * not written back, and saving null erases the entry, as clearResponse does.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class PrefsAdResponseStore implements AdResponseStore {
    private String key;

    public PrefsAdResponseStore(String key) {
        this.key = key;
    }

    @Override
    public final void saveResponse(AdConfig config) {
        if (config != null && config.cached) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (config != null) {
            AdStorage.put(context, this.key, Codec.encode(config.toJson().toString()));
        }
        else {
            AdStorage.remove(context, this.key);
        }
    }

    @Override
    public final AdConfig getResponse() {
        AdConfig result;
        Context context = AppContextHolder.getContext();
        String encoded = AdStorage.get(context, this.key);
        if (encoded == null) {
            return null;
        }
        try {
            result = AdConfig.fromJson(new JSONObject(Codec.decode(encoded)));
        } catch (Exception e) {
            // An entry that cannot be decoded or parsed is removed, so the next read returns null
            // at once.
            AdStorage.remove(context, this.key);
            result = null;
        }
        return result;
    }

    @Override
    public final void clearResponse() {
        AdStorage.remove(AppContextHolder.getContext(), this.key);
    }
}
