/*
 * Re-exposes the platform's screen-off and screen-on broadcast actions under shorter names.
 */
package unnamed;

import android.content.Intent;

public class ScreenActionConstants {

    public static final String SCREEN_OFF = Intent.ACTION_SCREEN_OFF;

    public static final String SCREEN_ON = Intent.ACTION_SCREEN_ON;

}
