package unnamed;

/**
 * A request to fetch a native ad's asset: its id, url, size class, pixel size and settings.
 */
public class VideoAssetRequest {
    public final String id;
    public int size;
    public String url;
    public String settings;
    public int width;
    public int height;

    public VideoAssetRequest(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
