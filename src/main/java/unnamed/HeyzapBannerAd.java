/*
 * Wraps a Heyzap BannerAdView behind the MentPlus banner interface. The view is created once in
 * the constructor and reused until destroy. addBanner places the view in a full-screen overlay on
 * the activity at one of nine positions. load starts a request, and setAdListeners sends the
 * view's load, error and click events to whichever callback was stored last. show and hide toggle
 * visibility, and each show posts onAdOpened afterwards; destroy tears down both the view and the
 * overlay.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.squareup.okhttp.Ment;
import com.squareup.okhttp.MentPlus;

import java.lang.ref.WeakReference;

public class HeyzapBannerAd extends MentPlus {

    /**
     * Set in the constructor and nulled by destroy; load and setAdListeners use it outside any try
     * block, the other methods inside one.
     */
    BannerAdView adView;
    /**
     * Overlay built on the first placement and removed by destroy; it stays null if addBanner
     * never ran.
     */
    RelativeLayout container;

    public HeyzapBannerAd(Application application, String id, long extTimeAgg, long extTimeBid) {
        super(application, id, extTimeAgg, extTimeBid);

        HeyzapSetup.initialize(application, id);
        adView = new BannerAdView(AppContextProvider.getContext(application));
    }

    /**
     * The layout rules are built and the view attached on the activity's UI thread, so addBanner
     * can be called from any thread.
     */
    @Override
    public void addBanner(Activity activity, int banner_position) {

        activity.runOnUiThread(() -> placeBanner(banner_position, activity));
    }

    /**
     * Any exception is swallowed, which leaves the banner where it was, or unattached on a first
     * call.
     */
    private void placeBanner(int banner_position, Activity activity) {
        try {

            // WRAP_CONTENT lets the slot take whatever size the banner view measures itself to.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Position codes: 1 top centre, 2 left middle, 3 right middle, 4 screen centre, 5
            // top-left, 6 bottom-left, 7 top-right, 8 bottom-right; any other value, such as 0 or
            // 9, gives bottom centre.
            switch (banner_position) {
                case 1:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 4:
                    // Passing TRUE explicitly is equivalent to the one-argument addRule used in
                    // the other cases.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    break;
                case 5:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 6:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 7:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 8:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }

            // The first call wraps the view in a full-screen RelativeLayout over the activity's
            // content; the activity is held weakly, and through the container until destroy. Later
            // calls only move the view inside that same container, even if another activity is
            // passed.
            if (adView.getParent() == null) {
                target = new WeakReference<>(activity);
                container = new RelativeLayout(activity);
                container.addView(adView, layoutParams);
                activity.addContentView(container, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else
                adView.setLayoutParams(layoutParams);

        } catch (Exception ignored) {
        }

    }

    /**
     * Runs on the caller's thread, unlike hide(Activity). INVISIBLE keeps the view attached and
     * keeps its space in the layout.
     */
    @Override
    public void hide() {
        try {
            adView.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void hide(Activity activity) {

        // The activity serves only to reach its UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adView.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Pixel height after layout; 0 before the first layout pass, or once destroy has nulled
     * adView, because the NullPointerException is caught. The context argument is unused.
     */
    @Override
    public int getHeight(Context context) {
        try {
            return adView.getHeight();
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public int getWidth(Context context) {
        try {
            return adView.getWidth();
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * The view fills a two-element array with its screen x then y; this returns the x and falls
     * back to 0 on failure.
     */
    @Override
    public int getX() {
        try {

            int locationOnScreen[] = new int[2];
            adView.getLocationOnScreen(locationOnScreen);
            return locationOnScreen[0];
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public int getY() {
        try {

            int locationOnScreen[] = new int[2];
            adView.getLocationOnScreen(locationOnScreen);
            return locationOnScreen[1];
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * The view counts as added when it has a parent. If the call throws, as after destroy nulls
     * adView, the catch path answers true.
     */
    @Override
    public boolean isAdded() {
        try {
            return (adView.getParent() != null);
        } catch (Exception ignored) {
        }
        return true;

    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * triggerLoad runs before adView.load, so its effect comes before any event the request
     * produces. Results reach a callback only if setAdListeners ran earlier.
     */
    @Override
    public void load() {
        triggerLoad();
        adView.load();
    }

    @Override
    public void load(Ment.AdRewardCallback callback) {
        // Posted to uiThread, where the listeners are installed before load so the result reaches
        // this callback.
        uiThread.post(() -> loadWithCallback(callback));
    }

    private void loadWithCallback(Ment.AdRewardCallback callback) {
        setAdListeners(callback);
        load();
    }

    /**
     * The activity is ignored; this is the same as load().
     */
    @Override
    public void load(Activity activity) {
        load();
    }

    @Override
    public void load(Activity activity, Ment.AdRewardCallback callback) {
        load(callback);
    }

    /**
     * Stores the callback in the shared field. The listener reads that field when an event fires,
     * so a later setAdListeners or a show with a callback redirects events. None of the three
     * paths null-check it, so a non-null callback is expected.
     */
    @Override
    public void setAdListeners(Ment.AdRewardCallback callback) {
        this.callback = callback;

        adView.setBannerListener(new HeyzapAds.BannerListener() {
            @Override
            public void onAdError(BannerAdView bannerAdView, HeyzapAds.BannerError bannerError) {
                triggerError();

                HeyzapBannerAd.this.callback.onAdError(bannerError.getErrorMessage());
                try {
                    // The event name is the ad id, then "_error_", then the error code; for
                    // example, id "abc" gives "abc_error_" followed by the code. Any exception
                    // from logging is swallowed.
                    AnalyticsLogger.analysticsEvent(application, getId() + "_error_" + bannerError.getErrorCode());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdLoaded(BannerAdView bannerAdView) {

                triggerLoaded();

                HeyzapBannerAd.this.callback.onAdLoaded();
            }

            @Override
            public void onAdClicked(BannerAdView bannerAdView) {
                HeyzapBannerAd.this.callback.onAdClicked();
            }
        });
    }

    /**
     * Runs on the activity's UI thread; the opened notification is then posted to uiThread for a
     * later pass.
     */
    @Override
    public void show(Activity activity, Ment.AdRewardCallback callback) {
        activity.runOnUiThread(() -> showWithCallback(callback));
    }

    /**
     * Listeners are replaced before the view becomes visible. onAdOpened is posted rather than
     * called directly, so it fires after this returns and uses whichever callback is stored at
     * that moment.
     */
    private void showWithCallback(Ment.AdRewardCallback callback) {
        try {

            setAdListeners(callback);
            adView.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpenedAfterCallback());
        } catch (Exception ignored) {
        }
    }

    /**
     * Null-checked because show() and show(Activity) never set a callback.
     */
    private void notifyOpenedAfterCallback() {
        if (this.callback != null) {
            this.callback.onAdOpened();
        }
    }

    /**
     * Same steps as the activity overload, but run on the caller's thread.
     */
    @Override
    public void show(Ment.AdRewardCallback callback) {
        try {
            setAdListeners(callback);
            adView.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpenedAfterShow());
        } catch (Exception ignored) {
        }
    }

    private void notifyOpenedAfterShow() {
        if (this.callback != null) {
            this.callback.onAdOpened();
        }
    }

    /**
     * Keeps the current callback, so onAdOpened goes to the one stored by an earlier load or show,
     * if any.
     */
    @Override
    public void show(Activity activity) {
        activity.runOnUiThread(() -> showBannerView());
    }

    private void showBannerView() {
        try {
            adView.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpenedAfterView());
        } catch (Exception ignored) {
        }
    }

    private void notifyOpenedAfterView() {
        if (this.callback != null) {
            this.callback.onAdOpened();
        }
    }

    @Override
    public void show() {
        try {
            adView.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpened());
        } catch (Exception ignored) {
        }
    }

    private void notifyOpened() {
        if (this.callback != null) {
            this.callback.onAdOpened();
        }
    }

    /**
     * The listener is cleared first so the view stops calling back during teardown. adView is
     * nulled before the container is removed, so when container is null because addBanner never
     * ran, the caught exception still makes a second destroy a no-op.
     */
    @Override
    public void destroy() {
        try {
            if (adView != null) {
                adView.setBannerListener(null);
                adView.destroy();
                adView = null;

                ((ViewGroup) container.getParent()).removeView(container);
                container = null;
            }
        } catch (Exception ignored) {
        }
    }
}
