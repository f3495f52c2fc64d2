/*
 * Shared state for one ad place: VendorChooser reads vendors and the application context, fills
 * ads while loading and sets currentVendor when an ad loads; destroy undoes both.
 */
package unnamed;

import android.content.Context;

import com.squareup.okhttp.Ment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vendors of one ad place, the adapters made for them (by adapter class), and the vendor whose
 * ad is ready.
 */
public class VendorManager {

    /**
     * Hears how a select ends, and what the chosen ad does afterwards.
     */
    public interface VendorCallback {
        void onReady();

        void onError(String error);

        void onClosed();

        void onReward(Object reward);
    }

    public final Context application;
    public final List<Vendor> vendors;
    /**
     * Keyed by adapter class, so two vendors sharing one adapter class keep only the later
     * adapter.
     */
    public final Map<Class<?>, Ment> ads = new HashMap<Class<?>, Ment>();
    public Vendor currentVendor;

    public VendorManager(Context application, List<Vendor> vendors) {
        this.application = application;
        this.vendors = vendors;
    }

    /**
     * Destroys every adapter made so far, so the next select makes new ones.
     */
    public void destroy() {
        for (Ment ad : ads.values()) {
            ad.destroy();
        }
        ads.clear();
        currentVendor = null;
    }
}
