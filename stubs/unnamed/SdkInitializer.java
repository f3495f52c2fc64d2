// Stand-in for the AdinCube SDK's start call: it keeps the app key, without which banners fail to
// load (AdSdk).
package unnamed;

import android.content.Context;

/**
 * Only keeps the app key; the context is ignored.
 */
public class SdkInitializer {

    static String appKey;

    public static void init(Context context, String appKey) {
        SdkInitializer.appKey = appKey;
    }
}
