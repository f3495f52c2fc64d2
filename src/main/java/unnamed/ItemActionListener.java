/*
 * Each method gets the History item of the row whose button was tapped.
 */
package unnamed;

/**
 * The actions of a history or favorite row.
 */
public interface ItemActionListener {

    void onRemove(History item);

    void onFavorite(History item);

    void onSpeak(History item);

}
