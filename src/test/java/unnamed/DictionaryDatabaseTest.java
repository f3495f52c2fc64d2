/*
 * Checks what a fresh DictionaryDatabase reports on Robolectric's application context, whose
 * database folder starts empty. It covers the pronunciation default, the toast shown before the
 * file exists, and ensureDatabase answering false once and then true.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dictionary database's first open, as DictionaryFragment makes it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstOpenCopiesTheAssetIntoTheDatabaseFolder() throws Exception {
        assertFalse(context.getDatabasePath("dictdb.db").exists());
        // getPronunciation already gives "UK" before the file exists, and the call leaves the
        // toast checked next.
        assertEquals("UK", new DictionaryDatabase(context).getPronunciation());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Data Base are not opened"));
        // Every line uses a new instance, so the false-then-true answer can only come from what
        // the first call left in the context's database folder. Swapping these two lines breaks
        // the test.
        assertFalse(new DictionaryDatabase(context).ensureDatabase());
        assertTrue(new DictionaryDatabase(context).ensureDatabase());
        assertEquals("UK", new DictionaryDatabase(context).getPronunciation());
    }
}
