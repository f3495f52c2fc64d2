/*
 * Lazily builds and caches the column mapping for each model class by asking the mediator with the
 * shared schema info, and also indexes the same mappings by table name. A lookup by name scans the
 * mediator's model classes for a matching table name, then goes through the class lookup, so both
 * maps hold one shared instance per class. On refresh, fresh mappings are built only for classes
 * already cached. Their values are copied into the existing instances, so any reference handed out
 * earlier sees the new indices without being looked up again.
 */
package unnamed;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsSchemaInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ColumnInfoMap {

    /**
     * Filled on first request per class; a class never asked for has no entry, and
     * refreshColumnInfo skips it.
     */
    private final Map<Class<? extends RealmModel>, ColumnInfo> classToColumnInfo = new HashMap<>();
    /**
     * Values here are the same objects stored in classToColumnInfo, which is why refreshing
     * through the class map also updates lookups made by name.
     */
    private final Map<String, ColumnInfo> classNameToColumnInfo = new HashMap<>();

    private final RealmProxyMediator mediator;
    private final OsSchemaInfo schemaInfo;

    /**
     * @param schemaInfo Schema information necessary for creating column indices.
     */
    public ColumnInfoMap(RealmProxyMediator mediator, OsSchemaInfo schemaInfo) {
        this.mediator = mediator;
        this.schemaInfo = schemaInfo;
    }

    /**
     * Returns column mapping for the given class.
     *
     * @param clazz class type.
     * @return columns information for the given class.
     */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = classToColumnInfo.get(clazz);
        if (columnInfo == null) {
            columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            classToColumnInfo.put(clazz, columnInfo);
        }

        return columnInfo;
    }

    /**
     * Returns column mapping for the given class.
     *
     * @param className class name.
     * @return {@link ColumnInfo} for the given class.
     */
    public ColumnInfo getColumnInfoByName(String className) {
        ColumnInfo columnInfo = classNameToColumnInfo.get(className);
        if (columnInfo == null) {
            // Linear scan comparing the mediator's table name, not the Java class name, against
            // the argument; for example "History" matches whichever class the mediator maps to
            // that table.
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                if (mediator.getTableName(clazz).equals(className)) {
                    // Delegating to getColumnInfo, rather than calling the mediator directly,
                    // keeps one instance per class across both maps.
                    columnInfo = getColumnInfo(clazz);
                    classNameToColumnInfo.put(className, columnInfo);
                    break;
                }
            }
        }
        // A name that matches no table is not cached as a miss, so every repeated lookup of an
        // unknown name scans all model classes again before throwing.
        if (columnInfo == null) {
            throw new RealmException(String.format(Locale.US,
                    "'%s' doesn't exist in current schema.",
                    className));
        }
        return columnInfo;
    }


    /**
     * Refreshes cached information about column indices in this map.
     */
    public void refreshColumnInfo() {
        for (Map.Entry<Class<? extends RealmModel>, ColumnInfo> entry : classToColumnInfo.entrySet()) {
            ColumnInfo newInfo = mediator.createColumnInfo(entry.getKey(), schemaInfo);
            ColumnInfo currentInfo = entry.getValue();
            // The mapping is overwritten in place instead of being replaced in the map, so callers
            // holding the old instance keep a valid, updated reference.
            currentInfo.copyFrom(newInfo);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ColumnIndices[");
        boolean commaAdded = false;
        // Output looks like "ColumnIndices[History->...,ParentHistory->...]"; entry order follows
        // HashMap iteration, not the order in which classes were requested.
        for (Map.Entry<Class<? extends RealmModel>, ColumnInfo> entry : classToColumnInfo.entrySet()) {
            if (commaAdded) {
                stringBuilder.append(",");
            }
            stringBuilder.append(entry.getKey().getSimpleName()).append("->").append(entry.getValue());
            commaAdded = true;
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
