/*
 * One method loads an ad, with a refresh flag and a callback passed on each call.
 */
package unnamed;

/**
 * Loads the next ad of a mediation.
 */
public interface AdManager {
    void loadAd(boolean refresh, AdCallback callback);
}
