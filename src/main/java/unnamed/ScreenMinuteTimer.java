/*
 * Derives a minute count from the elapsed-realtime clock.
 */
package unnamed;

import android.os.Process;
import android.os.SystemClock;
import android.text.format.DateUtils;

/**
 * Counts whole minutes since the process started.
 */
public class ScreenMinuteTimer {

    public static long currentMinute() {
        // Integer division floors the result: 119,999 ms since start gives minute 1.
        return (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / DateUtils.MINUTE_IN_MILLIS;
    }

}
