/*
 * Hands a target to a callback on the main thread, always by posting, so the callback runs later
 * even when the caller is already on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks with their target on the main thread.
 */
public class MainThreadDispatcher {

    /**
     * A null target means nobody listens, so nothing is posted.
     */
    public static void post(final Object target, final Callback callback) {
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(target);
            }
        });
    }

    /**
     * The tag names the caller in the log.
     */
    public static void post(String tag, Object target, Callback callback) {
        // Logged before the null check, so it appears even when nothing is posted.
        Logger.log(tag);
        post(target, callback);
    }

}
