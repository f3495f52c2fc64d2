/*
 * Picks one vendor at random, weighted by weight, when it is constructed. select then loads that
 * vendor's adapter through reflection and reports readiness, errors, close and rewards to the
 * VendorCallback. readyVendors holds at most one vendor, so when select recurses after an unusable
 * candidate, the recursive call finds the list empty and reports "No vendor ready!".
 */
package unnamed;

import com.squareup.okhttp.Ment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public class RandomVendorChooser extends VendorChooser {
    public RandomVendorChooser(VendorManager vendorManager) {
        super(vendorManager);
        // readyVendors is filled by the superclass constructor, so it must be set before this
        // runs. An empty list stays empty, so select reports "No vendor ready!".
        if (readyVendors.size() > 0) {
            // The ready list is replaced by a new list holding only the chosen vendor.
            Vendor selected = pickWeighted(readyVendors);
            readyVendors = new ArrayList<Vendor>();
            readyVendors.add(selected);
            Logger.log("random result = " + readyVendors.size() + " " + readyVendors.get(0));
        }
    }

    @Override
    public Vendor nextVendor() {
        if (readyVendors.size() > 0) {
            return readyVendors.remove(0);
        }
        return null;
    }

    /**
     * Walks the cumulative weight share. For example, with weights 1 and 3 the sum is 4: rnd 0.2
     * is at most 0.25 and picks the first vendor, while rnd 0.6 picks the second at 1.0. If
     * rounding leaves every share below rnd, or all weights are 0 (so 0/0 is NaN), the loop finds
     * nothing and the last vendor is returned.
     */
    private Vendor pickWeighted(ArrayList<Vendor> vendors) {
        // nextFloat returns a value in [0, 1), so a share of exactly 1.0 always matches.
        final float rnd = new Random().nextFloat();
        float sum = 0;
        float currSum = 0;
        Logger.log("random list");
        for (Vendor v : vendors) {
            sum += v.weight;
            Logger.log(v.name);
        }
        for (final Vendor vendor : vendors) {
            currSum += vendor.weight;
            if (rnd <= (currSum / sum)) {
                return vendor;
            }
        }

        return vendors.get(vendors.size() - 1);
    }

    @Override
    public Vendor select(final VendorManager.VendorCallback callback) {

        Logger.log("select in InSideRandom");
        if (readyVendors.size() == 0) {
            callback.onError("No vendor ready!");
            return null;
        }

        Vendor v = nextVendor();
        Logger.log("select " + v.name);
        if (v.getVendorClass() == null) {
            Logger.log("No class implements " + v.name);
            return select(callback);
        }
        // If an ad of the same class is already loaded, it is reused and no new load starts.
        if (vendorManager.ads.containsKey(v.getVendorClass()) && (vendorManager.ads.get(v.getVendorClass()).isLoaded())) {
            vendorManager.currentVendor = v;
            callback.onReady();
            return v;
        }

        final Vendor vendor = v;
        final Ment ad = vendor.createAdapter(vendorManager);
        if (ad == null) {
            return select(callback);
        }

        // Blocked vendors are skipped only when flag 4096 is enabled; disabled and failed vendors
        // are always skipped.
        if (AdFlags.getInstance().isEnabled(4096) && AdStatus.getInstance().isBlocked(vendor.name)) {
            return select(callback);
        }

        if (AdStatus.getInstance().isDisabled(vendor.name)) {
            return select(callback);
        }

        if (AdStatus.getInstance().isFailed(vendor.name)) {
            return select(callback);
        }

        // The adapter is registered before loading so that onAdError can remove it and a later
        // select can find it once it has loaded.
        vendorManager.ads.put(ad.getClass(), ad);

        Method loadMethodWithParameters = null;
        try {
            // needActivity is called reflectively; when it returns true the vendor is skipped
            // here, though its adapter stays in ads.
            if (((Boolean) vendor.getVendorClass().getMethod("needActivity").invoke(ad)))
            {
                Logger.log(ad.getClass() + " Not load here because need Activity");
                return select(callback);
            }

            // The load(AdRewardCallback) method is looked up on the vendor class and invoked with
            // a callback that forwards results to the VendorCallback.
            loadMethodWithParameters = vendor.getVendorClass().getMethod("load", Ment.AdRewardCallback.class);
            loadMethodWithParameters.invoke(ad, new Ment.AdRewardCallback() {
                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onAdClosed() {
                    Logger.log("onAdClosed");
                    // On close the whole manager is destroyed before the caller is notified.
                    vendorManager.destroy();
                    callback.onClosed();
                }

                @Override
                public void onAdError(String error) {
                    Logger.log("onAdError");
                    // On error the adapter is removed, so a later select creates a fresh one
                    // instead of reusing it.
                    vendorManager.ads.remove(ad.getClass());
                    Logger.log(error);
                    callback.onError(error);
                }

                @Override
                public void onAdLeftApplication() {
                    Logger.log("onAdLeftApplication");
                }

                @Override
                public void onAdOpened() {
                    Logger.log("onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    Logger.log("onAdLoaded");

                    // currentVendor is set before onReady so the caller can read the ready vendor
                    // inside that callback.
                    vendorManager.currentVendor = vendor;
                    callback.onReady();
                }

                @Override
                public void onAdClicked() {
                    Logger.log("onAdClicked");
                }

                @Override
                public void onAdImpression() {
                    Logger.log("onAdImpression");
                }

                @Override
                public void onRewarded(Object o) {
                    callback.onReward(o);
                }
            });

            // The status marks and analytics events run only after the load call returns; a
            // reflective exception skips them and falls back to select.
            AdStatus.getInstance().markLoading(vendor.name);
            AdStatus.getInstance().markStarted(vendor.name);
            AnalyticsLogger.analysticsEvent(vendorManager.application, "load_ad_" + vendor.getName());
            AnalyticsLogger.analysticsEvent(vendorManager.application, "remote_load_ad_" + vendor.getName());

        } catch (Exception e) {
            e.printStackTrace();
            return select(callback);
        }

        // Returns the vendor as soon as loading has started; readiness comes later through
        // onAdLoaded.
        return v;
    }
}
