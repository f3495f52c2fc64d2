package unnamed;

import android.os.Process;
import android.os.SystemClock;

/**
 * Counts whole minutes since the process started.
 */
public class ScreenMinuteTimer {

    public static long currentMinute() {
        return (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 60000;
    }

}
