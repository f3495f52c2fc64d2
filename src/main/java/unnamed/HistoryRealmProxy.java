/*
 * Binds a History object to one row of the "History" table and reads or writes each field through
 * column indices kept in HistoryColumnInfo. The database, row, column info and construction flags
 * come from the thread-local RealmContext in injectObjectContext, which must populate proxyState
 * before the constructor body runs. Setters act in two modes: while the object is under
 * construction they write defaults into the table only if the context accepts them; afterwards
 * they check the database and write through the row. Static copyOrUpdate, copy and copyValues
 * bring an outside History into a Database, matching on createAtTimeStamp as the primary key when
 * updating.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.Map;

public class HistoryRealmProxy extends History implements HistoryInterface, RealmProxyObject {

    /**
     * Built once when the class loads and shared by every caller of getSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    /**
     * Taken from the context at injection time; every getter and setter resolves its column
     * through these indices.
     */
    private HistoryColumnInfo columnInfo;
    /**
     * Stays null until injectObjectContext runs; every accessor dereferences it.
     */
    private ProxyState<History> proxyState;


    public HistoryRealmProxy() {
        // Depends on proxyState already having been set by injectObjectContext; marking
        // construction finished switches setters from the default-value path to the write-through
        // path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        // A second injection is ignored, so the row and database from the first context stay bound
        // for the object's lifetime.
        if (this.proxyState != null) {
            return;
        }
        // The holder must have been filled by the caller, as copyOrUpdate does with context.set,
        // before this proxy is constructed.
        final RealmContext.RealmContextHolder context = RealmContext.objectContext.get();
        this.columnInfo = (HistoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long getCreateAtTimeStamp() {
        // Every read checks the owning database first, so a closed or wrong-thread instance fails
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.createAtTimeStampIndex);
    }

    @Override
    public void setCreateAtTimeStamp(long value) {
        // During construction the call is silently ignored because the key is already set when the
        // row is created. Afterwards, validity is checked first so an invalid database reports
        // that, and only then is the immutable-key error thrown.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'createAtTimeStamp' cannot be changed after object was created.");
        }
    }

    @Override
    public String getFromLangCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fromLangCodeIndex);
    }

    @Override
    public void setFromLangCode(String value) {
        // The construction path writes directly into the table with the trailing default flag set;
        // it runs only when the context accepts default values, otherwise assignments made while
        // constructing are dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            // The string columns are declared non-required in buildSchemaInfo, so null is stored
            // as a real null rather than rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.fromLangCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fromLangCodeIndex, row.getIndex(), value, true);
            }
        } else {
            // After construction every write is preceded by a validity check on the owning
            // database.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fromLangCodeIndex);
                // Returning here keeps a null value from reaching setString.
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.fromLangCodeIndex, value);
        }
    }

    @Override
    public String getFromLangText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fromLangTextIndex);
    }

    /**
     * Same two-mode write as setFromLangCode, aimed at the fromLangText column.
     */
    @Override
    public void setFromLangText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fromLangTextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fromLangTextIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fromLangTextIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.fromLangTextIndex, value);
        }
    }

    @Override
    public String getToLangCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.toLangCodeIndex);
    }

    /**
     * Same two-mode write, aimed at the toLangCode column; null is stored as null.
     */
    @Override
    public void setToLangCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toLangCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.toLangCodeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.toLangCodeIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.toLangCodeIndex, value);
        }
    }

    @Override
    public String getToLangText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.toLangTextIndex);
    }

    /**
     * Same two-mode write, aimed at the toLangText column.
     */
    @Override
    public void setToLangText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toLangTextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.toLangTextIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.toLangTextIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.toLangTextIndex, value);
        }
    }

    @Override
    public String getFromText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fromTextIndex);
    }

    /**
     * Same two-mode write, aimed at the fromText column.
     */
    @Override
    public void setFromText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fromTextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fromTextIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fromTextIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.fromTextIndex, value);
        }
    }

    @Override
    public String getToText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.toTextIndex);
    }

    /**
     * Same two-mode write, aimed at the toText column.
     */
    @Override
    public void setToText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toTextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.toTextIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.toTextIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.toTextIndex, value);
        }
    }

    @Override
    public boolean getIsFavories() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isFavoriesIndex);
    }

    @Override
    public void setIsFavories(boolean value) {
        // Primitive boolean needs no null branch; the column is declared required, so it always
        // holds true or false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFavoriesIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isFavoriesIndex, value);
        }
    }

    @Override
    public boolean getMIsBackVisible() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.mIsBackVisibleIndex);
    }

    @Override
    public void setMIsBackVisible(boolean value) {
        // Same boolean handling as setIsFavories, aimed at the mIsBackVisible column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mIsBackVisibleIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.mIsBackVisibleIndex, value);
        }
    }

    private static OsObjectSchemaInfo buildSchemaInfo() {
        // The counts declare nine persisted properties and one computed property. In each
        // addPersistedProperty call the flags are primary key, indexed and required, in that
        // order.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("History",
                9, 1);
        // Primary key, indexed and required; copyOrUpdate locates existing rows by this value.
        builder.addPersistedProperty("createAtTimeStamp", RealmFieldType.INTEGER, true,
                true, true);
        builder.addPersistedProperty("fromLangCode", RealmFieldType.STRING, false,
                false, false);
        builder.addPersistedProperty("fromLangText", RealmFieldType.STRING, false,
                false, false);
        builder.addPersistedProperty("toLangCode", RealmFieldType.STRING, false,
                false, false);
        builder.addPersistedProperty("toLangText", RealmFieldType.STRING, false,
                false, false);
        builder.addPersistedProperty("fromText", RealmFieldType.STRING, false,
                false, false);
        builder.addPersistedProperty("toText", RealmFieldType.STRING, false,
                false, false);
        // Booleans are required, matching the primitive accessors.
        builder.addPersistedProperty("isFavories", RealmFieldType.BOOLEAN, false,
                false, true);
        builder.addPersistedProperty("mIsBackVisible", RealmFieldType.BOOLEAN, false,
                false, true);
        // A computed backlink named "owner" that collects the ParentHistory rows whose historyList
        // contains this row; it has no column of its own, which is why it is not among the nine.
        builder.addComputedLinkProperty("owner", "ParentHistory", "historyList");
        return builder.build();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static HistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HistoryColumnInfo(schemaInfo);
    }

    /**
     * Returns an object managed by database for the given History. One that already belongs to the
     * same path is returned as is, and one from another thread is rejected. With update set, an
     * existing row with the same timestamp is reused and overwritten; otherwise, or if no row
     * matches, a new row is created. For example, timestamp 1000 found at row 5 yields a proxy on
     * row 5 filled through copyValues, while an unknown timestamp goes to copy.
     */
    public static History copyOrUpdate(Database database, History history,
                                       boolean update, Map<RealmModel, RealmProxyObject> cache) {
        if (history instanceof RealmProxyObject) {
            final RealmProxyObject realmProxy = (RealmProxyObject) history;
            final RealmContext otherRealm = realmProxy.getProxyState().getRealm$realm();
            if (otherRealm != null) {
                // Managed objects may not cross threads, so this throws before any data is read.
                if (otherRealm.threadId != database.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(database.getPath())) {
                    return history;
                }
            }
        }
        final RealmContext.RealmContextHolder context = RealmContext.objectContext.get();
        // The cache maps each source object to its managed copy within one copy operation, so an
        // object reached twice, such as through two lists, is copied only once.
        final RealmProxyObject cachedRealmObject = cache.get(history);
        if (cachedRealmObject != null) {
            return (History) cachedRealmObject;
        }
        HistoryRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (update) {
            final Table table = database.getTable(History.class);
            long pkColumnIndex = ((HistoryColumnInfo) database.getSchema().getColumnInfo(History.class)).createAtTimeStampIndex;
            // findFirstLong yields -1 when no row holds this key, which turns the update into an
            // insert.
            long rowIndex = table.findFirstLong(pkColumnIndex, history.getCreateAtTimeStamp());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The found row is published through the thread-local context so the proxy
                    // constructed next binds to it; defaults are not accepted, so constructor-time
                    // setters write nothing.
                    context.set(database, table.getUncheckedRow(rowIndex),
                            database.getSchema().getColumnInfo(History.class), false, Collections.emptyList());
                    realmObject = new HistoryRealmProxy();
                    // Registering before copyValues runs lets recursive copies that reach this
                    // same source object reuse the proxy.
                    cache.put(history, realmObject);
                } finally {
                    // Clearing in finally keeps the row from leaking into the next object built on
                    // this thread, even if construction throws.
                    context.clear();
                }
            }
        }
        return canUpdate ? copyValues(database, realmObject, history, cache)
                : copy(database, history, update, cache);
    }

    /**
     * Creates a new row keyed by the source's timestamp, registers it in the cache, then copies
     * every non-key field through the managed setters. The object is past construction by then, so
     * each setter writes through the row.
     */
    public static History copy(Database database, History newValue,
                               boolean update, Map<RealmModel, RealmProxyObject> cache) {
        final RealmProxyObject cachedRealmObject = cache.get(newValue);
        if (cachedRealmObject != null) {
            return (History) cachedRealmObject;
        }
        final History realmObject = database.createObjectInternal(History.class,
                newValue.getCreateAtTimeStamp(), false, Collections.emptyList());
        // The cast relies on createObjectInternal returning a proxy, which the cache's value type
        // requires.
        cache.put(newValue, (RealmProxyObject) realmObject);
        final HistoryInterface realmObjectSource = newValue;
        final HistoryInterface realmObjectCopy = realmObject;

        realmObjectCopy.setFromLangCode(realmObjectSource.getFromLangCode());
        realmObjectCopy.setFromLangText(realmObjectSource.getFromLangText());
        realmObjectCopy.setToLangCode(realmObjectSource.getToLangCode());
        realmObjectCopy.setToLangText(realmObjectSource.getToLangText());
        realmObjectCopy.setFromText(realmObjectSource.getFromText());
        realmObjectCopy.setToText(realmObjectSource.getToText());
        realmObjectCopy.setIsFavories(realmObjectSource.getIsFavories());
        realmObjectCopy.setMIsBackVisible(realmObjectSource.getMIsBackVisible());
        return realmObject;
    }

    /**
     * Overwrites every non-key field of an existing managed object with the source's values; the
     * key is left alone because the row was matched on it.
     */
    static History copyValues(Database database, History realmObject,
                              History newObject, Map<RealmModel, RealmProxyObject> cache) {
        HistoryInterface realmObjectTarget = realmObject;
        HistoryInterface realmObjectSource = newObject;
        realmObjectTarget.setFromLangCode(realmObjectSource.getFromLangCode());
        realmObjectTarget.setFromLangText(realmObjectSource.getFromLangText());
        realmObjectTarget.setToLangCode(realmObjectSource.getToLangCode());
        realmObjectTarget.setToLangText(realmObjectSource.getToLangText());
        realmObjectTarget.setFromText(realmObjectSource.getFromText());
        realmObjectTarget.setToText(realmObjectSource.getToText());
        realmObjectTarget.setIsFavories(realmObjectSource.getIsFavories());
        realmObjectTarget.setMIsBackVisible(realmObjectSource.getMIsBackVisible());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported without touching its row, since any getter would fail the
        // validity check.
        if (!RealmUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("History = proxy[");
        stringBuilder.append("{createAtTimeStamp:");
        stringBuilder.append(getCreateAtTimeStamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromLangCode:");
        // Null strings are printed as the word null, giving output like "History =
        // proxy[{createAtTimeStamp:1000},{fromLangCode:null},...]".
        stringBuilder.append(getFromLangCode() != null ? getFromLangCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromLangText:");
        stringBuilder.append(getFromLangText() != null ? getFromLangText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toLangCode:");
        stringBuilder.append(getToLangCode() != null ? getToLangCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toLangText:");
        stringBuilder.append(getToLangText() != null ? getToLangText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromText:");
        stringBuilder.append(getFromText() != null ? getFromText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toText:");
        stringBuilder.append(getToText() != null ? getToText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavories:");
        stringBuilder.append(getIsFavories());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsBackVisible:");
        stringBuilder.append(getMIsBackVisible());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity is the database path, table name and row index, so two proxies on the same row
        // hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for row 5 the
        // contribution is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a proxy never equals a plain History or a subclass
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        HistoryRealmProxy aHistory = (HistoryRealmProxy) o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aHistory.proxyState.getRealm$realm().getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHistory.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when path, table name and row index all match, consistent with hashCode.
        return proxyState.getRow$realm().getIndex() == aHistory.proxyState.getRow$realm().getIndex();
    }

    /**
     * Holds one column index per persisted History property, looked up by name from the schema.
     */
    public static final class HistoryColumnInfo extends ColumnInfo {
        long createAtTimeStampIndex;
        long fromLangCodeIndex;
        long fromLangTextIndex;
        long toLangCodeIndex;
        long toLangTextIndex;
        long fromTextIndex;
        long toTextIndex;
        long isFavoriesIndex;
        long mIsBackVisibleIndex;

        HistoryColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity for the nine persisted columns registered below.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("History");
            this.createAtTimeStampIndex = addColumnDetails("createAtTimeStamp", "createAtTimeStamp", objectSchemaInfo);
            this.fromLangCodeIndex = addColumnDetails("fromLangCode", "fromLangCode", objectSchemaInfo);
            this.fromLangTextIndex = addColumnDetails("fromLangText", "fromLangText", objectSchemaInfo);
            this.toLangCodeIndex = addColumnDetails("toLangCode", "toLangCode", objectSchemaInfo);
            this.toLangTextIndex = addColumnDetails("toLangText", "toLangText", objectSchemaInfo);
            this.fromTextIndex = addColumnDetails("fromText", "fromText", objectSchemaInfo);
            this.toTextIndex = addColumnDetails("toText", "toText", objectSchemaInfo);
            this.isFavoriesIndex = addColumnDetails("isFavories", "isFavories", objectSchemaInfo);
            this.mIsBackVisibleIndex = addColumnDetails("mIsBackVisible", "mIsBackVisible", objectSchemaInfo);
            // Registers the owner backlink so queries can follow it from History back to
            // ParentHistory.historyList.
            addBacklinkDetails(schemaInfo, "owner", "ParentHistory", "historyList");
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final HistoryColumnInfo srcInfo = (HistoryColumnInfo) src;
            final HistoryColumnInfo dstInfo = (HistoryColumnInfo) dst;
            dstInfo.createAtTimeStampIndex = srcInfo.createAtTimeStampIndex;
            dstInfo.fromLangCodeIndex = srcInfo.fromLangCodeIndex;
            dstInfo.fromLangTextIndex = srcInfo.fromLangTextIndex;
            dstInfo.toLangCodeIndex = srcInfo.toLangCodeIndex;
            dstInfo.toLangTextIndex = srcInfo.toLangTextIndex;
            dstInfo.fromTextIndex = srcInfo.fromTextIndex;
            dstInfo.toTextIndex = srcInfo.toTextIndex;
            dstInfo.isFavoriesIndex = srcInfo.isFavoriesIndex;
            dstInfo.mIsBackVisibleIndex = srcInfo.mIsBackVisibleIndex;
        }
    }
}
