package unnamed;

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
        readyVendors = new ArrayList<Vendor>(vendorManager.vendors);
    }

    /**
     * The next vendor to try, or null when none is left.
     */
    public abstract Vendor nextVendor();

    /**
     * Hands out the next vendor, whose adapter the caller then loads; tells the callback when none
     * is left.
     */
    public Vendor select(VendorManager.VendorCallback callback) {
        Vendor vendor = nextVendor();
        if (vendor == null) {
            callback.onError("No vendor ready!");
        }
        return vendor;
    }
}
