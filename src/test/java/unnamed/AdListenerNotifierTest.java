/*
 * Checks that AdListenerNotifier delivers ad events to its listener, and that each Callback
 * subclass calls the matching AdListener method. A dynamic proxy records every call with its
 * method name and arguments, so one list shows both which methods ran and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdListenerNotifierTest {

    /** An AdListener that records each call as "method[args]". */
    static AdListener recorder(final List<String> calls) {
        return (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(), new Class[]{AdListener.class},
                (proxy, method, args) -> {
                    // Methods without arguments get args == null and are logged by name only;
                    // "onError[bad]" means Arrays.toString prints the AdError as its message.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Returning null works only for void methods; a proxy method with a primitive
                    // return type would throw on a null result.
                    return null;
                });
    }

    @Test
    public void postsResultsToTheListenerOnTheMainThread() {
        List<String> calls = new ArrayList<>();
        AdListenerNotifier notifier = AdListenerNotifier.getInstance();
        notifier.listener = recorder(calls);
        notifier.onSuccess(false);
        notifier.onError(false, new AdError("bad"));
        notifier.onFailure(false, new AdError("none"));
        // Nothing arrives before the main looper runs, so the notifier posts its calls to the main
        // thread instead of calling the listener directly.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onLoaded, onError[bad], onFailed[none]]", calls.toString());
        // The notifier is a shared singleton, so the recorder is removed to keep it from getting
        // calls from later tests.
        notifier.listener = null;
    }

    @Test
    public void notifiersCallTheirListenerMethod() {
        List<String> calls = new ArrayList<>();
        AdListener listener = recorder(calls);
        AdListenerNotifier notifier = AdListenerNotifier.getInstance();
        for (Callback callback : new Callback[]{new ClickNotifier(notifier), new CloseNotifier(notifier),
                new ExpiredNotifier(notifier), new ImpressionNotifier(notifier), new RepeatImpressionNotifier(notifier)}) {
            callback.invoke(listener);
        }
        // RepeatImpressionNotifier also calls onImpression, so that name appears twice.
        assertEquals("[onClick, onClose, onExpired, onImpression, onImpression]", calls.toString());
    }
}
