/*
 * Wraps a native OsList of row indices as a Java List. Reads turn a row into a model object
 * through the Database, and writes store the object's row index at the given place. Every access
 * checks that it runs on the Database's thread, directly or through get or rowOf.
 */
package unnamed;

import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A managed list of History objects: a view of a row's list of links. Adding an object that is
 * not stored in this Database stores a copy of it first.
 */
public class ItemList<E extends RealmModel> extends AbstractList<E> {

    private final Class<E> clazz;
    private final OsList osList;
    private final Database database;

    public ItemList(Class<E> clazz, OsList osList, RealmContext realm) {
        this.clazz = clazz;
        this.osList = osList;
        this.database = (Database) realm;
    }

    @Override
    public E get(int location) {
        database.checkIfValid();
        return database.get(clazz, osList.getUncheckedRow(location), false, Collections.<String>emptyList());
    }

    @Override
    public int size() {
        database.checkIfValid();
        return (int) osList.size();
    }

    @Override
    public void add(int location, E object) {
        osList.insert(location, rowOf(object));
    }

    @Override
    public E set(int location, E object) {
        // The old item is read before the overwrite, or its row would no longer be reachable.
        E old = get(location);
        osList.setRow(location, rowOf(object));
        return old;
    }

    @Override
    public E remove(int location) {
        E old = get(location);
        osList.remove(location);
        return old;
    }

    /**
     * The row of the object in this Database: one stored here already keeps its row, any other is
     * copied in.
     */
    private long rowOf(E object) {
        database.checkIfValid();
        // The cast means only History objects can be added or set.
        History stored = HistoryRealmProxy.copyOrUpdate(database, (History) object, false,
                new HashMap<RealmModel, RealmProxyObject>());
        // Only the row's index is kept; the list holds no object.
        return ((RealmProxyObject) stored).getProxyState().getRow$realm().getIndex();
    }

}
