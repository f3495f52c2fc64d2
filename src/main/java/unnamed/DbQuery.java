/*
 * A record with an int id, a title and a list of History items, read through its accessors so that
 * a proxy subclass can return its stored row's values in place of these fields.
 */
package unnamed;

/**
 * The record that holds the history list (stored as "ParentHistory"). Accessors go through the
 * ParentHistoryInterface methods, which a proxy overrides to reach its row.
 */
public class DbQuery implements RealmModel, ParentHistoryInterface {

    private int id;
    private String title;

    /**
     * A proxy subclass joins its object context here, as it is built.
     */
    public DbQuery() {
        if (this instanceof RealmProxyObject) {
            ((RealmProxyObject) this).injectObjectContext();
        }
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A record that is not stored has no list.
     */
    @Override
    public ItemList<History> getHistoryList() {
        return null;
    }

}
