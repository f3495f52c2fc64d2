/*
 * Drives MainActivity under Robolectric the way a user would: onboarding into the home screen,
 * drawer items opening fragments or starting activities, the double back press that exits, and a
 * screen-off broadcast written to the log. The helpers main and tap both idle the main looper
 * after acting. That way posted fragment transactions and handlers have run before any assertion
 * reads the fragment container R.id.frag or the next started intent.
 */
package ai.smart.translator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ai.smart.translator.R;
import ai.smart.translator.dictionary.DictionaryFragment;
import ai.smart.translator.fragment.ConversationFragment;
import ai.smart.translator.fragment.HomeFragment;

/** The start and the drawer, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs setup (create, start, resume) and then drains the main looper, because work posted
     * during startup, such as the first fragment commit, would otherwise still be queued when the
     * test looks.
     */
    private MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onboardingPagesLeadToTheMainScreen() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Three taps on the next arrow go past the last onboarding page, and the test expects the
        // third tap to start MainActivity and finish onboarding.
        for (int page = 0; page < 3; page++) {
            onboarding.findViewById(R.id.img_next).performClick();
        }
        assertEquals(MainActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
        // A freshly built MainActivity must show HomeFragment in the container.
        assertTrue(main().getSupportFragmentManager().findFragmentById(R.id.frag) instanceof HomeFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = main();
        tap(activity, R.id.img_menu);
        // The drawer slides through its drag helper, which only moves when computeScroll is
        // called. Fifty frames of 20 ms each, one simulated second, advance the clock and step the
        // scroll until the drawer reports fully open.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.leftDrawer));
        tap(activity, R.id.layout_conversation);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof ConversationFragment);
        tap(activity, R.id.layout_dictionary);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof DictionaryFragment);
        tap(activity, R.id.layout_text_translate);
        // Text translate must put back the activity's own homeFragment instance, not a new one,
        // hence the identity check.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag) == activity.homeFragment);
        int[] items = {R.id.layout_interview, R.id.layout_history, R.id.layout_settings};
        Class<?>[] screens = {InterviewActivity.class, HistoryActivity.class, SettingsActivity.class};
        // These three items start separate activities, paired by index with screens, so both
        // arrays must stay in the same order.
        for (int i = 0; i < items.length; i++) {
            tap(activity, items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        tap(activity, R.id.layout_rate_us);
        assertEquals("market://details?id=ai.smart.translator", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = main();
        // The first press only shows the toast and leaves the activity running; a second press
        // inside the window finishes it.
        activity.onBackPressed();
        assertEquals("Click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity again = main();
        again.onBackPressed();
        // Waiting 2100 ms passes the two-second window, so the next press counts as a first press
        // again and the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        again.onBackPressed();
        assertFalse(again.isFinishing());
    }

    @Test
    public void screenBroadcastsAreLogged() {
        // The clock is advanced three minutes before the broadcast, so the logged event name must
        // carry minute 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.LogItem last = ShadowLog.getLogsForTag("Analytics").get(0);
        assertEquals(Log.INFO, last.type);
        assertEquals("screen_off_in_minute_3", last.msg);
    }
}
