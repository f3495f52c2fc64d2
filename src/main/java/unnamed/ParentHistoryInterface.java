/*
 * Accessors for a record with an id, a title and a list of History entries.
 */
package unnamed;

public interface ParentHistoryInterface {

    int getId();

    String getTitle();
    void setTitle(String value);

    ItemList<History> getHistoryList();

}
