package unnamed;

import android.content.Context;

/**
 * Mediation of one ad type at one placement: requests a response, keeps the loaded one and reports
 * to the load listener.
 */
public abstract class BaseAdMediation {
    protected final Context context;
    protected final AdType adType;
    protected final AdPlacement placement;
    protected final AdRequestOptions options;
    protected final AdLoadListener loadListener;
    protected final AdResponseCache cache;
    protected final AdLoadTracker tracker;
    protected final Requester requester;
    protected final Object helper;
    protected final EventLog eventLog;
    protected final Object adManager;
    private AdResponse response;

    protected BaseAdMediation(Context context, AdType adType, AdPlacement placement, AdRequestOptions options,
            AdLoadListener loadListener, AdResponseCache cache, AdLoadTracker tracker, Requester requester,
            Object helper, EventLog eventLog, Object adManager) {
        this.context = context;
        this.adType = adType;
        this.placement = placement;
        this.options = options;
        this.loadListener = loadListener;
        this.cache = cache;
        this.tracker = tracker;
        this.requester = requester;
        this.helper = helper;
        this.eventLog = eventLog;
        this.adManager = adManager;
    }

    public Context getContext() {
        return context;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdPlacement getAdSize() {
        return placement;
    }

    public void requestAd() {
        requester.request(false, placement, options);
    }

    public abstract AdLoader createAdLoader(AdResponse response, AdConfig config);

    public abstract Ad createNativeAd(boolean flag, AdFactory factory, Context context);

    public abstract void clearAdListener(Ad ad);

    public AdResponse getResponse() {
        return response;
    }

    /**
     * Drops the networks the tracker blocks, caches the response and reports the load.
     */
    public void onAdsLoaded(AdResponse response) {
        tracker.removeBlockedNetworks(response);
        cache.saveResponse(placement, response);
        this.response = response;
        loadListener.onSuccess(true);
    }

    public void destroyAd(Ad ad) {
        clearAdListener(ad);
    }

    public void release() throws AdError {
    }

    /**
     * Asks the ad server for a response.
     */
    public interface Requester {
        void request(boolean refresh, AdPlacement placement, AdRequestOptions options);
    }

    public interface EventLog {
        void sendEvent(AdEventType type, AdResponse response);

        void addEvent(AdEventType type, AdResponse response);
    }
}
