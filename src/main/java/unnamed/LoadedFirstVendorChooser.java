package unnamed;

import com.squareup.okhttp.Ment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LoadedFirstVendorChooser extends VendorChooser {
    /**
     * Builds its own list, replacing the superclass one. It holds copies of every vendor with
     * positive weight, so vendors with weight 0 are never offered.
     */
    public LoadedFirstVendorChooser(final VendorManager vendorManager) {
        super(vendorManager);
        readyVendors = new ArrayList<Vendor>();
        for (Vendor v: vendorManager.vendors) {
            if (v.weight > 0) {
                readyVendors.add(v.copy());
            }
        }
        // Without a ManagedVendorManager, the heavier weight comes first. With one, the pair is
        // ordered by weight unless their momentLoaded values are at least 1000 ms apart.
        // Otherwise the earlier momentLoaded comes first, and loaded adapters count as
        // Long.MAX_VALUE, which puts them last.
        Collections.sort(readyVendors, new Comparator<Vendor>() {
            @Override
            public int compare(Vendor lhs, Vendor rhs) {
                if (vendorManager instanceof ManagedVendorManager) {
                    try{
                        ManagedVendorManager managedManager = (ManagedVendorManager) vendorManager;

                        Ment lhsAd = managedManager.controllers.get(lhs.getName().hashCode());
                        Ment rhsAd = managedManager.controllers.get(rhs.getName().hashCode());

                        boolean differenceLess1second =  Math.abs(rhsAd.momentLoaded - lhsAd.momentLoaded) < 1000 ;

                        long lhsTime = lhsAd.isLoaded() ? Long.MAX_VALUE : lhsAd.momentLoaded;
                        long rhsTime = rhsAd.isLoaded() ? Long.MAX_VALUE : rhsAd.momentLoaded;

                        return differenceLess1second ? rhs.weight - lhs.weight : Long.compare(lhsTime, rhsTime);
                    }catch (Exception e) {
                        Logger.log(e.getMessage());
                        return rhs.weight - lhs.weight;
                    }
                } else {
                    return rhs.weight - lhs.weight;
                }
            }
        });
    }

    @Override
    public Vendor nextVendor() {
        if (readyVendors.size() > 0) {
            return readyVendors.remove(0);
        }
        return null;
    }
}
