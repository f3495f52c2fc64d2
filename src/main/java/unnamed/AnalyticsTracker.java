/*
 * Formats one error line through Logger.error, with the throwable as the last argument.
 */
package unnamed;

/**
 * Records an ad error with where it happened, the network, the ad type and placement.
 */
public class AnalyticsTracker {

    public static void track(String where, String networkId, AdType adType, AdPlacement placement, Throwable error) {
        // A null placement is logged as null in place of its id.
        Logger.error("%s: network %s, %s, placement %s", where, networkId, adType,
                placement == null ? null : placement.id, error);
    }

}
