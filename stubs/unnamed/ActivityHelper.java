// Stand-in for the app's ad layer (ActivityHelper: init, prepare, setUp), whose configuration is not
// in this code. Ad services are not rebuilt: every call does nothing and no ad is shown.
package unnamed;

import android.app.Activity;

/**
 * Every method has an empty body, so nothing is set up or shown.
 */
public class ActivityHelper {

    public static void init() {
    }

    public static void prepare() {
    }

    public static void setUp(Activity activity, int position) {
    }

}
