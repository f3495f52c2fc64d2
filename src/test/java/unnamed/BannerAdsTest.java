/*
 * Runs the four banner adapters, BannerAd, HeyzapBannerAd, InMobiBannerAd and IronSourceBannerAd,
 * through the same MentPlus calls, on a plain Activity with a fixed 480 by 800 dp screen. load
 * reports to a recording Ment.AdRewardCallback. The main looper must be run after load, addBanner
 * and show, because their effects are posted. addBanner adds a wrapper view as the last child of
 * android.R.id.content with the banner inside it, and destroy removes that wrapper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Ment;
import com.squareup.okhttp.MentPlus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BannerAdsTest {

    /**
     * JUnit makes a new instance for every test, so this log starts empty in each test and
     * collects the calls of all four adapters.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    /** A callback that records each call as "method[args]". */
    private Ment.AdRewardCallback recorder() {
        return (Ment.AdRewardCallback) Proxy.newProxyInstance(Ment.class.getClassLoader(),
                new Class[]{Ment.AdRewardCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    /** The four adapters by kind; an empty key leaves their SDK unable to load. */
    private static MentPlus adapter(int kind, String key) {
        Application app = RuntimeEnvironment.getApplication();
        switch (kind) {
            case 0:
                return new BannerAd(app, key, 0, 0);
            case 1:
                return new HeyzapBannerAd(app, key, 0, 0);
            case 2:
                return new InMobiBannerAd(app, key, "42", 0, 0);
            default:
                return new IronSourceBannerAd(app, key, "id", 0, 0);
        }
    }

    /**
     * Built with a key, loaded and then run on the looper, so the adapter reports loaded and its
     * callback has already arrived.
     */
    private MentPlus loaded(int kind) {
        MentPlus ad = adapter(kind, "key");
        ad.load(activity, recorder());
        idle();
        return ad;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View banner() {
        // The wrapper is the last child of content, and the banner is its first child.
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private int dp(int dp) {
        // Rounds dp to the nearest pixel, as the expected banner sizes are rounded.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void loadReportsLoadedOrTheSdkError() {
        for (int kind = 0; kind < 4; kind++) {
            assertTrue(loaded(kind).isLoaded());
            MentPlus failing = adapter(kind, "");
            failing.load(activity, recorder());
            idle();
            assertFalse(failing.isLoaded());
        }
        // Each kind adds two entries in turn: onAdLoaded from the good adapter, then onAdError
        // with that adapter's message.
        assertEquals("[onAdLoaded, onAdError[No app key], onAdLoaded, onAdError[Heyzap is not started], "
                + "onAdLoaded, onAdError[No account id NOT_INITIALIZED], onAdLoaded, onAdError[No placement]]",
                calls.toString());
    }

    @Test
    public void addBannerPlacesTheBannerByPositionCode() {
        // Codes 0 to 9 across (Left, Centre, Right) and down (Top, Middle, Bottom); 9 is unknown.
        String across = "CCLRCLLRRC";
        String down = "BTMMMTBTBB";
        int[] origin = new int[2];
        for (int kind = 0; kind < 4; kind++) {
            MentPlus ad = loaded(kind);
            for (int code = 0; code < 10; code++) {
                ad.addBanner(activity, code);
                idle();
                // The position of content on screen is the base for the expected x and y.
                content.getLocationOnScreen(origin);
                String at = kind + "/" + code;
                // Every adapter and every position code gives a 320 by 50 dp banner.
                assertEquals(at, dp(320), ad.getWidth(activity));
                assertEquals(at, dp(50), ad.getHeight(activity));
                assertEquals(at, origin[0] + "LCR".indexOf(across.charAt(code)) * (content.getWidth() - dp(320)) / 2, ad.getX());
                // Worked example: code 2 reads 'L' and 'M', so x = origin[0] + 0 and y = origin[1]
                // + (content height − dp(50)) / 2, which centres it down the screen; 'B' adds the
                // whole gap. Code 9 reads 'C' and 'B'. Integer division drops the last pixel of an
                // odd gap.
                assertEquals(at, origin[1] + "TMB".indexOf(down.charAt(code)) * (content.getHeight() - dp(50)) / 2, ad.getY());
            }
            ad.destroy();
        }
    }

    @Test
    public void hideAndShowTheBannerAndReportItOpened() {
        for (int kind = 0; kind < 4; kind++) {
            MentPlus ad = loaded(kind);
            ad.addBanner(activity, 0);
            ad.hide(activity);
            idle();
            assertEquals(View.INVISIBLE, banner().getVisibility());
            ad.show(activity, recorder());
            idle();
            assertEquals(View.VISIBLE, banner().getVisibility());
            // The no-argument hide takes effect at once, while show() is posted, so the looper
            // runs only after show.
            ad.hide();
            assertEquals(View.INVISIBLE, banner().getVisibility());
            ad.show();
            idle();
            assertEquals(View.VISIBLE, banner().getVisibility());
            ad.destroy();
        }
        // Each kind logs three calls: onAdLoaded from loading and onAdOpened from each show. The
        // no-argument show still reports to a recorder, which makes 12 calls for four kinds.
        assertEquals(4 * 3, calls.size());
        assertEquals("[onAdLoaded, onAdOpened, onAdOpened]", calls.subList(0, 3).toString());
    }

    @Test
    public void isAddedOnceAddedAndDestroyTakesTheBannerOff() {
        int views = content.getChildCount();
        for (int kind = 0; kind < 4; kind++) {
            MentPlus ad = loaded(kind);
            assertFalse(ad.isAdded());
            ad.addBanner(activity, 0);
            idle();
            assertTrue(ad.isAdded());
            assertEquals(views + 1, content.getChildCount());
            ad.destroy();
            // destroy removes the wrapper at once, with no looper run, and the width reads 0
            // afterwards.
            assertEquals(views, content.getChildCount());
            assertEquals(0, ad.getWidth(activity));
        }
    }
}
