/*
 * Shows favorite History items with HistoryAdapter's rows, binding and actions, passing no
 * Database or query.
 */
package unnamed;

import android.app.Activity;

/**
 * The favorite rows: the same rows and actions as the history's.
 */
public class FavoriteAdapter extends HistoryAdapter {

    public FavoriteAdapter(Activity activity, ItemResults<History> favorites, ItemActionListener listener) {
        super(activity, favorites, null, null, listener);
    }

}
