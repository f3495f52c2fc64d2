// Stand-in for the Heyzap SDK's banner view: an empty 320x50 dp view whose load reports to its
// listener on the main thread, loaded, or an error while the SDK is not started.
package com.heyzap.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerAdView extends View {

    private HeyzapAds.BannerListener listener;

    public BannerAdView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(320 * density));
        setMinimumHeight(Math.round(50 * density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setBannerListener(HeyzapAds.BannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean started = HeyzapAds.publisherId != null && !HeyzapAds.publisherId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (started) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdError(this, new HeyzapAds.BannerError("not_started", "Heyzap is not started"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
