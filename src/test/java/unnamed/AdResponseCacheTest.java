/*
 * Checks the two response caches built on AdStorage: KeyedAdResponseCache keeps one AdResponse per
 * ad type and placement, and PrefsAdResponseStore keeps one AdConfig under a fixed key. Both mark
 * what they read as coming from storage and do not write such objects back. Both delete a stored
 * entry they cannot read. NoOpAdResponseCache keeps nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdResponseCacheTest {

    @Test
    public void keyedCacheSavesReadsBackAndClears() {
        Context context = AppContextHolder.getContext();
        AdPlacement placement = new AdPlacement(7);
        AdResponse response = new AdResponse();
        response.networks.add(new NetworkEntry("n1", "first"));
        response.networks.add(new NetworkEntry("n2", "second"));
        new KeyedAdResponseCache(AdType.NATIVE).saveResponse(placement, response);
        // The raw entry is read from AdStorage by its key, which is built from the ad type and
        // placement 7.
        assertNotNull(AdStorage.get(context, "no-2_7"));

        AdResponse read = new KeyedAdResponseCache(AdType.NATIVE).getResponse(placement);
        // Every response read back has fromCache set, and the network order and names are kept.
        assertTrue(read.fromCache);
        assertEquals("second", read.networks.get(1).getName());
        assertEquals("n2", read.networks.get(1).networkId);

        KeyedAdResponseCache cache = new KeyedAdResponseCache(AdType.NATIVE);
        // Saving null clears the stored entry.
        cache.saveResponse(placement, null);
        assertNull(cache.getResponse(placement));
        cache.saveResponse(placement, read);
        // read has fromCache set, so saving it leaves the cleared entry empty.
        assertNull("a response from the cache is not written back", cache.getResponse(placement));

        // A stored value that cannot be decoded makes getResponse return null and removes the
        // entry.
        AdStorage.put(context, "no-2_7", "not base64 !");
        assertNull(cache.getResponse(placement));
        assertNull(AdStorage.get(context, "no-2_7"));

        NoOpAdResponseCache noOp = new NoOpAdResponseCache();
        noOp.saveResponse(placement, response);
        assertNull(noOp.getResponse(placement));
    }

    @Test
    public void prefsStoreSavesReadsBackAndClears() {
        Context context = AppContextHolder.getContext();
        PrefsAdResponseStore store = new PrefsAdResponseStore("config");
        AdConfig config = new AdConfig();
        config.width = 320;
        config.settings = "autoplay";
        store.saveResponse(config);
        AdConfig read = store.getResponse();
        assertEquals(320, read.width);
        assertEquals("autoplay", read.settings);
        // A config read from storage is marked cached, the flag that stops it from being saved
        // again.
        assertTrue(read.cached);

        store.clearResponse();
        assertNull(store.getResponse());
        store.saveResponse(read);
        assertNull("a config from storage is not written back", store.getResponse());

        // The stored text decodes but does not parse, so the read fails and the entry is removed.
        AdStorage.put(context, "config", Codec.encode("{broken"));
        assertNull(store.getResponse());
        assertNull(AdStorage.get(context, "config"));
    }
}
