// Stand-in for Realm's io.realm.internal.OsList: the value of a LIST column, the indexes of the
// linked rows in the target table, in list order.
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OsList implements Serializable {

    private final List<Long> rows = new ArrayList<>();

    public long size() {
        return rows.size();
    }

    /**
     * Gives the row index here; Realm's OsList returns an UncheckedRow.
     */
    public long getUncheckedRow(long index) {
        return rows.get((int) index);
    }

    public void insert(long index, long row) {
        rows.add((int) index, row);
    }

    public void setRow(long index, long row) {
        rows.set((int) index, row);
    }

    public void remove(long index) {
        rows.remove((int) index);
    }
}
