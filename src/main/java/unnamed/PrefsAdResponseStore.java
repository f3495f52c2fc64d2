package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Keeps one AdConfig as encoded JSON under a fixed key in AdStorage.
 */
public final class PrefsAdResponseStore implements AdResponseStore {
    private String key;

    public PrefsAdResponseStore(String key) {
        this.key = key;
    }

    @Override
    public final void saveResponse(AdConfig response) {
        // A config loaded from storage is not written back. Null removes the stored entry.
        if (response != null && response.cached) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (response != null) {
            AdStorage.put(context, this.key, Codec.encode(response.toJson().toString()));
        }
        else {
            AdStorage.remove(context, this.key);
        }
    }

    @Override
    public final AdConfig getResponse() {
        AdConfig result;
        Context context = AppContextHolder.getContext();
        String response = AdStorage.get(context, this.key);
        if (response == null) {
            return null;
        }
        // An entry that cannot be decoded or parsed is deleted and null is returned, so later
        // reads miss instead of failing again.
        try {
            result = AdConfig.fromJson(new JSONObject(Codec.decode(response)));
        } catch (Exception e) {
            (new Object[1])[0] = e;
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
