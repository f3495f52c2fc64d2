/*
 * Maps each of the two model classes to its stored table name, schema info, column info and a new
 * proxy. Any class other than DbQuery is treated as History, so every lookup has only two
 * outcomes. getModelClasses and getSchemaInfos list the classes and their schemas in the same
 * order.
 */
package unnamed;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Knows the model classes, History and DbQuery (stored as "ParentHistory"), and their proxies.
 */
public class RealmProxyMediator {

    /**
     * A fixed-size list shared by every caller; History comes first, matching the order of
     * getSchemaInfos.
     */
    private static final List<Class<? extends RealmModel>> MODEL_CLASSES =
            Arrays.<Class<? extends RealmModel>>asList(History.class, DbQuery.class);

    public List<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    public List<OsObjectSchemaInfo> getSchemaInfos() {
        return Arrays.asList(HistoryRealmProxy.getSchemaInfo(), ParentHistoryRealmProxy.getSchemaInfo());
    }

    /**
     * The name under which a model class is stored.
     */
    public String getTableName(Class<? extends RealmModel> clazz) {
        return clazz == DbQuery.class ? "ParentHistory" : "History";
    }

    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        return clazz == DbQuery.class ? ParentHistoryRealmProxy.createColumnInfo(schemaInfo)
                : HistoryRealmProxy.createColumnInfo(schemaInfo);
    }

    /**
     * Builds the proxy for the row set in RealmContext.objectContext.
     */
    public <E extends RealmModel> E newInstance(Class<E> clazz) {
        return clazz.cast(clazz == DbQuery.class ? new ParentHistoryRealmProxy() : new HistoryRealmProxy());
    }

}
