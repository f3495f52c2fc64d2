/*
 * Checks the language picker, started with lang, language and name extras. One test lets
 * MainActivity fetch and cache the language list first. The other opens the picker with nothing
 * cached, so it must fetch the list itself. shown lays the RecyclerView out at a fixed size so its
 * row views exist, then returns their texts in order.
 */
package ai.smart.translator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;
import ai.smart.translator.TestServer;

/** The language picker over the list the home screen fetched and cached. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {


    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    private static List<String> shown(RecyclerView list) {
        // An explicit measure and a 480 by 2000 layout make the list bind its row views, tall
        // enough that all five languages get one.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void pickerListsFiltersAndReturnsThePick() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's start fetches the languages in the background; the wait ends once the
        // list is in preferences.
        TestServer.await(() -> new SharePreUtils().getGGLanguages() != null);
        Intent intent = new Intent().putExtra("lang", "to").putExtra("language", "fr").putExtra("name", "French");
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.mRecyclerView);
        assertEquals("[English, French, German, Italian, Spanish]", shown(list).toString());

        picker.findViewById(R.id.txt_done).performClick();
        // Done with nothing picked shows a toast and keeps the picker open.
        assertEquals("Choose language !", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        EditText search = picker.findViewById(R.id.edt_search);
        // The search "an" keeps German, Italian and Spanish and drops English and French; the
        // looper is idled so the filtered list is applied.
        search.setText("an");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[German, Italian, Spanish]", shown(list).toString());
        // Clearing the search restores all five languages.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[English, French, German, Italian, Spanish]", shown(list).toString());
        // Child 2 is German in the unfiltered list, so done then finishes with RESULT_OK and
        // German's name and code.
        list.getChildAt(2).performClick();
        picker.findViewById(R.id.txt_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("German", shadowOf(picker).getResultIntent().getStringExtra("selectedLang"));
        assertEquals("de", shadowOf(picker).getResultIntent().getStringExtra("selectedLangCode"));
    }

    @Test
    public void pickerFetchesTheListWhenNoneIsCached() throws Exception {
        Intent intent = new Intent().putExtra("lang", "from").putExtra("language", "en").putExtra("name", "English");
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.mRecyclerView);
        // With nothing cached, the wait polls until all five rows are on screen.
        TestServer.await(() -> shown(list).size() == 5);
        assertEquals("[English, French, German, Italian, Spanish]", shown(list).toString());
    }
}
