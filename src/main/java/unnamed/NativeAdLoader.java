/*
 * Makes the given mediation the listener that AdLoader reports to; of the constructor's arguments,
 * only that one is stored.
 */
package unnamed;

import android.util.Size;

/**
 * The loader of native ads for a mediation, which it reports to.
 */
public class NativeAdLoader extends AdLoader {

    public NativeAdLoader(AdResponse response, AdRequestOptions options, NetworkConfig networkConfig, Object helper,
            BaseAdMediation mediation, int timeout, Size adSize, int retryCount) {
        this.listener = mediation;
    }
}
