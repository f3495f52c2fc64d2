// Stand-in for the Heyzap SDK's start call: it gives the SDK its publisher id.
package unnamed;

import android.content.Context;

import com.heyzap.sdk.ads.HeyzapAds;

/**
 * Only stores the publisher id; the context is ignored.
 */
public class HeyzapSetup {

    public static void initialize(Context context, String publisherId) {
        HeyzapAds.publisherId = publisherId;
    }
}
