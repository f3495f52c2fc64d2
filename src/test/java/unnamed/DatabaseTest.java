/*
 * Uses the Realm store the way the screens reach it: DatabaseManager.getInstance on the
 * application, the DbQuery row 0 and its history list, and History objects that come back as
 * HistoryRealmProxy once added. Writes go between beginTransaction and commitTransaction on the
 * same Database. Favourites come from a findAll query on isFavories, whose list changes as the
 * flags change. Running MyApplication.onCreate again replaces the Database, so code that needs the
 * new one must ask the manager for it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.smart.translator.MyApplication;
import io.realm.exceptions.RealmException;

/** The store as the screens use it: MyApplication's start, then DatabaseManager and the proxies. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private DatabaseManager manager;
    private Database database;
    private ItemList<History> list;

    @Before
    public void setUp() {
        manager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        database = manager.getDatabase();
        // The history list of the DbQuery row with key 0, the same list HomeFragment adds to.
        list = manager.find(DbQuery.class, 0).getHistoryList();
    }

    private History save(String fromText, String toText) {
        database.beginTransaction();
        list.add(new History("en", "English", fromText, "fr", "French", toText));
        database.commitTransaction();
        // Returns the stored copy from the list, not the History that was passed in.
        return list.get(list.size() - 1);
    }

    private List<History> favorites() {
        return manager.findAll(History.class, 0, "isFavories", true);
    }

    @Test
    public void addedHistoryIsStoredAndReadBack() {
        assertNotNull(manager.find(DbQuery.class, 0));
        History stored = save("hello", "bonjour");
        assertTrue(stored instanceof HistoryRealmProxy);
        assertEquals(1, list.size());
        assertEquals("en", stored.getFromLangCode());
        assertEquals("English", stored.getFromLangText());
        assertEquals("hello", stored.getFromText());
        assertEquals("fr", stored.getToLangCode());
        assertEquals("French", stored.getToLangText());
        assertEquals("bonjour", stored.getToText());
        assertFalse(stored.getIsFavories());
    }

    @Test
    public void favoritesFollowTheFlag() {
        save("one", "un");
        History two = save("two", "deux");
        List<History> favorites = favorites();
        assertEquals(0, favorites.size());
        database.beginTransaction();
        two.setIsFavories(true);
        database.commitTransaction();
        // The list fetched before the change now holds one entry, so the findAll result follows
        // later changes.
        assertEquals(1, favorites.size());
        assertEquals("deux", favorites.get(0).getToText());
        two.setIsFavories(false);
        assertEquals(0, favorites.size());
    }

    @Test
    public void removeReverseAndClear() {
        History one = save("one", "un");
        save("two", "deux");
        save("three", "trois");
        one.setIsFavories(true);
        // Removes the middle entry, "two", leaving "one" and "three".
        list.remove(list.get(1));
        assertEquals(2, list.size());
        Collections.reverse(list);
        assertEquals("three", list.get(0).getFromText());
        assertEquals("one", list.get(1).getFromText());
        // The favourite "one" is still counted after the reverse; clearing the list removes it
        // from the store too.
        assertEquals(1, favorites().size());
        list.clear();
        assertEquals(0, list.size());
        assertEquals(0, favorites().size());
    }

    @Test
    public void committedDataSurvivesAReopen() {
        save("hello", "bonjour");
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(manager.getDatabase() != database);
        List<History> reopened = manager.find(DbQuery.class, 0).getHistoryList();
        // The committed row is still there after the reopen.
        assertEquals(1, reopened.size());
        assertEquals("bonjour", reopened.get(0).getToText());
    }

    @Test
    public void keysCannotChangeAndOtherThreadsObjectsAreRefused() throws Exception {
        History stored = save("hello", "bonjour");
        try {
            // The key field of a stored History cannot be changed; the setter throws
            // RealmException.
            stored.setCreateAtTimeStamp(1);
            fail();
        } catch (RealmException expected) {
        }
        final AtomicReference<History> foreign = new AtomicReference<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A second Database on its own thread, with the same name, owns the object created
                // there.
                Database other = new Database(new DatabaseConfig.DatabaseConfigBuilder().name("db.realm").build());
                foreign.set(HistoryRealmProxy.copyOrUpdate(other, new History(), false,
                        new HashMap<RealmModel, RealmProxyObject>()));
            }
        });
        thread.start();
        thread.join();
        try {
            // An object owned by another thread's Database is refused with
            // IllegalArgumentException.
            list.add(foreign.get());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void columnInfoByClassAndByName() {
        ColumnInfoMap schema = database.getSchema();
        assertTrue(schema.getColumnInfo(History.class) instanceof HistoryRealmProxy.HistoryColumnInfo);
        // The name "ParentHistory" gives the same column info as the DbQuery class.
        assertTrue(schema.getColumnInfoByName("ParentHistory") == schema.getColumnInfo(DbQuery.class));
        try {
            // A name that is not in the schema throws RealmException.
            schema.getColumnInfoByName("Language");
            fail();
        } catch (RealmException expected) {
        }
    }
}
