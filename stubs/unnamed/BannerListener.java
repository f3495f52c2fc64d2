// Stand-in for the AdinCube SDK's banner listener: the events AdSdk reports for a BannerView.
package unnamed;

import com.adincube.sdk.BannerView;

/**
 * AdSdk only ever calls onLoaded and onFailed.
 */
public interface BannerListener {
    void onLoaded(BannerView view);

    void onFailed(BannerView view, String error);

    void onClosed(BannerView view, String reason);

    void onClicked(BannerView view);

    void onImpression(BannerView view);
}
