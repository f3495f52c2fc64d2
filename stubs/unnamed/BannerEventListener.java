// Stand-in for the IronSource SDK's banner listener: the events an IronSourceBannerLayout reports.
package unnamed;

/**
 * IronSourceBannerFactory only ever fires onBannerLoaded and onBannerLoadFailed.
 */
public interface BannerEventListener {
    void onBannerLoaded();

    void onBannerClicked();

    void onBannerScreenPresented();

    void onBannerScreenDismissed();

    void onBannerLeftApplication();

    void onBannerLoadFailed(BannerLoadError error);
}
