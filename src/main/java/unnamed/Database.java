/*
 * A map of Table objects, one per model class by table name, saved whole to a file with Java
 * serialization. Changes go straight into the tables. commitTransaction writes the full map over
 * the file, and the next first open of that file deserializes it. setDefaultConfiguration must run
 * before getDefaultInstance.
 */
package unnamed;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * The object store: a table per model class, kept in memory and written to its file on each
 * commit. The first open on a file reads it back.
 */
public class Database extends RealmContext {

    private static Context context;
    private static DatabaseConfig defaultConfiguration;
    private static Database defaultInstance;

    private final RealmProxyMediator mediator = new RealmProxyMediator();
    private final ColumnInfoMap schema;
    private final File file;
    /**
     * Replaced wholesale by the map read from the file when the file exists.
     */
    private HashMap<String, Table> tables = new HashMap<>();

    Database(DatabaseConfig configuration) {
        List<OsObjectSchemaInfo> schemaInfos = mediator.getSchemaInfos();
        schema = new ColumnInfoMap(mediator, new OsSchemaInfo(schemaInfos));
        // Uses the static context, so init must already have run.
        file = new File(context.getFilesDir(), configuration.name);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A file written by commitTransaction is read back as one object; a read or class
                // error becomes a RealmException naming the file.
                tables = (HashMap<String, Table>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RealmException("Cannot read " + file + ": " + e);
            }
        } else {
            // A new file starts with an empty table per schema class, keyed by the table's own
            // name, which getTable looks up through the mediator.
            for (OsObjectSchemaInfo info : schemaInfos) {
                Table table = new Table(info);
                tables.put(table.getName(), table);
            }
        }
    }

    public static void init(Context context) {
        Database.context = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(DatabaseConfig configuration) {
        defaultConfiguration = configuration;
        // Dropping the cached instance makes the next getDefaultInstance open the newly named
        // file.
        defaultInstance = null;
    }

    /**
     * The Database of the default configuration, opened on first use.
     */
    public static synchronized Database getDefaultInstance() {
        // defaultConfiguration must be set by now; the instance is built once and shared until the
        // configuration changes.
        if (defaultInstance == null) {
            defaultInstance = new Database(defaultConfiguration);
        }
        return defaultInstance;
    }

    @Override
    String getPath() {
        return file.getPath();
    }

    public void beginTransaction() {
        // Only checks that the instance is valid; nothing is staged, since writes already go
        // straight to the tables.
        checkIfValid();
    }

    /**
     * Saves every table to the file.
     */
    public void commitTransaction() {
        checkIfValid();
        // Every commit rewrites the whole file from every table. A write error, including a table
        // that cannot be serialized, becomes a RealmException.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new RealmException("Cannot write " + file + ": " + e);
        }
    }

    ColumnInfoMap getSchema() {
        return schema;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return tables.get(mediator.getTableName(clazz));
    }

    /**
     * The managed object of a row: the proxy is built with the row set in the thread's
     * objectContext, which is cleared again afterwards.
     */
    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        RealmContextHolder holder = objectContext.get();
        try {
            holder.set(this, getTable(clazz).getUncheckedRow(rowIndex), schema.getColumnInfo(clazz),
                    acceptDefaultValue, excludeFields);
            return mediator.newInstance(clazz);
        } finally {
            // Clearing in finally leaves the holder empty even when newInstance throws, so no
            // later proxy picks up this row.
            holder.clear();
        }
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKey, boolean acceptDefaultValue,
                                                 List<String> excludeFields) {
        // The primary key must be a Number and is stored as a long; e.g. Integer 0 becomes key 0L.
        long rowIndex = getTable(clazz).addEmptyRowWithPrimaryKey(((Number) primaryKey).longValue());
        return get(clazz, rowIndex, acceptDefaultValue, excludeFields);
    }

}
