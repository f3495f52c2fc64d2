// Stand-in for the IronSource SDK's load error.
package unnamed;

/**
 * Only carries a message string.
 */
public class BannerLoadError {

    private final String message;

    public BannerLoadError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
