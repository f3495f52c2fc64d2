/*
 * Drives the three vendor choosers (first, loaded-first, random) over VendorManagers built from
 * Vendor lists, and records what each reports to a callback. select returns its vendor at once,
 * but a load's result reaches the callback only when queued main-looper work runs, so tests idle
 * the looper before checking calls. A vendor whose adapter class is unnamed.BannerAd can load; one
 * naming a class that does not exist is passed over, and an empty key makes the load fail.
 * AdStatus and AdFlags are shared singletons, so the flag set in one test is cleared at its end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Ment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VendorChooserTest {

    private final List<String> calls = new ArrayList<>();

    /** A callback that records each call as "method[args]". */
    private VendorManager.VendorCallback recorder() {
        // A dynamic proxy stands for every VendorCallback method and returns null. A call with no
        // arguments is recorded by name alone, as "onReady". onError("No vendor ready!") is
        // recorded as "onError[No vendor ready!]".
        return (VendorManager.VendorCallback) Proxy.newProxyInstance(VendorManager.class.getClassLoader(),
                new Class[]{VendorManager.VendorCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    /** A vendor whose adapter is a BannerAd; an empty key makes its loads fail. */
    private static Vendor banner(String name, int weight, String key) {
        return new Vendor(name, weight, "unnamed.BannerAd", key, 0L, 0L);
    }

    private static VendorManager manager(Vendor... vendors) {
        return new VendorManager(RuntimeEnvironment.getApplication(), Arrays.asList(vendors));
    }

    @Test
    public void firstChooserLoadsTheFirstVendorWithAnAdapter() {
        // The first vendor's adapter class does not exist, so "a" is chosen. "b" weighs 5 but
        // comes later, so list order decides here, not weight.
        VendorManager manager = manager(new Vendor("missing", 1, "unnamed.NoSuchAd"), banner("a", 1, "k"), banner("b", 5, "k"));
        Vendor vendor = new FirstVendorChooser(manager).select(recorder());
        assertEquals("a", vendor.name);
        // select has only started the load; nothing is reported before the looper is idled.
        assertEquals("[]", calls.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onReady]", calls.toString());
        assertSame(vendor, manager.currentVendor);
        // The manager keeps the loaded adapter in ads, keyed by the adapter's class.
        assertTrue(manager.ads.get(BannerAd.class).isLoaded());
    }

    @Test
    public void loadedFirstChooserLoadsTheHeaviestOrUnderAManagedManagerTheEarliestLoaded() {
        VendorManager manager = manager(banner("a", 1, "k"), banner("b", 5, "k"));
        Vendor vendor = new LoadedFirstVendorChooser(manager).select(recorder());
        // On a plain VendorManager this chooser takes the heaviest vendor, weight 5 over 1,
        // whatever the list order.
        assertEquals("b", vendor.name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onReady]", calls.toString());
        assertSame(vendor, manager.currentVendor);
        ManagedVendorManager managed = new ManagedVendorManager(RuntimeEnvironment.getApplication(),
                Arrays.asList(banner("b", 5, "k"), banner("a", 1, "k")));
        // controllers is keyed by the vendor name's hash code. "a" loaded at 1000 and "b" at
        // 10000, so the earlier load wins over the heavier, first-listed "b".
        managed.controllers.get("a".hashCode()).momentLoaded = 1000;
        managed.controllers.get("b".hashCode()).momentLoaded = 10000;
        assertEquals("a", new LoadedFirstVendorChooser(managed).select(recorder()).name);
        // A lone vendor of weight 0 yields null. The onError arrives without idling, and the
        // select just before it has reported nothing yet.
        assertNull(new LoadedFirstVendorChooser(manager(banner("z", 0, "k"))).select(recorder()));
        assertEquals("[onReady, onError[No vendor ready!]]", calls.toString());

        // Once "b"'s own controller has run load and the looper has idled, "a" is still chosen
        // although "b" now holds the smaller moment. So the moment alone does not decide after a
        // controller has loaded.
        managed.controllers.get("b".hashCode()).load(null);
        shadowOf(Looper.getMainLooper()).idle();
        managed.controllers.get("b".hashCode()).momentLoaded = 1000;
        managed.controllers.get("a".hashCode()).momentLoaded = 5000;
        assertEquals("a", new LoadedFirstVendorChooser(managed).select(recorder()).name);
    }

    @Test
    public void randomChooserPicksByWeight() {
        for (int i = 0; i < 20; i++) {
            // Weights 0 and 1: all twenty draws must give "b", so the test expects a weight-0
            // vendor never to be drawn.
            assertEquals("b", new RandomVendorChooser(manager(banner("a", 0, "k"), banner("b", 1, "k"))).select(recorder()).name);
        }
    }

    @Test
    public void selectLoadsTheVendorAndReusesItsLoadedAdapter() {
        VendorManager manager = manager(banner("adincube", 1, "key"));
        Vendor vendor = new RandomVendorChooser(manager).select(recorder());
        assertEquals("[]", calls.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onReady]", calls.toString());
        assertSame(vendor, manager.currentVendor);
        Ment ad = manager.ads.get(BannerAd.class);
        assertTrue(ad.isLoaded());
        // A second select on the same manager reports onReady at once, without idling, and keeps
        // the very same adapter object in ads.
        new RandomVendorChooser(manager).select(recorder());
        assertEquals("[onReady, onReady]", calls.toString());
        assertSame(ad, manager.ads.get(BannerAd.class));
    }

    @Test
    public void selectSkipsBlockedDisabledFailedAndMissingVendors() {
        // Marks are keyed by vendor name. With bit 4096 set, blocked, disabled and failed vendors
        // are all skipped, as is one whose adapter class is missing. Each yields null and leaves
        // ads empty.
        AdStatus.getInstance().mark("blocked", AdStatus.BLOCKED);
        AdStatus.getInstance().mark("disabled", AdStatus.DISABLED);
        AdStatus.getInstance().mark("failed", AdStatus.FAILED);
        AdFlags.getInstance().flags |= 4096;
        for (Vendor vendor : new Vendor[]{banner("blocked", 1, "k"), banner("disabled", 1, "k"),
                banner("failed", 1, "k"), new Vendor("missing", 1, "unnamed.NoSuchAd")}) {
            VendorManager manager = manager(vendor);
            assertNull(new RandomVendorChooser(manager).select(recorder()));
            assertTrue(manager.ads.isEmpty());
        }
        // An empty vendor list also yields null and one onError, making five errors in all.
        assertNull(new RandomVendorChooser(manager()).select(recorder()));
        assertEquals(Arrays.asList("onError[No vendor ready!]", "onError[No vendor ready!]",
                "onError[No vendor ready!]", "onError[No vendor ready!]", "onError[No vendor ready!]"), calls);
        // Only the flags change before this select, and now "blocked" is chosen, so bit 4096 is
        // what makes the BLOCKED mark count.
        AdFlags.getInstance().flags = 0;
        assertNotNull(new RandomVendorChooser(manager(banner("blocked", 1, "k"))).select(recorder()));
    }

    @Test
    public void aFailedLoadIsReportedAndItsAdapterDropped() {
        // An empty key still lets select start the load. The failure arrives on the looper as
        // onError("No app key"), and the adapter is removed from ads.
        VendorManager manager = manager(banner("nokey", 1, ""));
        new RandomVendorChooser(manager).select(recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onError[No app key]]", calls.toString());
        assertTrue(manager.ads.isEmpty());
    }
}
