/*
 * Namespace for native ad part types; AdImageData gives an image's kind (ICON or COVER), asset id
 * and optional size.
 */
package unnamed;

/**
 * The parts a native ad is made of.
 */
public class NativeAdContent {

    /**
     * An image of a native ad; width and height are null when unknown.
     */
    public interface AdImageData {
        ImageKind getKind();

        String getAssetId();

        Integer getWidth();

        Integer getHeight();

        enum ImageKind {
            ICON,
            COVER
        }
    }
}
