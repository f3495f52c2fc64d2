/*
 * createAd takes the context to build the ad with and returns the result as an Ad.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the ad of one network.
 */
public interface AdFactory {
    Ad createAd(Context context);
}
