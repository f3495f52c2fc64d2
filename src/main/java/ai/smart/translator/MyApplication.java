package ai.smart.translator;

import android.app.Application;

import unnamed.ActivityHelper;
import unnamed.Database;
import unnamed.DatabaseConfig;
import unnamed.DatabaseManager;

/**
 * Keeps a static reference to itself so other code can reach the application context; getInstance
 * returns null until onCreate has run.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static ai.smart.translator.MyApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ActivityHelper.init();

        Database.init(this);

        // The default database configuration is set before DatabaseManager is initialised.
        DatabaseConfig configThree = new DatabaseConfig.DatabaseConfigBuilder()
                .name("db.realm")
                .withDefaults()
                .build();
        Database.setDefaultConfiguration(configThree);
        DatabaseManager.getInstance(this).initialize();

    }

}
