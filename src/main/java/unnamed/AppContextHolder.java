/*
 * Hands out MyApplication's instance as a Context through a static call.
 */
package unnamed;

import android.content.Context;

import ai.smart.translator.MyApplication;

/**
 * The application context for code that has none at hand.
 */
public class AppContextHolder {

    public static Context getContext() {
        return MyApplication.getInstance();
    }

}
