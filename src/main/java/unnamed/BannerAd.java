/*
 * Wraps an ad SDK banner view as a MentPlus ad. A constructor picks one of three banner sizes,
 * addBanner places the view in a RelativeLayout laid over the activity's content, load starts the
 * SDK request, and show or hide toggle the view's visibility. setAdListeners routes SDK events to
 * the stored callback; loaded and failed events are only passed on while the inherited loading
 * flag is set. Exceptions are swallowed: size and position queries fall back to 0, and isAdded
 * falls back to true. After destroy, bannerView is null, so later calls throw inside their try
 * blocks and do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adincube.sdk.BannerView;
import com.squareup.okhttp.Ment;
import com.squareup.okhttp.MentPlus;

import java.lang.ref.WeakReference;

public class BannerAd extends MentPlus {

    /**
     * Full-screen container created by the first addBannerToLayout call; destroy removes it from
     * its parent.
     */
    RelativeLayout bannerLayout;
    /**
     * Height of the chosen banner size: 50, 90 or 250, with 50 for any other request.
     */
    private  int height = 0;
    private BannerView bannerView;

    public BannerAd(Application application, String vendorName, long ttlMs, long failTtlMs) {
        super(application, vendorName, ttlMs, failTtlMs);
        SdkInitializer.init(application, vendorName);
        // This constructor always uses the 320x50 size.
        height = 50;
        this.bannerView = AdSdk.BannerFactory.create(application, AdSdk.BannerFactory.Size.BANNER_320x50);
    }

    public BannerAd(Application application, String vendorName, long ttlMs, long failTtlMs, int height) {
        super(application, vendorName, ttlMs, failTtlMs);
        SdkInitializer.init(application, vendorName);
        Logger.log("height = " + height);
        // Only 50, 90 and 250 are recognised; for example, a request of 100 falls to the default
        // and gets 320x50 with height 50.
        switch (height) {
            case 50:
                this.height = 50;
                this.bannerView = AdSdk.BannerFactory.create(application, AdSdk.BannerFactory.Size.BANNER_320x50);
                break;
            case 250:
                this.height = 250;
                this.bannerView = AdSdk.BannerFactory.create(application, AdSdk.BannerFactory.Size.BANNER_300x250);
                break;
            case 90:
                this.height = 90;
                this.bannerView = AdSdk.BannerFactory.create(application, AdSdk.BannerFactory.Size.BANNER_728x90);
                break;
            default:
                this.height = 50;
                this.bannerView = AdSdk.BannerFactory.create(application, AdSdk.BannerFactory.Size.BANNER_320x50);
        }
    }

    @Override
    public void addBanner(Activity activity, final int gravity) {
        // Adding or moving views must happen on the UI thread, so the work is posted there with
        // the gravity and activity captured.
        activity.runOnUiThread(() -> addBannerToLayout( gravity, activity ));
    }

    private void addBannerToLayout(int gravity, Activity activity) {
        try {
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Gravity codes: 0 or any unknown value is bottom centre, 1 top centre, 2 left middle,
            // 3 right middle, 4 centre, 5 top-left, 6 bottom-left, 7 top-right and 8 bottom-right.
            switch (gravity) {
                case 0:
                default:
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 1:
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    adParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 3:
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 4:
                    adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    break;
                case 5:
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 6:
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 7:
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 8:
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // On the first call the view has no parent, so it is wrapped in a new layout that
            // fills the content area and the activity is held weakly; later calls only swap the
            // layout params, which moves the banner within its existing container, even if a
            // different activity is passed.
            if (bannerView.getParent() == null) {
                target = new WeakReference<>(activity);
                bannerLayout = new RelativeLayout(activity);
                bannerLayout.addView(this.bannerView, adParams);
                activity.addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                this.bannerView.setLayoutParams(adParams);
            }
        } catch (Exception e) {}

    }

    @Override
    public void hide() {
        try {
            // Runs on the caller's thread, unlike hide(Activity); INVISIBLE keeps the view's
            // layout space.
            bannerView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {}
    }

    @Override
    public void hide(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    bannerView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {}
            }
        });
    }

    @Override
    public int getHeight(Context context) {
        try {
            // Returns the view's laid-out pixel height, which is 0 before layout; the context is
            // not used.
            return bannerView.getHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getWidth(Context context) {
        try {
            return bannerView.getWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getX() {
        try {
            int location[] = new int[2];
            // getLocationOnScreen fills the array with absolute screen coordinates: x at index 0,
            // y at index 1.
            bannerView.getLocationOnScreen(location);
            return location[0];
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getY() {
        try {
            int location[] = new int[2];
            bannerView.getLocationOnScreen(location);
            return location[1];
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public boolean isAdded() {
        try {
            // True once addBanner has attached the view; after destroy the null view throws, and
            // the catch reports true.
            return bannerView.getParent() != null;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load() {
        // triggerLoad runs before the SDK request, so the inherited state is updated before any
        // listener event can arrive; onLoaded and onFailed act only while loading is set.
        this.triggerLoad();
        AdSdk.BannerFactory.load(bannerView);
    }

    @Override
    public void load(final Ment.AdRewardCallback callback) {
        // Deferred through uiThread, so the listener is set up and the load is started later, on
        // that thread.
        uiThread.post(() -> loadWithCallback(callback));
    }

    private void loadWithCallback(Ment.AdRewardCallback callback) {
        // The listener must be in place before load so this callback receives the outcome of this
        // request.
        this.setAdListeners(callback);
        this.load();
    }

    @Override
    public void load(final Activity activity) {
        // The activity is not used; this is the same as load().
        load();
    }

    @Override
    public void load(Activity activity, Ment.AdRewardCallback rewardCallback) {
        load(rewardCallback);
    }

    @Override
    public void setAdListeners(final Ment.AdRewardCallback callback) {
        // Each call replaces both the stored callback and the SDK listener, so only the most
        // recent callback receives events.
        this.callback = callback;
        AdSdk.BannerFactory.setListener(bannerView, new BannerListener() {
            @Override
            public void onLoaded(BannerView view) {
                // Loaded or failed events that arrive while not loading change no state and reach
                // no callback.
                if (loading){
                    triggerLoaded();
                    if (BannerAd.this.callback != null)
                        BannerAd.this.callback.onAdLoaded();
                }
            }

            @Override
            public void onFailed(BannerView view, String s) {
                if (loading) {
                    triggerError();
                    if (BannerAd.this.callback != null) {
                        BannerAd.this.callback.onAdError(s);
                    }
                }
            }

            @Override
            public void onClosed(BannerView view, String s) {
                // Close events are not gated on loading and always reach the callback.
                triggerClosed();
                if (BannerAd.this.callback != null) {
                    BannerAd.this.callback.onAdClosed();
                }
            }

            @Override
            public void onClicked(BannerView view) {
                if (BannerAd.this.callback != null) {
                    BannerAd.this.callback.onAdClicked();
                }
            }

            // Impressions are not passed on to the callback.
            @Override
            public void onImpression(BannerView view) {

            }
        });
    }

    @Override
    public void show(Activity activity, Ment.AdRewardCallback callback) {
        // The listener and visibility changes run on the UI thread.
        activity.runOnUiThread(() -> showWithCallback(callback));
    }

    private void showWithCallback(Ment.AdRewardCallback callback) {
        try {
            setAdListeners(callback);
            bannerView.setVisibility(View.VISIBLE);

            // The array is filled later, in logPosition, when the posted runnable runs on a later
            // UI pass.
            int location[] = new int[2];

            this.uiThread.post(() -> logPosition(location));
        } catch (Exception e) {}
    }

    /**
     * Fires onAdOpened first, then logs the view's screen location and size.
     */
    private void logPosition(int location[]) {
        if (callback != null) {
            callback.onAdOpened();
        }
        bannerView.getLocationOnScreen(location);
        Logger.log("adView info " + location[0]+ " " + location[1] + " " + getWidth(application) + " " + getHeight(application));
        Rect offsetViewBounds = new Rect();
        bannerView.getLocalVisibleRect(offsetViewBounds);
        // This call overwrites the rect filled by getLocalVisibleRect, so the logged bounds are in
        // global window coordinates.
        bannerView.getGlobalVisibleRect(offsetViewBounds);
        Logger.log("WIDTH        :" + String.valueOf(offsetViewBounds.width()));
        Logger.log("HEIGHT       :" + String.valueOf(offsetViewBounds.height ()));
        Logger.log("left         :" + String.valueOf(offsetViewBounds.left));
        Logger.log("right        :" + String.valueOf(offsetViewBounds.right));
        Logger.log("top          :" + String.valueOf(offsetViewBounds.top));
        Logger.log("bottom       :" + String.valueOf(offsetViewBounds.bottom));
    }

    @Override
    public void show(Ment.AdRewardCallback rewardCallback) {
        try {
            setAdListeners(rewardCallback);
            bannerView.setVisibility(View.VISIBLE);
            // Posting delays onAdOpened until after the visibility change has been applied.
            uiThread.post(() -> notifyOpenedPosted());
        } catch (Exception e) {}
    }

    private void notifyOpenedPosted() {
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    @Override
    public void show(Activity activity) {
        // Does not change the listener, so the callback from the last setAdListeners call gets
        // onAdOpened.
        activity.runOnUiThread(() -> showOnUi());

    }

    private void showOnUi() {
        try {
            bannerView.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpenedAfterShow());
        } catch (Exception e) {}
    }

    private void notifyOpenedAfterShow() {
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    @Override
    public void show() {
        try {
            bannerView.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpened());
        } catch (Exception e) {}
    }

    private void notifyOpened() {
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    /**
     * The listener is cleared first so the SDK sends no events during teardown. bannerView is
     * nulled before the layout is removed, so if addBanner never ran, the null bannerLayout throws
     * after the view is already destroyed.
     */
    @Override
    public void destroy() {
        try {
            if (bannerView != null) {
                AdSdk.BannerFactory.setListener(bannerView, null);
                bannerView.destroy();
                this.bannerView = null;
                ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
            }
        } catch (Exception e) {}
    }
}
