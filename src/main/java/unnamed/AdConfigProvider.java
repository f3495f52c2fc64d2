/*
 * A single shared instance serves the config from the one store named by KEY.
 */
package unnamed;

/**
 * Gives the current AdConfig: the one saved under KEY by PrefsAdResponseStore.
 */
public class AdConfigProvider {

    public static final String KEY = "ad_config";

    private static final AdConfigProvider INSTANCE = new AdConfigProvider();

    private final AdResponseStore store = new PrefsAdResponseStore(KEY);

    public static AdConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * With useStored the saved config is read; with orDefault a config with default values stands
     * in when there is none.
     */
    public AdConfig getConfig(boolean useStored, boolean orDefault) {
        AdConfig config = useStored ? store.getResponse() : null;
        // E.g. useStored false with orDefault true gives a new all-zero AdConfig, and both false
        // gives null.
        return config == null && orDefault ? new AdConfig() : config;
    }

}
