/*
 * Banner ad whose constructor only forwards its four arguments to AbstractBannerAd and adds
 * nothing.
 */
package unnamed;

import android.content.Context;

public class ContextBannerAd extends AbstractBannerAd {

    public ContextBannerAd(Context context, String placement_id, long extTimeAgg, long extTimeBid) {
        super(context, placement_id, extTimeAgg, extTimeBid);
    }
}
