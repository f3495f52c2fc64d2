/*
 * A single shared helper over Database.getDefaultInstance. initialize writes the record with id 0
 * when it is absent. find looks a record up by primary key. findAll takes a record's history list
 * and passes it, with a field and a value, to ItemResults.
 */
package unnamed;

import android.content.Context;

import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app's access to the default Database: the ParentHistory record with id 0 holds the history
 * list.
 */
public class DatabaseManager {

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    public static DatabaseManager getInstance(Context context) {
        return INSTANCE;
    }

    public Database getDatabase() {
        return Database.getDefaultInstance();
    }

    /**
     * Creates the record with id 0 when the database has none.
     */
    public void initialize() {
        if (find(DbQuery.class, 0) == null) {
            Database database = getDatabase();
            database.beginTransaction();
            // Written between begin and commit so that the new record reaches the file.
            ParentHistoryRealmProxy.copyOrUpdate(database, new DbQuery(), false,
                    new HashMap<RealmModel, RealmProxyObject>());
            database.commitTransaction();
        }
    }

    /**
     * The stored object with this primary key, or null.
     */
    public <E extends RealmModel> E find(Class<E> clazz, int id) {
        Database database = getDatabase();
        Table table = database.getTable(clazz);
        // A result of -1 from findFirstLong means no row has this key, and find turns that into
        // null.
        long rowIndex = table.findFirstLong(table.getPrimaryKey(), id);
        return rowIndex == -1 ? null : database.get(clazz, rowIndex, false, Collections.<String>emptyList());
    }

    /**
     * The items in the list of record id whose field holds the value.
     */
    public <E extends RealmModel> ItemResults<E> findAll(Class<E> clazz, int id, String field, boolean value) {
        // The record with this id must already exist; initialize creates the one with id 0.
        List<E> items = (List<E>) find(DbQuery.class, id).getHistoryList();
        return new ItemResults<>(items, field, value);
    }

}
