/*
 * Hands out vendors in readyVendors order, removing each one as it goes, and returns null once the
 * list is empty.
 */
package unnamed;

public class FirstVendorChooser extends VendorChooser {

    public FirstVendorChooser(VendorManager vendorManager) {
        super(vendorManager);
    }

    @Override
    public Vendor nextVendor() {
        if (readyVendors.size() > 0) {
            return readyVendors.remove(0);
        }
        return null;
    }
}
