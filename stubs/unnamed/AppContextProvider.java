// Stand-in for the Heyzap SDK's context lookup: the application context of the given one.
package unnamed;

import android.content.Context;

/**
 * Returns the application context of the one passed in.
 */
public class AppContextProvider {

    public static Context getContext(Context context) {
        return context.getApplicationContext();
    }
}
