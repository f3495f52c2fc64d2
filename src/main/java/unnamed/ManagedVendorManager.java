/*
 * Builds each vendor's adapter right after the base manager is set up, passing itself, and stores
 * it under the hash of the vendor's name.
 */
package unnamed;

import android.content.Context;

import com.squareup.okhttp.Ment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A VendorManager that makes each vendor's adapter at once and keeps it under the hash of the
 * vendor's name.
 */
public class ManagedVendorManager extends VendorManager {

    public final Map<Integer, Ment> controllers = new HashMap<Integer, Ment>();

    public ManagedVendorManager(Context application, List<Vendor> vendors) {
        super(application, vendors);
        for (Vendor vendor : vendors) {
            // Names with equal hashes share a key, so the later vendor's adapter replaces the
            // earlier one.
            controllers.put(vendor.getName().hashCode(), vendor.createAdapter(this));
        }
    }
}
