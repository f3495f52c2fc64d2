/*
 * Adds imageSize to VideoAssetRequest; the id goes to the parent constructor.
 */
package unnamed;

/**
 * A request for an image asset; imageSize is the size class of its asset type.
 */
public class AssetRequest extends VideoAssetRequest {
    public int imageSize;

    public AssetRequest(String id) {
        super(id);
    }
}
