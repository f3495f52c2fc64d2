/*
 * Base for vendor-picking strategies: a subclass supplies nextVendor from readyVendors, and select
 * turns that pick into a loaded ad registered in the manager. select calls itself again past each
 * vendor it cannot use, so nextVendor has to move on with each call or the recursion never ends.
 */
package unnamed;

import com.squareup.okhttp.Ment;

import java.util.ArrayList;

/**
 * Chooses among a VendorManager's vendors. readyVendors starts as all of them, in the manager's
 * order; each subclass decides which comes next.
 */
public abstract class VendorChooser {

    VendorManager vendorManager;
    ArrayList<Vendor> readyVendors;

    public VendorChooser(VendorManager vendorManager) {
        this.vendorManager = vendorManager;
        // A copy of the manager's list, so a subclass can drop vendors from it without changing
        // vendorManager.vendors.
        readyVendors = new ArrayList<Vendor>(vendorManager.vendors);
    }

    /**
     * The next vendor to try, or null when none is left.
     */
    public abstract Vendor nextVendor();

    /**
     * Makes, keeps and loads the next vendor's adapter, passing over a vendor with no adapter or
     * one that needs an Activity; the callback hears onReady once it has loaded, or onError.
     */
    public Vendor select(final VendorManager.VendorCallback callback) {
        final Vendor vendor = nextVendor();
        if (vendor == null) {
            callback.onError("No vendor ready!");
            return null;
        }
        final Ment ad = vendor.createAdapter(vendorManager);
        // A vendor with no adapter class, no matching constructor, or an adapter that needs an
        // Activity is skipped by asking for the next vendor.
        if (ad == null || ad.needActivity()) {
            return select(callback);
        }
        // The adapter is registered by its class before loading, so a later VendorManager.destroy
        // reaches it even if the load never finishes; an error removes it again.
        vendorManager.ads.put(ad.getClass(), ad);
        ad.load(new Ment.AdRewardCallback() {
            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad tears down every adapter and clears currentVendor before the
                // caller hears onClosed.
                vendorManager.destroy();
                callback.onClosed();
            }

            @Override
            public void onAdError(String error) {
                vendorManager.ads.remove(ad.getClass());
                callback.onError(error);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // currentVendor is set only once the ad has loaded, not when the vendor was
                // chosen.
                vendorManager.currentVendor = vendor;
                callback.onReady();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onRewarded(Object reward) {
                callback.onReward(reward);
            }
        });
        // The returned vendor is the one being loaded; readiness still arrives later through the
        // callback.
        return vendor;
    }
}
