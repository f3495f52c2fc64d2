/*
 * An ordered list of network entries that serialises to {"networks": [{"id", "name"}, ...]} and
 * back. fromJson rebuilds the entries in array order and marks the result as read from cache.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The networks to try for an ad request, in order; fromCache is set on a response read from storage.
 */
public class AdResponse {
    public final List<NetworkEntry> networks = new ArrayList<>();
    public boolean fromCache;

    /**
     * The entry's position in the mediation order.
     */
    public int getMediationInfo(NetworkEntry entry) {
        // indexOf compares with equals: the result is -1 when the entry is absent, and the first
        // position when it appears twice.
        return networks.indexOf(entry);
    }

    public JSONObject toJson() {
        JSONArray array = new JSONArray();
        for (NetworkEntry entry : networks) {
            Map<String, String> values = new HashMap<>();
            values.put("id", entry.networkId);
            values.put("name", entry.getName());
            array.put(new JSONObject(values));
        }
        return new JSONObject(Collections.singletonMap("networks", array));
    }

    public static AdResponse fromJson(JSONObject json) throws JSONException {
        AdResponse response = new AdResponse();
        JSONArray array = json.getJSONArray("networks");
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            // getString throws JSONException when an entry lacks id or name, so one bad entry
            // fails the whole response.
            response.networks.add(new NetworkEntry(entry.getString("id"), entry.getString("name")));
        }
        response.fromCache = true;
        return response;
    }
}
