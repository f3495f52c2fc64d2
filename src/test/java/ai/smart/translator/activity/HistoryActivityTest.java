/*
 * Exercises the history screen end to end under Robolectric. save writes History rows into the
 * stored list inside a Database transaction, and open builds the activity. tab, rows and toText
 * find each page's fragment and read its RecyclerView rows. Tests then tap row buttons and check
 * both the views and the stored rows through saved. A row saved later shows above earlier ones,
 * and the row indexes below rely on that order.
 */
package ai.smart.translator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import ai.smart.translator.R;
import ai.smart.translator.fragment.FavoriteFragment;
import ai.smart.translator.fragment.HistoryFragment;
import unnamed.Database;
import unnamed.DatabaseManager;
import unnamed.DbQuery;
import unnamed.History;

/** The history screen as the drawer opens it, over rows saved the way the translate screens save them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private HistoryActivity activity;

    /**
     * Reads the live history list of the DbQuery returned by find(DbQuery.class, 0), so assertions
     * see what the activity stored.
     */
    private static List<History> saved() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).find(DbQuery.class, 0).getHistoryList();
    }

    private static void save(String fromText, String toText, boolean favorite) {
        Database database = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        // The add sits between beginTransaction and commitTransaction, so the row is stored once
        // the commit returns.
        database.beginTransaction();
        History history = new History("en", "English", fromText, "fr", "French", toText);
        // Favorite is set before the row is added, so the stored row carries it.
        history.setIsFavories(favorite);
        saved().add(history);
        database.commitTransaction();
    }

    private void open() {
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private Fragment tab(Class<? extends Fragment> page) {
        // Idling the main looper first lets pending fragment transactions and pager updates
        // finish, so the fragment list is current.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        // No fragment of that class means the page was never created; the test then fails with the
        // class as its message.
        throw new AssertionError(page);
    }

    private RecyclerView rows(Class<? extends Fragment> page) {
        // Each page's root view is its RecyclerView, hence the cast.
        return (RecyclerView) tab(page).getView();
    }

    private static String toText(RecyclerView rows, int row) {
        // getChildAt counts attached row views, so row 0 is the first row on screen.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.txt_to_text)).getText().toString();
    }

    private static void click(RecyclerView rows, int row, int button) {
        rows.getChildAt(row).findViewById(button).performClick();
    }

    private static String spoken(Fragment page) {
        // Reads the fragment's private tts field by reflection and asks its Robolectric shadow for
        // the last text passed to speak.
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(page, "tts")).getLastSpokenText();
    }

    @Test
    public void tabsShowHistoryNewestFirstAndFavorites() {
        // Two saves, the second a favorite: History shows both with the newer first, and Favorite
        // shows only the favorite.
        save("hello", "bonjour", false);
        save("good morning", "bon matin", true);
        open();
        assertEquals("History", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Favorite", activity.tabLayout.getTabAt(1).getText());
        RecyclerView history = rows(HistoryFragment.class);
        assertEquals(2, history.getChildCount());
        assertEquals("bon matin", toText(history, 0));
        // Switches to the Favorite page before reading it; tab idles the looper so the switch
        // completes.
        activity.viewPager.setCurrentItem(1);
        RecyclerView favorites = rows(FavoriteFragment.class);
        assertEquals(1, favorites.getChildCount());
        assertEquals("bon matin", toText(favorites, 0));
    }

    @Test
    public void historyRowTogglesFavoriteSpeaksAndIsRemoved() {
        save("hello", "bonjour", false);
        save("cat", "chat", false);
        open();
        // Two taps on the same star turn favorite on and then off again, checked in the stored
        // list each time.
        click(rows(HistoryFragment.class), 0, R.id.img_favorite);
        assertTrue(saved().get(0).getIsFavories());
        click(rows(HistoryFragment.class), 0, R.id.img_favorite);
        assertFalse(saved().get(0).getIsFavories());
        // Row 0 is the newer save, so speaking it gives "chat", and removing it leaves "bonjour"
        // as the only row.
        click(rows(HistoryFragment.class), 0, R.id.img_speak);
        assertEquals("chat", spoken(tab(HistoryFragment.class)));
        click(rows(HistoryFragment.class), 0, R.id.img_remove);
        assertEquals(1, rows(HistoryFragment.class).getChildCount());
        assertEquals("bonjour", toText(rows(HistoryFragment.class), 0));
    }

    @Test
    public void favoriteRowSpeaksAndLeavesWhenUnfavorited() {
        // The favorites are hello and dog, so Favorite starts with two rows and dog, the newer, is
        // row 0.
        save("hello", "bonjour", true);
        save("cat", "chat", false);
        save("dog", "chien", true);
        open();
        assertEquals(2, rows(FavoriteFragment.class).getChildCount());
        click(rows(FavoriteFragment.class), 0, R.id.img_speak);
        assertEquals("chien", spoken(tab(FavoriteFragment.class)));
        // Unfavoriting dog drops it from the tab and leaves bonjour as row 0.
        click(rows(FavoriteFragment.class), 0, R.id.img_favorite);
        assertEquals("bonjour", toText(rows(FavoriteFragment.class), 0));
        // Removing from Favorite empties that tab, while History still lists all three saves.
        click(rows(FavoriteFragment.class), 0, R.id.img_remove);
        assertEquals(0, rows(FavoriteFragment.class).getChildCount());
        assertEquals(3, rows(HistoryFragment.class).getChildCount());
    }

    @Test
    public void deleteAllAfterConfirmingEmptiesBothTabs() {
        save("hello", "bonjour", true);
        save("cat", "chat", false);
        open();
        // Clear asks for confirmation first; only the dialog's positive button empties both tabs
        // and the stored list.
        activity.findViewById(R.id.txt_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, rows(HistoryFragment.class).getChildCount());
        assertEquals(0, rows(FavoriteFragment.class).getChildCount());
        assertEquals(0, saved().size());
    }

    @Test
    public void rowOpensFullScreenViewThatSpeaksAndCloses() {
        save("hello world", "bonjour monde", false);
        open();
        // Under Robolectric the row tap only records the Intent; the test builds
        // FullscreenHistoryActivity from it to check that the texts and the language name reached
        // the new screen.
        rows(HistoryFragment.class).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FullscreenHistoryActivity full = Robolectric.buildActivity(FullscreenHistoryActivity.class, intent).setup().get();
        assertEquals("hello world", ((TextView) full.findViewById(R.id.fromText)).getText().toString());
        assertEquals("French", ((TextView) full.findViewById(R.id.to_language)).getText().toString());
        assertEquals("bonjour monde", ((TextView) full.findViewById(R.id.toText)).getText().toString());
        full.findViewById(R.id.img_speak).performClick();
        // The full screen speaks through its own TextToSpeech, so the last created instance is
        // checked rather than a fragment field.
        assertEquals("bonjour monde", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        full.findViewById(R.id.img_collapse).performClick();
        // Collapse finishes the activity.
        assertTrue(full.isFinishing());
    }
}
