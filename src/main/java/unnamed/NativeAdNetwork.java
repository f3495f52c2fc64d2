/*
 * A network takes a listener for its ads and hands out a list of them.
 */
package unnamed;

import java.util.List;

/**
 * A network that gives native ads.
 */
public interface NativeAdNetwork extends Ad {
    void setListener(NativeAdListener listener);

    List<NativeAd> loadAds();
}
