/*
 * Checks that AdLoadTracker.removeBlockedNetworks takes out of a response every network whose id
 * was recorded, whether through recordAd or recordEvent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdLoadTrackerTest {

    @Test
    public void removesTheNetworksWhoseIdWasRecorded() {
        AdResponse response = new AdResponse();
        for (String id : new String[]{"a", "b", "c"}) {
            response.networks.add(new NetworkEntry(id, "network " + id));
        }
        AdLoadTracker tracker = new AdLoadTracker();
        // The nested lambda gives the id "b" two calls deep, which is the shape recordAd takes.
        tracker.recordAd(() -> () -> "b");
        tracker.recordEvent("c");
        tracker.removeBlockedNetworks(response);
        // Of a, b and c, b was recorded through an ad and c through an event, so only a is left.
        assertEquals(1, response.networks.size());
        assertEquals("a", response.networks.get(0).networkId);
    }
}
