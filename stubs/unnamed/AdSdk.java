// Stand-in for the AdinCube SDK's banner calls: BannerFactory makes empty banner views of the asked
// size and reports each load to the view's listener on the main thread, loaded, or failed while the
// SDK has no app key (SdkInitializer).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adincube.sdk.BannerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Banner views are empty at the asked size and fetch no ad. load posts onLoaded to the main
 * thread, or onFailed when init never got a non-empty app key. The listener is looked up only when
 * the post runs.
 */
public class AdSdk {

    public static class BannerFactory {

        public enum Size {
            BANNER_320x50(320, 50), BANNER_300x250(300, 250), BANNER_728x90(728, 90);

            final int width;
            final int height;

            Size(int width, int height) {
                this.width = width;
                this.height = height;
            }
        }

        private static final Map<BannerView, BannerListener> listeners = new WeakHashMap<BannerView, BannerListener>();

        public static BannerView create(Context context, Size size) {
            return new BannerView(context, size.width, size.height);
        }

        public static void setListener(BannerView view, BannerListener listener) {
            listeners.put(view, listener);
        }

        public static void load(final BannerView view) {
            final boolean initialized = SdkInitializer.appKey != null && !SdkInitializer.appKey.isEmpty();
            new Handler(Looper.getMainLooper()).post(() -> {
                BannerListener listener = listeners.get(view);
                if (listener == null) {
                    return;
                }
                if (initialized) {
                    listener.onLoaded(view);
                } else {
                    listener.onFailed(view, "No app key");
                }
            });
        }
    }
}
