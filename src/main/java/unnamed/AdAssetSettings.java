/*
 * Holds one shared table of per-asset-type enable flags and builds ad asset requests from native
 * ad image and video data. The constructor enables icon and cover image and disables cover video.
 * createAdAsset and createVideoAsset each choose an asset type, look up a fixed size for it, copy
 * any dimensions and URL, then pass the request to applyConfig.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdAssetSettings {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdAssetSettings instance;

    public static AdAssetSettings getInstance()
    {
        if (instance == null) {
            synchronized (AdAssetSettings.class) {
                if (instance == null) {
                    instance = new AdAssetSettings();
                }
            }
        }
        return instance;
    }

    private Map<AdAssetType, Boolean> assetEnabled = new HashMap<>();
    private AdConfigProvider configProvider = null;
    private AdAssetSettings()
    {
        this.configProvider = AdConfigProvider.getInstance();
        setAssetEnabled(AdAssetType.ICON, true);
        setAssetEnabled(AdAssetType.COVER_IMAGE, true);
        setAssetEnabled(AdAssetType.COVER_VIDEO, false);
    }


    public final boolean isAssetEnabled(AdAssetType assetType) {
        Boolean isEnabled = this.assetEnabled.get(assetType);
        // Types never set, such as AD_CHOICES_ICON, read as disabled instead of returning null.
        return isEnabled == null ? false : isEnabled;
    }

    public final void setAssetEnabled(AdAssetType assetType, boolean enabled) {
        this.assetEnabled.put(assetType, enabled);
    }

    public final AssetRequest createAdAsset(NativeAdContent.AdImageData data) {
        AdAssetType assetType = AdAssetType.fromImageType(data.getKind());
        AssetRequest request = new AssetRequest(data.getAssetId());
        request.imageSize = getAssetSize(assetType);
        // Dimensions are copied only when both are present; otherwise the request keeps its own
        // defaults.
        if ((data.getWidth() != null) && (data.getHeight() != null)) {
            request.width = data.getWidth();
            request.height = data.getHeight();
        }
        // Only this subtype carries a URL, so other image data leaves the request's url unset.
        if (data instanceof NativeAd.NativeAdImageAsset) {
            request.url = ((NativeAd.NativeAdImageAsset)data).url;
        }
        applyConfig(request);
        return request;
    }

    public final VideoAssetRequest createVideoAsset(NativeAd.NativeAdVideoAsset videoAsset) {
        VideoAssetRequest request = new VideoAssetRequest(videoAsset.id);
        request.size = getAssetSize(AdAssetType.COVER_VIDEO);
        request.url = videoAsset.url;
        applyConfig(request);
        return request;
    }

    public final void applyConfig(VideoAssetRequest request) {
        // The config is fetched on every call, and its settings, width and height overwrite what
        // the request held.
        AdConfig config = this.configProvider.getConfig(true, true);
        request.settings = config.settings;
        request.setWidth(config.width);
        request.setHeight(config.height);
    }

    /**
     * Fixed sizes per type, e.g. COVER_VIDEO gives 75; any other value falls to the default 50,
     * the same as COVER_IMAGE.
     */
    public static int getAssetSize(AdAssetType assetType)
    {
        switch (assetType) {
            case ICON:
                return 25;
            case COVER_IMAGE:
                return 50;
            case COVER_VIDEO:
                return 75;
            case AD_CHOICES_ICON:
                return 10;
            default:
                return 50;
        }
    }

    public enum AdAssetType
    {
        ICON,
        COVER_IMAGE,
        COVER_VIDEO,
        AD_CHOICES_ICON;

        public static AdAssetType[] getAll()
        {
            return values().clone();
        }

        /**
         * Only ICON and COVER map; any other kind throws IllegalStateException out of
         * createAdAsset.
         */
        public static AdAssetType fromImageType(NativeAdContent.AdImageData.ImageKind type) {
            switch (type) {
                case ICON:
                    return ICON;
                case COVER:
                    return COVER_IMAGE;
                default:
                    throw new IllegalStateException("Unknown image type '" + type + "'.");
            }
        }
    }
}
