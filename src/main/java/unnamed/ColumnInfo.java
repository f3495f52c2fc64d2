/*
 * Maps each property's Java name to its column index, read from the object schema, and each
 * backlink field to "SourceClass.sourceField". copyFrom replaces both maps from another instance,
 * then lets the subclass copy its own index fields.
 */
package unnamed;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The column index of each property of one model class. Subclasses keep the indexes in fields and
 * copy them in copy.
 */
public abstract class ColumnInfo {

    private final Map<String, Long> indices;
    private final Map<String, String> backlinks = new LinkedHashMap<>();

    protected ColumnInfo(int capacity) {
        this.indices = new LinkedHashMap<>(capacity);
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getColumnIndex(internalName);
        indices.put(javaName, index);
        // The index is returned so that the subclass can also store it in its own field.
        return index;
    }

    protected final void addBacklinkDetails(OsSchemaInfo schemaInfo, String field, String sourceClass, String sourceField) {
        backlinks.put(field, sourceClass + "." + sourceField);
    }

    public void copyFrom(ColumnInfo src) {
        indices.clear();
        indices.putAll(src.indices);
        backlinks.clear();
        backlinks.putAll(src.backlinks);
        // Clearing first drops keys that src lacks, so both maps end up equal to src's before the
        // subclass copies its fields.
        copy(src, this);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);

    @Override
    public String toString() {
        return "ColumnInfo[" + indices + ", backlinks " + backlinks + "]";
    }

}
