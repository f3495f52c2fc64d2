/*
 * Filters another managed list lazily: every get and size scans all items and compares each row's
 * value in the named column with the given value by equals. Nothing is cached, so reading n
 * results by index costs a full scan per call, and an item whose value changes drops in or out on
 * the next call.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of a managed list whose field holds a value, found afresh on each access, so changes
 * to the items show at once.
 */
public class ItemResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> items;
    private final String field;
    private final Object value;

    ItemResults(List<E> items, String field, Object value) {
        this.items = items;
        this.field = field;
        this.value = value;
    }

    private List<E> matches() {
        List<E> matches = new ArrayList<>();
        for (E item : items) {
            RealmRow row = ((RealmProxyObject) item).getProxyState().getRow$realm();
            if (value.equals(row.getTable().getValue(row.getTable().getColumnIndex(field), row.getIndex()))) {
                matches.add(item);
            }
        }
        return matches;
    }

    @Override
    public E get(int location) {
        return matches().get(location);
    }

    @Override
    public int size() {
        return matches().size();
    }

}
