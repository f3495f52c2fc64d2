/*
 * An immutable pair: both fields are final and set once in the constructor.
 */
package unnamed;

/**
 * The ad type and settings networks are set up with.
 */
public class NetworkConfig {
    public final AdType adType;
    public final String settings;

    public NetworkConfig(AdType adType, String settings) {
        this.adType = adType;
        this.settings = settings;
    }
}
