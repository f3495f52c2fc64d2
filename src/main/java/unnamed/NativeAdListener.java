/*
 * Receives the ad together with the video event it raised.
 */
package unnamed;

/**
 * Told about a native ad's video events.
 */
public interface NativeAdListener {
    void onVideoEvent(NativeAd ad, VideoEvent event);
}
