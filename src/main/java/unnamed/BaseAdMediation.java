/*
 * The abstract base for one mediation. Subclasses supply the context, ad type and placement
 * through the getters; they also request a response, build the loader and make native ads. The
 * loaded response is kept here by onAdsLoaded and read back with getResponse, which gives null
 * before the first load.
 */
package unnamed;

import android.content.Context;

/**
 * Mediation of one ad type at one placement: requests a response and keeps the loaded one.
 */
public abstract class BaseAdMediation {
    protected final Requester requester;
    protected final Object helper;
    protected final EventLog eventLog;
    protected final Object adManager;
    private AdResponse response;

    protected BaseAdMediation(Context context, AdType adType, AdPlacement placement, AdRequestOptions options,
            AdLoadListener loadListener, AdResponseCache cache, AdLoadTracker tracker, Requester requester,
            Object helper, EventLog eventLog, Object adManager) {
        this.requester = requester;
        this.helper = helper;
        this.eventLog = eventLog;
        this.adManager = adManager;
    }

    public abstract Context getContext();

    public abstract AdType getAdType();

    public abstract AdPlacement getPlacement();

    public abstract void requestAd();

    public abstract AdLoader createAdLoader(AdResponse response, AdConfig config);

    public abstract Ad createNativeAd(boolean flag, AdFactory factory, Context context);

    public abstract void clearAdListener(Ad ad);

    public abstract void release() throws AdError;

    public AdResponse getResponse() {
        return response;
    }

    /**
     * Keeps the loaded response.
     */
    public void onAdsLoaded(AdResponse response) {
        // A later load replaces the earlier response; nothing merges the two.
        this.response = response;
    }

    public void destroyAd(Ad ad) {
        // Destroying an ad here only detaches its listener, through the subclass's
        // clearAdListener.
        clearAdListener(ad);
    }

    /**
     * Asks the ad server for a response.
     */
    public interface Requester {
        void request(boolean refresh, AdPlacement placement, AdRequestOptions options);
    }

    public interface EventLog {
        /**
         * sendEvent and addEvent both take the event type and the response it concerns.
         */
        void sendEvent(AdEventType type, AdResponse response);

        void addEvent(AdEventType type, AdResponse response);
    }
}
