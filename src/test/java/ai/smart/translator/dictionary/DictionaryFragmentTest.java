/*
 * Tests DictionaryFragment inside MainActivity. Typing a prefix into the search view lists the
 * matching words. Choosing or submitting a word marks it seen in table dic of dictdb.db and starts
 * MeaningActivity with the word's id under idzz. The language flags pick, save and swap the
 * language pair. openDictionary opens the dictionary through the drawer item and idles the looper,
 * so the fragment's views exist before search and list are looked up.
 */
package ai.smart.translator.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ai.smart.translator.R;
import ai.smart.translator.activity.MainActivity;
import ai.smart.translator.common.SharePreUtils;
import unnamed.WordEntry;

/** The dictionary as MainActivity's drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryFragmentTest {

    private MainActivity activity;
    private SearchView search;
    private ListView list;

    @Before
    public void openDictionary() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.layout_dictionary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search = activity.findViewById(R.id.searchView);
        list = activity.findViewById(R.id.listView);
    }

    /**
     * Reads the word's his column straight from the database file, opened read-only, so the check
     * sees what the fragment wrote. moveToFirst assumes the word exists; on an empty cursor getInt
     * would throw.
     */
    private int seen(String word) {
        Cursor cursor = SQLiteDatabase.openDatabase(activity.getDatabasePath("dictdb.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY).rawQuery("SELECT his FROM dic WHERE word = ?", new String[] {word});
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    private void assertOpensMeaning(String word) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeaningActivity.class.getName(), started.getComponent().getClassName());
        // The id sent under idzz must equal that of the first row findByWord returns, and the
        // word's his value must now be 1.
        assertEquals(activity.dictionaryFragment.dictionaryDb.findByWord(word).get(0).getId(),
                started.getIntExtra("idzz", -1));
        assertEquals(1, seen(word));
    }

    @Test
    public void typingListsTheWordsStartingWithItAndClearingHidesThem() {
        // false changes the query without submitting it; the list must then hold exactly the three
        // ap words in this order.
        search.setQuery("ap", false);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((WordEntry) list.getAdapter().getItem(i)).getWord());
        }
        assertEquals("[apple, appear, apply]", words.toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        // An empty query hides the list rather than listing every word.
        search.setQuery("", false);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tappedOrSubmittedWordIsMarkedSeenAndOpensItsMeaning() {
        search.setQuery("ap", false);
        // appear starts unseen, and it sits at position 1 in the ap list that the click below
        // selects.
        assertEquals(0, seen("appear"));
        list.performItemClick(null, 1, 0);
        assertOpensMeaning("appear");

        // Submitting Water must open water, so the submit lookup does not depend on the case of
        // the query.
        search.setQuery("Water", true);
        assertOpensMeaning("water");

        // wat is only a prefix, and a submit that finds no word must toast and start nothing.
        search.setQuery("wat", true);
        assertEquals("wat Not Found in DataBase", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void pick(int flag, String name, String code) {
        activity.findViewById(flag).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the flag's picker with RESULT_OK and the chosen name and code extras.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedLang", name).putExtra("selectedLangCode", code));
    }

    private void assertFlag(ImageView flag, int drawable) {
        // getCreatedFromResId tells which drawable resource the flag image was set from.
        assertEquals(drawable, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedAndSwappedLanguagesAreSavedAndFlagged() {
        pick(R.id.flagFrom, "German", "de");
        pick(R.id.flagTo, "Spanish", "es");
        SharePreUtils prefs = new SharePreUtils();
        // Each getter is passed null, and the four stored values must match both picks.
        assertEquals("German de Spanish es", prefs.getFromLangText(null) + " " + prefs.getFromLangCode(null)
                + " " + prefs.getToLangText(null) + " " + prefs.getToLangCode(null));
        assertFlag(MainActivity.flagFromImage, R.drawable.flag_de);
        assertFlag(MainActivity.flagToImage, R.drawable.flag_es);

        // Swap must exchange both names and both codes, and the two flags must follow.
        activity.findViewById(R.id.swapLanguageBtn).performClick();
        assertEquals("Spanish es German de", prefs.getFromLangText(null) + " " + prefs.getFromLangCode(null)
                + " " + prefs.getToLangText(null) + " " + prefs.getToLangCode(null));
        assertFlag(MainActivity.flagFromImage, R.drawable.flag_es);
        assertFlag(MainActivity.flagToImage, R.drawable.flag_de);
    }
}
