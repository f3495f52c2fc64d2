/*
 * Persists one ad response per ad type and placement in AdStorage as Codec-encoded JSON. Both
 * methods synchronize on the instance, so a save and a read cannot interleave.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class KeyedAdResponseCache implements AdResponseCache {
    private String prefix;
    private AdType adType;

    public KeyedAdResponseCache(AdType adType, String prefix) {
        this.adType = adType;
        this.prefix = prefix;
    }

    public KeyedAdResponseCache(AdType adType) {
        this(adType, "no");
    }

    /**
     * With prefix "no", type id T and placement id P the key is "no-T_P"; a null placement gives
     * "no-T".
     */
    private String buildKey(AdPlacement placement) {
        String key = this.prefix + "-" + this.adType.id;
        if (placement != null) {
            key += "_" + placement.id;
        }
        return key;
    }

    @Override
    public final synchronized void saveResponse(AdPlacement placement, AdResponse response) {
        // Responses loaded from the cache are not written back, and a null response deletes the
        // entry.
        if (response != null && response.fromCache) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (response != null) {
            AdStorage.put(context, this.buildKey(placement), Codec.encode(response.toJson().toString()));
        } else {
            AdStorage.remove(context, this.buildKey(placement));
        }
    }

    @Override
    public final synchronized AdResponse getResponse(AdPlacement placement) {
        Context context = AppContextHolder.getContext();
        String json = AdStorage.get(context, this.buildKey(placement));
        if (json == null) {
            return null;
        } else {
            try {
                return AdResponse.fromJson(new JSONObject(Codec.decode(json)));
            } catch (Exception e) {
                AdStorage.remove(context, this.buildKey(placement));
                return null;
            }
        }
    }
}
