/*
 * Feeds one VideoEventTracker START, PAUSE, START, PAUSE for a NativeAd and checks what reaches
 * the ad's listener, and when.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoEventTrackerTest {

    @Test
    public void forwardsOnceUnlessRepeatable() {
        final List<String> events = new ArrayList<>();
        NativeAd ad = new NativeAd("ad1");
        ad.listener = (target, event) -> events.add(target.getId() + " " + event.data);
        VideoEventTracker tracker = new VideoEventTracker(ad);
        for (VideoEvent.Data data : new VideoEvent.Data[]{VideoEvent.Data.START, VideoEvent.Data.PAUSE,
                VideoEvent.Data.START, VideoEvent.Data.PAUSE}) {
            tracker.trackVideoEvent(new VideoEvent(data));
        }
        // Nothing is delivered until the main looper runs, so trackVideoEvent posts its forwarding
        // rather than calling the listener directly.
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        // The second START is dropped while both PAUSEs pass: START is forwarded once per tracker,
        // PAUSE every time, in the order tracked.
        assertEquals("[ad1 START, ad1 PAUSE, ad1 PAUSE]", events.toString());
    }
}
