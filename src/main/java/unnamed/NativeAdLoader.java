package unnamed;

import android.util.Size;

/**
 * The loader of native ads, with what it loads from and how.
 */
public class NativeAdLoader extends AdLoader {
    final AdResponse response;
    final AdRequestOptions options;
    final NetworkConfig networkConfig;
    final Object helper;
    final int timeout;
    final Size adSize;
    final int retryCount;

    public NativeAdLoader(AdResponse response, AdRequestOptions options, NetworkConfig networkConfig, Object helper,
            BaseAdMediation mediation, int timeout, Size adSize, int retryCount) {
        this.response = response;
        this.options = options;
        this.networkConfig = networkConfig;
        this.helper = helper;
        this.listener = mediation;
        this.timeout = timeout;
        this.adSize = adSize;
        this.retryCount = retryCount;
    }
}
