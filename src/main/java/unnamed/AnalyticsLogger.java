/*
 * Writes each event name as an info line tagged "Analytics", and does nothing more.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Records an analytics event by name in the app's log.
 */
public class AnalyticsLogger {

    public static void analysticsEvent(Context context, String event) {
        Log.i("Analytics", event);
    }

}
