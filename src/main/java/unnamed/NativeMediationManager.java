/*
 * Runs the native-ad side of mediation on top of BaseAdMediation. requestAd asks the requester for
 * a response with the stored options, and createAdLoader wraps a response in a NativeAdLoader set
 * up from AdConfig with this manager as its listener. getNativeAds then pulls ads from the
 * response's networks and tags each with this manager and its network details. onAdsLoaded records
 * a SHOW event and asks the ad manager to load again.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Native ad mediation: gathers ads from the networks of one response, up to the count in options,
 * and destroys the networks it did not use.
 */
public final class NativeMediationManager extends BaseAdMediation {
    /**
     * Supplies the ad count for getNativeAds and is forwarded to the requester.
     */
    private AdRequestOptions options;
    /**
     * Attached to every network tried in getNativeAds.
     */
    private NativeAdListener listener;
    private Context context;

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final AdType getAdType() {
        return AdType.NATIVE;
    }

    @Override
    public final void requestAd() {
        this.requester.request(false, null, this.options);
    }

    @Override
    public final AdLoader createAdLoader(AdResponse response, AdConfig config) {
        // Timeout, ad size and retry count all come from the config.
        AdLoader loader = new NativeAdLoader(response, options, new NetworkConfig(AdType.NATIVE, null), helper, this, config.timeout, config.getAdSize(AdType.NATIVE), config.retryCount);
        loader.setListener(this);
        return loader;
    }

    @Override
    public final Ad createNativeAd(boolean flag, AdFactory factory, Context context)
    {
        // The ad receives the application context, not the context passed in.
        return factory.createAd(context.getApplicationContext());
    }

    /**
     * Walks the response's networks in order until options.getCount() ads are collected. A
     * network that throws is logged and tracked, then skipped, so the others are still tried.
     */
    public final List<NativeAd> getNativeAds(boolean doPlay) throws AdError {
        AdResponse response = getResponse();
        List<NativeAd> ads = new ArrayList<>();
        Set<Ad> networksWithAds = new HashSet<>();
        Iterator<NetworkEntry> networksIter = response.networks.iterator();
        // Example: count 3, first network returns 2 and second returns 2; both of the first are
        // kept, one of the second, the fourth is released, and any third network is never tried.
        while (ads.size() < this.options.getCount() && networksIter.hasNext()) {
            NetworkEntry entry = networksIter.next();
            try {
                // A failed cast throws ClassCastException, caught below like any load error.
                NativeAdNetwork adNetwork = (NativeAdNetwork) entry.network;
                adNetwork.setListener(this.listener);
                List<NativeAd> networkAds = adNetwork.loadAds();

                for (int i=0; i < networkAds.size(); i++) {
                    NativeAd ad = networkAds.get(i);
                    if (ads.size() >= this.options.getCount()) {
                        ad.release();
                    } else {
                        ad.manager = this;
                        ad.networkName = entry.getName();
                        ad.mediationInfo = response.getMediationInfo(entry);
                        ad.fromCache = response.fromCache;
                        ads.add(ad);
                        // Only networks that contributed at least one ad are kept; all others are
                        // destroyed afterwards.
                        networksWithAds.add(adNetwork);
                    }
                }
            } catch (Throwable error) {
                Logger.error("Error caught while retrieving native ad from network '%s'. Mediation will continue.", entry.getName(), error);
                AnalyticsTracker.track("NativeAdNetworkMediationManager.getNativeAds", entry.networkId, AdType.NATIVE, null, error);
            }
        }
        // The SHOW event is sent even when no ads were found, while the summary is logged only
        // when there are ads.
        if (doPlay) {
            this.eventLog.sendEvent(AdEventType.SHOW, response);
        }
        if (ads.size() > 0 && doPlay) {
            Logger.info(new AdResultList(ads).describe());
        }
        // This also destroys networks never tried because the count was reached.
        destroyUnusedAds(response, networksWithAds);
        return ads;
    }

    private void destroyUnusedAds(AdResponse response, Set<Ad> loadedAds) {
        for (NetworkEntry entry : response.networks) {
            if (!loadedAds.contains(entry.network)) {
                destroyAd(entry.network);
            }
        }
    }

    @Override
    public final void clearAdListener(final Ad ad) {
        // Only native networks hold a listener here; other ads are left as they are.
        if (ad instanceof NativeAdNetwork) {
            ((NativeAdNetwork) ad).setListener(null);
        }
    }

    @Override
    public final void onAdsLoaded(AdResponse response) {
        // The base class handles the response first, then the SHOW event is both sent and added to
        // the log before a new load starts.
        super.onAdsLoaded(response);
        this.eventLog.sendEvent(AdEventType.SHOW, response);
        this.eventLog.addEvent(AdEventType.SHOW, response);
        ((AdManager) this.adManager).loadAd(false, new AdCallback());
    }

    @Override
    public final AdPlacement getPlacement() {
        return null;
    }

    @Override
    public final void release() throws AdError {
    }

    protected NativeMediationManager() {
        super(null, null, null, null, null, null, null, null, null, null, null);
    }
}
