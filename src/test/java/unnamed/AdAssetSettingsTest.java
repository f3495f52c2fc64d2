/*
 * Checks AdAssetSettings, the singleton that says which native ad assets are enabled and turns
 * NativeAd assets into AssetRequest and VideoAssetRequest objects. The second test first saves an
 * AdConfig under AdConfigProvider.KEY, because each request takes its width, height and settings
 * from the stored config and not from the asset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdAssetSettings.AdAssetType;
import unnamed.NativeAdContent.AdImageData.ImageKind;

@RunWith(RobolectricTestRunner.class)
public class AdAssetSettingsTest {

    @Test
    public void switchesAndSizesFollowTheAssetType() {
        AdAssetSettings settings = AdAssetSettings.getInstance();
        assertTrue(settings.isAssetEnabled(AdAssetType.ICON));
        assertTrue(settings.isAssetEnabled(AdAssetType.COVER_IMAGE));
        // With nothing configured, icon and cover image are on, while cover video and the
        // AdChoices icon are off.
        assertFalse(settings.isAssetEnabled(AdAssetType.COVER_VIDEO));
        assertFalse(settings.isAssetEnabled(AdAssetType.AD_CHOICES_ICON));
    }

    @Test
    public void requestsTakeTheirSizeFromTheCurrentConfig() {
        AdConfig config = new AdConfig();
        config.width = 300;
        config.height = 200;
        config.settings = "wifi-only";
        new PrefsAdResponseStore(AdConfigProvider.KEY).saveResponse(config);
        AdAssetSettings settings = AdAssetSettings.getInstance();

        // The asset is 640 by 480, yet the request carries the config's 300 by 200; only the id
        // and url come from the asset.
        AssetRequest image = settings.createAdAsset(
                new NativeAd.NativeAdImageAsset(ImageKind.COVER, "img", 640, 480, "http://ads/img.png"));
        assertEquals("img", image.id);
        assertEquals(50, image.imageSize);
        assertEquals("http://ads/img.png", image.url);
        assertEquals(300, image.width);
        assertEquals(200, image.height);
        assertEquals("wifi-only", image.settings);

        // A video request takes the same config width as an image request, with its own size
        // value.
        VideoAssetRequest video = settings.createVideoAsset(new NativeAd.NativeAdVideoAsset("vid", "http://ads/v.mp4"));
        assertEquals(75, video.size);
        assertEquals("http://ads/v.mp4", video.url);
        assertEquals(300, video.width);
    }
}
