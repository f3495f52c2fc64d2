/*
 * Reports one native ad's video events to the ad's listener on the main thread.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class VideoEventTracker {
    private Set<VideoEvent.Data> trackedEvents = new HashSet<>();
    private NativeAd ad;

    public VideoEventTracker(NativeAd ad) {
        this.ad = ad;
    }

    public final synchronized void trackVideoEvent(final VideoEvent event) {
        // Non-repeatable events are reported only once
        if ((!event.data.repeatable) && (this.trackedEvents.contains(event.data))) {
            return;
        }
        // Repeatable events are added too; the set needs them only to spot repeats, judged by
        // equals and hashCode of VideoEvent.Data.
        this.trackedEvents.add(event.data);
        Object[] logArgs = new Object[2];
        logArgs[0] = event.data;
        logArgs[1] = this.ad.getId();
        MainThreadDispatcher.post("NativeAdVideoEventTrackingManager.trackVideoEvent", this.ad, new Callback()
        {
            @Override
            public final void invoke(Object target) {
                // The listener is read when the callback runs, not when it is posted.
                NativeAd nativeAd = (NativeAd) target;
                nativeAd.listener.onVideoEvent(nativeAd, event);
            }
        });
    }
}
