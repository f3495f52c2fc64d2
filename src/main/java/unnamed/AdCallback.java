package unnamed;

/**
 * Passed to AdManager.loadAd; this one asks for nothing back.
 */
public class AdCallback {
}
