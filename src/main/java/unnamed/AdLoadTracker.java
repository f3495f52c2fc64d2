/*
 * Keeps one tracker per ad type, each holding recorded event names, and uses those names to prune
 * networks from a response. getForType checks the map again under a class lock, so concurrent
 * first calls share one tracker. The list methods synchronize on the tracker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoadTracker {
    private static Map<AdType, AdLoadTracker> instances = new ConcurrentHashMap<>();
    private List<String> events;

    public static AdLoadTracker getForType(AdType adType) {
        AdLoadTracker tracker = instances.get(adType);
        if (tracker == null) {
            synchronized (AdLoadTracker.class) {
                tracker = instances.get(adType);
                if (tracker == null) {
                    tracker = new AdLoadTracker();
                    instances.put(adType, tracker);
                }
            }
        }
        return tracker;
    }

    public final void recordAd(Ad ad) {
        // A null ad is ignored instead of recording anything.
        if (ad == null) {
            return;
        }
        recordEvent(ad.getTracking().getEventName());
    }

    public final synchronized void recordEvent(String event) {
        this.events.add(event);
    }

    public final synchronized void removeBlockedNetworks(AdResponse response) {
        Iterator<NetworkEntry> networkIter = response.networks.iterator();
        while (networkIter.hasNext()) {
            NetworkEntry network = networkIter.next();
            // For example, after recordEvent("x"), any entry with networkId "x" is removed from
            // the response in place; the iterator's remove avoids ConcurrentModificationException.
            if (this.events.contains(network.networkId)) {
                networkIter.remove();
            }
        }
    }

    public AdLoadTracker()
    {
        this.events = new ArrayList<>();
    }
}
