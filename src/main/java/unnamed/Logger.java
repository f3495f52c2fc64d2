/*
 * Writes debug, info and error messages to the platform log, all under the tag Ads.
 */
package unnamed;

import android.util.Log;

/**
 * The ad library's log, written to android.util.Log under one tag.
 */
public class Logger {

    private static final String TAG = "Ads";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * Formats the message from the arguments; a Throwable as the last argument is logged with it.
     */
    public static void error(String format, Object... args) {
        // With no arguments there is no Throwable. A trailing one still counts as a format
        // argument, so error("load %s failed", "x", e) logs "load x failed" with e attached.
        Object last = args.length > 0 ? args[args.length - 1] : null;
        Log.e(TAG, String.format(format, args), last instanceof Throwable ? (Throwable) last : null);
    }

}
