// Stand-in for the IronSource SDK's placement setup: the placement each activity's banners load for.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Weak keys let an activity's placement go once the activity is collected.
 */
public class PlacementRegistry {

    static final Map<Context, String> placements = new WeakHashMap<Context, String>();

    public static void register(Activity activity, String placement) {
        placements.put(activity, placement);
    }
}
