// Stand-in for the IronSource SDK's banner sizes, in dp.
package unnamed;

/**
 * Each size fixes the width and height that createBanner uses.
 */
public enum IronSourceBannerSize {
    HEIGHT_50(320, 50), HEIGHT_90(728, 90), HEIGHT_250(300, 250);

    final int width;
    final int height;

    IronSourceBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
