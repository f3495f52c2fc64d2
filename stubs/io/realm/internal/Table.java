// Stand-in for Realm's io.realm.internal.Table: the rows of one model class held in memory, each an
// array of column values (Long, String, Boolean or OsList) addressed by column and row index. Rows
// are never deleted, so an index keeps naming its row. Serializable, so a Database can save it.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.RealmRow;

public class Table implements Serializable {

    private final String name;
    private final List<String> columnNames;
    private final List<RealmFieldType> columnTypes;
    private final int primaryKeyColumn;
    private final List<Object[]> rows = new ArrayList<>();

    public Table(OsObjectSchemaInfo schemaInfo) {
        this.name = schemaInfo.className;
        this.columnNames = new ArrayList<>(schemaInfo.names);
        this.columnTypes = new ArrayList<>(schemaInfo.types);
        this.primaryKeyColumn = schemaInfo.primaryKeyColumn;
    }

    public String getName() {
        return name;
    }

    public long getPrimaryKey() {
        return primaryKeyColumn;
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /** Adds a row holding the key and the default of every other column: 0, false, null, an empty list. */
    public long addEmptyRowWithPrimaryKey(long primaryKey) {
        Object[] row = new Object[columnTypes.size()];
        for (int i = 0; i < row.length; i++) {
            RealmFieldType type = columnTypes.get(i);
            row[i] = type == RealmFieldType.INTEGER ? (Object) 0L
                    : type == RealmFieldType.BOOLEAN ? (Object) false
                    : type == RealmFieldType.LIST ? new OsList() : null;
        }
        // A key already present gets a second row here; Realm throws on a duplicate primary key.
        row[primaryKeyColumn] = primaryKey;
        rows.add(row);
        return rows.size() - 1;
    }

    /** The first row whose column holds the value, or -1. */
    public long findFirstLong(long columnIndex, long value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Long.valueOf(value).equals(rows.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return -1;
    }

    public RealmRow getUncheckedRow(long index) {
        // Realm returns an UncheckedRow; this stub returns a RealmRow over the in-memory table.
        return new RealmRow(this, index);
    }

    public Object getValue(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    private void setValue(long columnIndex, long rowIndex, Object value) {
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        // Stores null with no check; Realm's Table throws when the column is required.
        setValue(columnIndex, rowIndex, null);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }
}
