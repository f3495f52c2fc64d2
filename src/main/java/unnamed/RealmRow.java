/*
 * Wraps a Table and a row index so callers read and write one row's cells by column index alone;
 * every call passes the stored index on to the Table.
 */
package unnamed;

import io.realm.internal.OsList;
import io.realm.internal.Table;

/**
 * One row of a Table, read and written by column index.
 */
public class RealmRow {

    private final Table table;
    private final long index;

    public RealmRow(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    /**
     * Each getter casts the cell to the type it names, so a column of another type throws
     * ClassCastException; if getValue gives null, getLong and getBoolean throw
     * NullPointerException when unboxing.
     */
    public long getLong(long column) {
        return (Long) table.getValue(column, index);
    }

    public String getString(long column) {
        return (String) table.getValue(column, index);
    }

    public boolean getBoolean(long column) {
        return (Boolean) table.getValue(column, index);
    }

    public OsList getModelList(long column) {
        return (OsList) table.getValue(column, index);
    }

    public void setNull(long column) {
        table.setNull(column, index, false);
    }

    public void setString(long column, String value) {
        table.setString(column, index, value, false);
    }

    public void setBoolean(long column, boolean value) {
        table.setBoolean(column, index, value, false);
    }

}
