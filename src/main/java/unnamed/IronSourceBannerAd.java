/*
 * Wraps an IronSource banner layout behind the MentPlus banner interface. The layout exists only
 * after load(Activity, callback), which registers the placement and then, on uiThread, creates the
 * layout at the chosen height, installs listeners and starts the load. The load overloads without
 * an activity do nothing, and needActivity reports that an activity is required. addBanner
 * attaches the layout in a full-screen overlay at one of nine positions, so it works only once the
 * layout has been created. Load events are forwarded only while the shared loading flag is set,
 * and the activity-and-callback show also logs the banner's on-screen geometry.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.squareup.okhttp.Ment;
import com.squareup.okhttp.MentPlus;

import java.lang.ref.WeakReference;

public class IronSourceBannerAd extends MentPlus {

    /**
     * Null until loadBannerAndListen creates it, and again after destroy. Methods that touch it
     * earlier throw inside their try blocks and do nothing.
     */
    IronSourceBannerLayout bannerLayout;
    /**
     * The constructors store only 50, 90 or 250; the value picks the banner size when the layout
     * is created.
     */
    int bannerHeight = 0;
    /**
     * Registered with the activity at the start of load(Activity, callback).
     */
    private String placement;
    private RelativeLayout container;

    /**
     * Defaults to the 50 height.
     */
    public IronSourceBannerAd(Application application, String placement, String id, long extTimeAgg, long extTimeBid) {
        super(application, id, extTimeAgg, extTimeBid);
        this.placement = placement;
        bannerHeight = 50;
    }

    /**
     * Unsupported heights fall back to 50; for example, 100 or 0 become 50.
     */
    public IronSourceBannerAd(Application application, String placement, String id, long extTimeAgg, long extTimeBid, int bannerHeight) {
        super(application, id, extTimeAgg, extTimeBid);
        this.placement = placement;
        switch (bannerHeight) {
            case 50:
                this.bannerHeight = 50;
                break;
            case 90:
                this.bannerHeight = 90;
                break;
            case 250:
                this.bannerHeight = 250;
                break;
            default:
                this.bannerHeight = 50;
        }
    }

    /**
     * Placement runs on the activity's UI thread. It needs the layout to exist already, or nothing
     * is attached.
     */
    @Override
    public void addBanner(Activity activity, int banner_position) {

        activity.runOnUiThread(() -> placeBanner(banner_position, activity));
    }

    private void placeBanner(int banner_position, Activity activity) {
        try {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Position codes: 1 top centre, 2 left middle, 3 right middle, 4 centre, 5 top-left, 6
            // bottom-left, 7 top-right, 8 bottom-right; any other value gives bottom centre.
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

            // Before the layout exists this throws a NullPointerException, which the catch below
            // swallows, so the banner is not placed.
            if (bannerLayout.getParent() == null) {
                target = new WeakReference<>(activity);
                container = new RelativeLayout(activity);
                container.addView(bannerLayout, layoutParams);
                activity.addContentView(container, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else
                bannerLayout.setLayoutParams(layoutParams);

        } catch (Exception ignored) {
        }

    }

    /**
     * Runs on the caller's thread; INVISIBLE keeps the layout's space and its attachment.
     */
    @Override
    public void hide() {
        try {
            bannerLayout.setVisibility(View.INVISIBLE);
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
                    bannerLayout.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Pixel height after layout, ignoring context; 0 before creation or after destroy.
     */
    @Override
    public int getHeight(Context context) {
        try {
            return bannerLayout.getHeight();
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public int getWidth(Context context) {
        try {
            return bannerLayout.getWidth();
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
            bannerLayout.getLocationOnScreen(locationOnScreen);
            return locationOnScreen[0];
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public int getY() {
        try {

            int locationOnScreen[] = new int[2];
            bannerLayout.getLocationOnScreen(locationOnScreen);
            return locationOnScreen[1];
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Also true before the layout exists or after destroy, since the null access throws and the
     * catch path returns true.
     */
    @Override
    public boolean isAdded() {
        try {
            return (bannerLayout.getParent() != null);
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

    @Override
    public void load() {

        // Not supported without an activity
    }

    @Override
    public void load(Ment.AdRewardCallback callback) {

        // Not supported without an activity

    }

    /**
     * Expects bannerLayout to exist. Called directly before load(Activity, callback) has run, it
     * passes null to loadBanner. triggerLoad runs before the request is started.
     */
    @Override
    public void load(Activity activity) {
        triggerLoad();
        IronSourceBannerFactory.loadBanner(bannerLayout);
    }

    @Override
    public void load(Activity activity, Ment.AdRewardCallback callback) {

        // Registration happens on the calling thread, before the posted creation and load run.
        PlacementRegistry.register(activity, placement);

        uiThread.post(() -> loadBannerAndListen(activity, callback));
    }

    /**
     * Creates the layout only once; later calls reuse it, even when given a different activity.
     */
    private void loadBannerAndListen(Activity activity, Ment.AdRewardCallback callback) {
        if (bannerLayout == null) {
            // The default branch keeps the 50 height for any value the constructors did not set.
            switch (bannerHeight) {
                case 50:
                    bannerLayout = IronSourceBannerFactory.createBanner(activity, IronSourceBannerSize.HEIGHT_50);
                    break;
                case 90:
                    bannerLayout = IronSourceBannerFactory.createBanner(activity, IronSourceBannerSize.HEIGHT_90);
                    break;
                case 250:
                    bannerLayout = IronSourceBannerFactory.createBanner(activity, IronSourceBannerSize.HEIGHT_250);
                    break;
                default:
                    bannerLayout = IronSourceBannerFactory.createBanner(activity, IronSourceBannerSize.HEIGHT_50);
            }
        }

        // Listeners are installed before load(activity), so the load result is delivered to this
        // callback.
        setAdListeners(callback);
        load(activity);
    }

    @Override
    public void setAdListeners(Ment.AdRewardCallback callback) {
        // Fails with a NullPointerException before the layout exists; the show overloads catch it.
        this.callback = callback;

        // Loaded and load-failed events act only while loading is true, and any that arrive when
        // it is false are dropped. Clicks are forwarded at any time.
        bannerLayout.setBannerListener(new BannerEventListener() {
            @Override
            public void onBannerLoaded() {
                if (loading) {
                    triggerLoaded();
                    if (IronSourceBannerAd.this.callback != null)
                        IronSourceBannerAd.this.callback.onAdLoaded();
                }
            }

            @Override
            public void onBannerClicked() {
                if (IronSourceBannerAd.this.callback != null)
                    IronSourceBannerAd.this.callback.onAdClicked();
            }

            // Screen-presented, dismissed and left-application events are not forwarded.
            @Override
            public void onBannerScreenPresented() {

            }

            @Override
            public void onBannerScreenDismissed() {

            }

            @Override
            public void onBannerLeftApplication() {

            }

            @Override
            public void onBannerLoadFailed(BannerLoadError bannerError) {
                if (loading) {
                    triggerError();
                    if (IronSourceBannerAd.this.callback != null)
                        IronSourceBannerAd.this.callback.onAdError(bannerError.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void show(Activity activity, Ment.AdRewardCallback callback) {
        activity.runOnUiThread(() -> showWithCallback(callback));
    }

    /**
     * The location array is created here but filled by the posted task, after visibility has been
     * set.
     */
    private void showWithCallback(Ment.AdRewardCallback callback) {

        try {

            setAdListeners(callback);
            bannerLayout.setVisibility(View.VISIBLE);
            int location[] = new int[2];
            uiThread.post(() -> logBannerPosition(location));

        } catch (Exception ignored) {
        }

    }

    /**
     * Sends onAdOpened first, then logs the banner's screen position and size.
     */
    private void logBannerPosition(int[] location) {
        if (callback != null) {
            callback.onAdOpened();
        }
        bannerLayout.getLocationOnScreen(location);

        // Width and height come from getWidth and getHeight, which return 0 on failure.
        Logger.log("adView info " + location[0] + " " + location[1] + " " + getWidth(application) + " " + getHeight(application));

        // getGlobalVisibleRect overwrites what getLocalVisibleRect wrote, so the logged values are
        // the global visible rectangle.
        Rect rect = new Rect();
        bannerLayout.getLocalVisibleRect(rect);
        bannerLayout.getGlobalVisibleRect(rect);
        Logger.log("WIDTH        :" + String.valueOf(rect.width()));
        Logger.log("HEIGHT       :" + String.valueOf(rect.height()));
        Logger.log("left         :" + String.valueOf(rect.left));
        Logger.log("right        :" + String.valueOf(rect.right));
        Logger.log("top          :" + String.valueOf(rect.top));
        Logger.log("bottom       :" + String.valueOf(rect.bottom));
    }

    /**
     * Same as the activity overload but runs on the caller's thread, and it posts only the opened
     * notification, with no geometry logging.
     */
    @Override
    public void show(Ment.AdRewardCallback callback) {
        try {
            setAdListeners(callback);
            bannerLayout.setVisibility(View.VISIBLE);
            uiThread.post(() -> notifyOpenedAfterShow());
        } catch (Exception ignored) {
        }
    }

    /**
     * Null-checked because show() and show(Activity) never set a callback.
     */
    private void notifyOpenedAfterShow() {
        if (this.callback != null) {
            this.callback.onAdOpened();
        }
    }

    /**
     * Keeps the existing callback, so onAdOpened goes to whichever one an earlier call stored.
     */
    @Override
    public void show(Activity activity) {
        activity.runOnUiThread(() -> showBannerView());
    }

    private void showBannerView() {
        try {
            bannerLayout.setVisibility(View.VISIBLE);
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
            bannerLayout.setVisibility(View.VISIBLE);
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
     * The factory tears the banner down before the reference is nulled. Nulling it before removing
     * the container makes a repeat call a no-op, even when container is null because addBanner
     * never ran.
     */
    @Override
    public void destroy() {
        try {
            if (bannerLayout != null) {
                IronSourceBannerFactory.destroyBanner(bannerLayout);
                bannerLayout = null;

                ((ViewGroup) container.getParent()).removeView(container);
                container = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * true tells callers that only the activity overloads of load do any work here.
     */
    @Override
    public boolean needActivity() {
        return true;
    }
}
