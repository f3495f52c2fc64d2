package unnamed;

import android.os.SystemClock;

/**
 * Counts whole minutes since the process started.
 */
public class ScreenMinuteTimer {

    private static final long START = SystemClock.elapsedRealtime();

    public static long currentMinute() {
        return (SystemClock.elapsedRealtime() - START) / 60000;
    }

}
