/*
 * Sets up process-wide state when the app starts. It stores itself for getInstance, initialises
 * ActivityHelper, registers a runtime receiver for the screen on and off actions, and prepares the
 * database.
 */
package ai.smart.translator;

import android.app.Application;
import android.content.IntentFilter;

import unnamed.ActivityHelper;
import unnamed.Database;
import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;
import unnamed.ScreenActionConstants;
import utils.ScreenReceiver;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only here, so getInstance returns null until onCreate has run.
        instance = this;

        ActivityHelper.init();

        // Screen on/off broadcasts reach only receivers registered at runtime.
        IntentFilter screenFilter = new IntentFilter(ScreenActionConstants.SCREEN_ON);
        screenFilter.addAction(ScreenActionConstants.SCREEN_OFF);
        registerReceiver(new ScreenReceiver(), screenFilter);

        Database.init(this);

        // The database gets a configuration named db.realm built with the builder's defaults. It
        // becomes the default before DatabaseManager initialises.
        DatabaseConfig config = new DatabaseConfig.DatabaseConfigBuilder()
                .name("db.realm")
                .withDefaults()
                .build();
        Database.setDefaultConfiguration(config);
        DatabaseManager.getInstance(this).initialize();

    }

}
