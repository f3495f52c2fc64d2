/*
 * An abstract ad adapter that vendor choosers drive and compare. load starts a load whose events
 * go to the given callback, isLoaded reports the result, and destroy ends the adapter.
 */
package com.squareup.okhttp;

/**
 * An ad adapter as the vendor choosers see it: it loads with a callback, tells whether it has
 * loaded, and is destroyed with its vendor manager.
 */
public abstract class Ment {

    /**
     * When the latest load started, in milliseconds; LoadedFirstVendorChooser orders by it.
     */
    public long momentLoaded;

    public abstract boolean isLoaded();

    /**
     * Whether the adapter loads only through its Activity overloads; most do not.
     */
    public boolean needActivity() {
        return false;
    }

    public abstract void load(AdRewardCallback callback);

    public abstract void destroy();

    /**
     * Hears what an adapter's ad does.
     */
    public interface AdRewardCallback {
        void onVideoStarted();

        void onVideoCompleted();

        void onAdClosed();

        void onAdError(String error);

        void onAdLeftApplication();

        void onAdOpened();

        void onAdLoaded();

        void onAdClicked();

        void onAdImpression();

        /**
         * reward is an untyped Object, so what it holds depends on the adapter that sends it.
         */
        void onRewarded(Object reward);
    }
}
