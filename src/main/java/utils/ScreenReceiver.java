/*
 * Logs an analytics event, tagged with ScreenMinuteTimer.currentMinute(), for each screen-off or
 * screen-on broadcast. On screen-on it also runs any pending tasks held by the ScreenTaskManager
 * singleton. Other actions are ignored.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScreenActionConstants;
import unnamed.ScreenMinuteTimer;
import unnamed.ScreenTaskManager;
import unnamed.AnalyticsLogger;

public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ScreenActionConstants.SCREEN_OFF.equals(intent.getAction())) {
            AnalyticsLogger.analysticsEvent(context,
                    "screen_off_in_minute_" + ScreenMinuteTimer.currentMinute());
        } else if (ScreenActionConstants.SCREEN_ON.equals(intent.getAction())) {
            AnalyticsLogger.analysticsEvent(context,
                    "screen_on_in_minute_" + ScreenMinuteTimer.currentMinute());
            // Pending tasks run only on screen-on, and only after that event is logged.
            if (ScreenTaskManager.getInstance().hasPendingTasks()) {
                ScreenTaskManager.getInstance().runTasks();
            }
        }
    }
}
