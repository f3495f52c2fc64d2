/*
 * Binds a record with an int id, a title and a list of History links to one row of the
 * "ParentHistory" table, using the same context injection and two-mode setters as the History
 * proxy. The list is wrapped once per proxy and reused. The static copy methods bring an outside
 * object into a Database by its id and copy its History list element by element. Each element goes
 * through HistoryRealmProxy.copyOrUpdate, sharing one cache so that a History reached twice is
 * copied once. The static schema declares three persisted properties, the last being a list link
 * to History.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.Map;

public class ParentHistoryRealmProxy extends DbQuery implements ParentHistoryInterface, RealmProxyObject {

    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    private ParentHistoryColumnInfo columnInfo;
    private ProxyState<DbQuery> proxyState;
    /**
     * Created on the first getHistoryList call and returned on every later call, so all callers
     * share one list view of the row's link column.
     */
    private ItemList<History> historyList;


    public ParentHistoryRealmProxy() {
        // Relies on injectObjectContext having set proxyState; ends the phase in which setters
        // only write defaults.
        proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        // Repeat injection is a no-op, keeping the first bound row.
        if (this.proxyState != null) {
            return;
        }
        final RealmContext.RealmContextHolder context = RealmContext.objectContext.get();
        this.columnInfo = (ParentHistoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public int getId() {
        proxyState.getRealm$realm().checkIfValid();
        // The key is stored as a long column and narrowed to int on read.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        // Ignored during construction, when the id is supplied at row creation; afterwards it
        // always throws once the database passes its validity check.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String getTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        // Writes defaults only if the context accepts them; a null title is stored as null because
        // the column is not required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            RealmRow row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.titleIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    @Override
    public ItemList<History> getHistoryList() {
        // Validity is checked on every call, including when the cached list is returned.
        proxyState.getRealm$realm().checkIfValid();
        if (historyList != null) {
            return historyList;
        }
        // Wraps the row's link list at historyListIndex; changes made through the wrapper change
        // the stored links.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.historyListIndex);
        this.historyList = new ItemList<>(History.class, osList, proxyState.getRealm$realm());
        return historyList;
    }

    private static OsObjectSchemaInfo buildSchemaInfo() {
        // Three persisted properties and no computed ones; id is primary key, indexed and
        // required, and title is nullable.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ParentHistory",
                3, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true,
                true, true);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false,
                false, false);
        // A LIST link to the History table; History's owner backlink is computed from this column.
        builder.addPersistedLinkProperty("historyList", RealmFieldType.LIST, "History");
        return builder.build();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static ParentHistoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ParentHistoryColumnInfo(schemaInfo);
    }

    /**
     * Same flow as HistoryRealmProxy.copyOrUpdate but keyed on getId: same-path objects are
     * returned unchanged, other-thread objects are rejected, and a matching id with update set
     * overwrites that row, otherwise a new row is created.
     */
    public static DbQuery copyOrUpdate(Database database, DbQuery parentHistory,
                                             boolean update, Map<RealmModel, RealmProxyObject> cache) {
        if (parentHistory instanceof RealmProxyObject) {
            final RealmProxyObject realmProxy = (RealmProxyObject) parentHistory;
            final RealmContext otherRealm = realmProxy.getProxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != database.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(database.getPath())) {
                    return parentHistory;
                }
            }
        }
        final RealmContext.RealmContextHolder context = RealmContext.objectContext.get();
        final RealmProxyObject cachedRealmObject = cache.get(parentHistory);
        if (cachedRealmObject != null) {
            return (DbQuery) cachedRealmObject;
        }
        ParentHistoryRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (update) {
            final Table table = database.getTable(DbQuery.class);
            long pkColumnIndex = ((ParentHistoryColumnInfo) database.getSchema().getColumnInfo(DbQuery.class)).idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, parentHistory.getId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    context.set(database, table.getUncheckedRow(rowIndex),
                            database.getSchema().getColumnInfo(DbQuery.class), false, Collections.emptyList());
                    realmObject = new ParentHistoryRealmProxy();
                    // Cached before copyValues so nested History copies that refer back to this
                    // parent resolve to this proxy.
                    cache.put(parentHistory, realmObject);
                } finally {
                    context.clear();
                }
            }
        }
        return canUpdate ? copyValues(database, realmObject, parentHistory, cache)
                : copy(database, parentHistory, update, cache);
    }

    /**
     * Creates a row keyed by the source id, copies the title, then rebuilds the History list. Each
     * element reuses its cached copy or is copied with the same update flag, so nested rows are
     * inserted or updated together with the parent.
     */
    public static DbQuery copy(Database database, DbQuery newValue,
                                     boolean update, Map<RealmModel, RealmProxyObject> cache) {
        final RealmProxyObject cachedRealmObject = cache.get(newValue);
        if (cachedRealmObject != null) {
            return (DbQuery) cachedRealmObject;
        }
        final DbQuery realmObject = database.createObjectInternal(DbQuery.class,
                newValue.getId(), false, Collections.emptyList());
        cache.put(newValue, (RealmProxyObject) realmObject);
        final ParentHistoryInterface realmObjectSource = newValue;
        final ParentHistoryInterface realmObjectCopy = realmObject;

        realmObjectCopy.setTitle(realmObjectSource.getTitle());

        final ItemList<History> historyList = realmObjectSource.getHistoryList();
        if (historyList != null) {
            final ItemList<History> clientHistoryList = realmObjectCopy.getHistoryList();
            // Empties the new row's list before appending, so the copy holds exactly the source's
            // elements in the same order.
            clientHistoryList.clear();
            for (int i = 0; i < historyList.size(); i++) {
                History historyItem = historyList.get(i);
                History cacheHistory = (History) cache.get(historyItem);
                if (cacheHistory != null) {
                    clientHistoryList.add(cacheHistory);
                } else {
                    clientHistoryList.add(HistoryRealmProxy.copyOrUpdate(database, historyItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Overwrites title and list on an existing row; nested History copies always use update true
     * here. When both lists have the same size, each slot is replaced in place; otherwise the
     * target is cleared and refilled. For example, source 3 and target 3 gives three set calls,
     * while source 2 and target 3 gives a clear followed by two adds.
     */
    static DbQuery copyValues(Database database, DbQuery realmObject,
                                    DbQuery newObject, Map<RealmModel, RealmProxyObject> cache) {
        ParentHistoryInterface realmObjectTarget = realmObject;
        ParentHistoryInterface realmObjectSource = newObject;
        realmObjectTarget.setTitle(realmObjectSource.getTitle());

        ItemList<History> historyList = realmObjectSource.getHistoryList();
        ItemList<History> clientHistoryList = realmObjectTarget.getHistoryList();

        // A null source list fails this test and falls into the else branch, which leaves the
        // target list empty.
        if (historyList != null && historyList.size() == clientHistoryList.size()) {
            int objects = historyList.size();
            for (int i = 0; i < objects; i++) {
                History historyItem = historyList.get(i);
                History cacheHistory = (History) cache.get(historyItem);
                if (cacheHistory != null) {
                    clientHistoryList.set(i, cacheHistory);
                } else {
                    clientHistoryList.set(i, HistoryRealmProxy.copyOrUpdate(database, historyItem, true, cache));
                }
            }
        } else {
            clientHistoryList.clear();
            if (historyList != null) {
                for (int i = 0; i < historyList.size(); i++) {
                    History historyItem = historyList.get(i);
                    History cacheHistory = (History) cache.get(historyItem);
                    if (cacheHistory != null) {
                        clientHistoryList.add(cacheHistory);
                    } else {
                        clientHistoryList.add(HistoryRealmProxy.copyOrUpdate(database, historyItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Invalid objects are reported without reading the row.
        if (!RealmUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ParentHistory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{historyList:");
        // The list is summarised by its size only, e.g. "RealmList<History>[3]", so no element is
        // read.
        stringBuilder.append("RealmList<History>[").append(getHistoryList().size()).append("]");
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
        // Hash built from path, table name and row index, so proxies on the same row collide as
        // equals requires.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        ParentHistoryRealmProxy aParentHistory = (ParentHistoryRealmProxy) o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aParentHistory.proxyState.getRealm$realm().getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aParentHistory.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index decides equality once path and table name match.
        return proxyState.getRow$realm().getIndex() == aParentHistory.proxyState.getRow$realm().getIndex();
    }

    /**
     * Column indices for the three persisted ParentHistory properties.
     */
    public static final class ParentHistoryColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long historyListIndex;

        ParentHistoryColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity three; unlike HistoryColumnInfo no backlink is registered, because this
            // table only owns the forward list link.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ParentHistory");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.historyListIndex = addColumnDetails("historyList", "historyList", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final ParentHistoryColumnInfo srcInfo = (ParentHistoryColumnInfo) src;
            final ParentHistoryColumnInfo dstInfo = (ParentHistoryColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.historyListIndex = srcInfo.historyListIndex;
        }
    }

}
