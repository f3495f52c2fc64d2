package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dictionary database as DictionaryFragment uses it: the asset copy, then a second helper. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private DictionaryDatabase open() throws Exception {
        new DictionaryDatabase(context).ensureDatabase();
        DictionaryDatabase db = new DictionaryDatabase(context);
        db.openDatabase();
        return db;
    }

    @Test
    public void firstOpenCopiesTheAssetIntoTheDatabaseFolder() throws Exception {
        assertFalse(context.getDatabasePath("dictdb.db").exists());
        assertFalse(new DictionaryDatabase(context).ensureDatabase());
        assertTrue(new DictionaryDatabase(context).ensureDatabase());
        assertEquals("UK", new DictionaryDatabase(context).getPronunciation());
    }

    @Test
    public void prefixSearchListsTheWordsStartingWithIt() throws Exception {
        List<String> words = new ArrayList<>();
        for (WordEntry entry : open().searchByPrefix("Ap")) {
            words.add(entry.getWord());
        }
        assertEquals("[apple, appear, apply]", words.toString());
    }

    @Test
    public void exactWordIsFoundAndMarkedSeen() throws Exception {
        DictionaryDatabase db = open();
        assertTrue(db.findByWord("wat").isEmpty());
        WordEntry water = db.findByWord("water").get(0);
        assertTrue(water.getMeanings().contains("\"t\": \"verb\""));

        db.updateHistory(water.getId(), 1);
        Cursor cursor = SQLiteDatabase.openDatabase(context.getDatabasePath("dictdb.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY).rawQuery("SELECT his FROM dic WHERE word = ?", new String[] {"water"});
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
    }
}
