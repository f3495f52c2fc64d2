// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo: the persisted properties of one model
// class, in column order. Computed (backlink) properties take no column.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {

    final String className;
    final List<String> names = new ArrayList<>();
    final List<RealmFieldType> types = new ArrayList<>();
    int primaryKeyColumn = -1;

    private OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    /** The column of a persisted property, or -1 when the class has none of that name. */
    public long getColumnIndex(String name) {
        return names.indexOf(name);
    }

    public static class Builder {
        private final OsObjectSchemaInfo info;

        public Builder(String className, int persistedCount, int computedCount) {
            info = new OsObjectSchemaInfo(className);
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey,
                                            boolean isIndexed, boolean isRequired) {
            // isIndexed and isRequired are ignored here; Realm's builder records both on the
            // property.
            if (isPrimaryKey) {
                info.primaryKeyColumn = info.names.size();
            }
            info.names.add(name);
            info.types.add(type);
            return this;
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String targetClassName) {
            // targetClassName is dropped here; Realm records the link's target class.
            info.names.add(name);
            info.types.add(type);
            return this;
        }

        public Builder addComputedLinkProperty(String name, String sourceClassName, String sourceFieldName) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return info;
        }
    }
}
