/*
 * Wraps an InMobi banner, fixed at 320 by 50 and created in the constructor from a numeric id,
 * behind the MentPlus banner interface. addBanner converts that size to pixels and attaches the
 * banner inside a full-screen overlay at one of nine positions. load resets the shared loading
 * state and requests an ad. setAdListeners forwards load, failure, dismiss, click and leave events
 * to the stored callback. show and hide toggle visibility, each show posts onAdOpened afterwards,
 * and destroy detaches the listener and removes the overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.squareup.okhttp.Ment;
import com.squareup.okhttp.MentPlus;

import java.lang.ref.WeakReference;
import java.util.Map;

public class InMobiBannerAd extends MentPlus {

    /**
     * Created in the constructor and nulled by destroy, after which the getters fall back to their
     * catch values.
     */
    InMobiBanner adView;
    /**
     * Full-screen overlay created on the first placement; it stays null if addBanner never ran.
     */
    RelativeLayout container;

    /**
     * id must parse as a long. Otherwise Long.parseLong throws NumberFormatException out of the
     * constructor, after super and the setup call have already run.
     */
    public InMobiBannerAd(Context context, String app_id, String id, long extTimeAgg, long extTimeBid) {
        super(context, id, extTimeAgg, extTimeBid);

        InMobiSetup.initialize(context, app_id);
        adView = new InMobiBanner(context, Long.parseLong(id));
        // addBanner converts the same 320 by 50 to pixels for the layout slot.
        adView.setBannerSize(320, 50);
    }

    /**
     * Sizes are converted on the calling thread before posting; for example, density 2.0 gives a
     * 640 by 100 pixel slot.
     */
    @Override
    public void addBanner(Activity activity, int banner_position) {

        int width = dpToPx(320);
        int height = dpToPx(50);

        activity.runOnUiThread(() -> placeBanner(width, height, banner_position, activity));
    }

    private void placeBanner(int width, int height, int banner_position, Activity activity) {
        try {

            // An exact pixel size instead of WRAP_CONTENT makes the slot match the requested 320
            // by 50.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

            // Position codes: 1 top centre, 2 and 3 vertically centred at left and right, 4 screen
            // centre, 5 to 8 the corners in the order top-left, bottom-left, top-right,
            // bottom-right; anything else, including 0, docks at bottom centre.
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

            // A parentless adView means first placement, so the overlay is built and added to the
            // activity's content. If it already has a parent, only the layout params change, and
            // the banner stays in the first activity's overlay.
            if (adView.getParent() == null) {

                // target records only the activity of the first placement.
                target = new WeakReference<>(activity);
                container = new RelativeLayout(activity);
                container.addView(adView, layoutParams);
                activity.addContentView(container, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else
                adView.setLayoutParams(layoutParams);

        } catch (Exception ignored) {
        }

    }

    @Override
    public void hide() {
        try {
            adView.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike hide(), this posts to uiThread; the activity argument is unused.
     */
    @Override
    public void hide(Activity activity) {
        uiThread.post(() -> hideAdView());
    }

    private void hideAdView() {
        try {
            adView.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Pixel height after layout, ignoring context; 0 before layout or after destroy, because the
     * exception is caught.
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
     * Screen x from the two-element location array, where x comes before y; 0 on failure.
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
     * Also true when adView is null after destroy, because the exception path returns true.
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
     * Sets the shared state directly before the request is sent: loading on, loaded off, and
     * momentLoaded stamped with the current time in milliseconds. A fast load event therefore
     * finds loading already true.
     */
    @Override
    public void load() {
        loading = true;
        loaded = false;
        momentLoaded = System.currentTimeMillis();
        adView.load();
    }

    @Override
    public void load(Ment.AdRewardCallback callback) {
        // Posted to uiThread so the listeners are in place before load is called.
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
     * Stores the callback and installs a new listener that reads the field when each event fires.
     * Only the failure path null-checks it; success, dismiss, click and leave expect it to be set.
     */
    @Override
    public void setAdListeners(Ment.AdRewardCallback callback) {
        this.callback = callback;

        adView.setListener(new BannerAdEventListener() {
            // Payload, display and reward events are not forwarded.
            @Override
            public void onRequestPayloadCreated(byte[] bytes) {

            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {

            }

            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                triggerLoaded();
                InMobiBannerAd.this.callback.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // The error text is the status message, a space, then the name of the status
                // code's enum constant.
                triggerError();

                if (InMobiBannerAd.this.callback != null)
                    InMobiBannerAd.this.callback.onAdError(inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode().name());
                try {
                    // The analytics event name is the id, then "_error_", then the status code.
                    AnalyticsLogger.analysticsEvent(application, getId() + "_error_" + inMobiAdRequestStatus.getStatusCode());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                // Dismissal maps to onAdClosed, and leaving the app maps to onAdLeftApplication.
                InMobiBannerAd.this.callback.onAdClosed();
            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {

            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                InMobiBannerAd.this.callback.onAdClicked();
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                InMobiBannerAd.this.callback.onAdLeftApplication();
            }
        });
    }

    /**
     * Runs on the activity's UI thread; onAdOpened is then posted to uiThread so it fires after
     * the visibility change.
     */
    @Override
    public void show(Activity activity, Ment.AdRewardCallback callback) {
        activity.runOnUiThread(() -> showWithCallback(callback));
    }

    private void showWithCallback(Ment.AdRewardCallback callback) {
        try {

            setAdListeners(callback);
            adView.setVisibility(View.VISIBLE);

            uiThread.post(() -> notifyOpenedAfterCallback());
        } catch (Exception ignored) {
        }
    }

    /**
     * Null-checked because the show overloads without a callback never set one.
     */
    private void notifyOpenedAfterCallback() {
        if (this.callback != null) {
            this.callback.onAdOpened();
        }
    }

    /**
     * Same as the activity overload, but on the caller's thread.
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
     * Keeps the existing callback, so the opened event goes to whichever callback an earlier call
     * stored.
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
     * Clears the listener and drops the reference without calling any teardown on the banner; the
     * view leaves the screen when its container is removed. Nulling adView first makes a repeat
     * call a no-op even if the removal throws.
     */
    @Override
    public void destroy() {
        try {
            if (adView != null) {
                // The cast gives null a type, so the call resolves to the listener overload.
                adView.setListener((BannerAdEventListener) null);
                adView = null;
                ((ViewGroup) container.getParent()).removeView(container);
                container = null;
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Multiplies by the display density of application's resources and rounds to the nearest
     * integer; for example, 50 dp at density 2.625 is 131.25, which rounds to 131.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }
}
