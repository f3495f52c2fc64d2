// Stand-in for the InMobi SDK's banner: an empty view whose load reports to its listener on the
// main thread, loaded, or failed while the SDK has no account id (set by unnamed.InMobiSetup).
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends View {

    public static String accountId;

    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        // placementId is ignored here; the InMobi banner uses it to request ads for that
        // placement.
        super(context);
    }

    /**
     * The stand-in takes its size from its layout params alone.
     */
    public void setBannerSize(int widthDp, int heightDp) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean initialized = accountId != null && !accountId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (initialized) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(
                        InMobiAdRequestStatus.StatusCode.NOT_INITIALIZED, "No account id"));
            }
        });
    }
}
