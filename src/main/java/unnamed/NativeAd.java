/*
 * Carries one native ad's fixed id and the public fields that mediation fills in; release drops
 * the listener and manager references. Its nested types describe image and video assets.
 */
package unnamed;

/**
 * A native ad from one network, with what mediation sets on it: its manager, the network's name,
 * its position in the mediation order and whether the response came from the cache.
 */
public class NativeAd {
    /**
     * Fixed at construction; the other fields may change.
     */
    private final String id;
    public NativeAdListener listener;
    public BaseAdMediation manager;
    public String networkName;
    public int mediationInfo;
    public boolean fromCache;

    public NativeAd(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Lets go of the listener and the manager; the ad is not used after this.
     */
    public void release() {
        // Both fields become null, so code that reads them after release finds nothing to call.
        listener = null;
        manager = null;
    }

    /**
     * An immutable image asset: width and height are boxed so they can be null when unknown, and
     * url is public for loading.
     */
    public static class NativeAdImageAsset implements NativeAdContent.AdImageData {
        private final ImageKind kind;
        private final String assetId;
        private final Integer width;
        private final Integer height;
        public final String url;

        public NativeAdImageAsset(ImageKind kind, String assetId, Integer width, Integer height, String url) {
            this.kind = kind;
            this.assetId = assetId;
            this.width = width;
            this.height = height;
            this.url = url;
        }

        @Override
        public ImageKind getKind() {
            return kind;
        }

        @Override
        public String getAssetId() {
            return assetId;
        }

        @Override
        public Integer getWidth() {
            return width;
        }

        @Override
        public Integer getHeight() {
            return height;
        }
    }

    /**
     * An immutable pair of a video asset id and its url.
     */
    public static class NativeAdVideoAsset {
        public final String id;
        public final String url;

        public NativeAdVideoAsset(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }
}
