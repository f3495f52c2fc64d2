/*
 * Wraps a list of native ads only to describe it on one line.
 */
package unnamed;

import java.util.List;

/**
 * Describes the native ads mediation collected, for the log.
 */
public class AdResultList {
    private final List<NativeAd> ads;

    public AdResultList(List<NativeAd> ads) {
        this.ads = ads;
    }

    /**
     * The count and each ad's network, e.g. "2 native ads: a b".
     */
    public String describe() {
        // An empty list gives "0 native ads:" with nothing after the colon.
        StringBuilder text = new StringBuilder(ads.size() + " native ads:");
        for (NativeAd ad : ads) {
            text.append(' ').append(ad.networkName);
        }
        return text.toString();
    }
}
