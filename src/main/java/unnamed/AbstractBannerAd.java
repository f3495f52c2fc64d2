/*
 * An empty common base: a subclass must call this constructor, but no argument is kept.
 */
package unnamed;

import android.content.Context;

/**
 * The base ContextBannerAd names. It takes a banner's context, placement id and the two times, and
 * nothing of it is used beyond that.
 */
public abstract class AbstractBannerAd {

    protected AbstractBannerAd(Context context, String placementId, long extTimeAgg, long extTimeBid) {
    }
}
