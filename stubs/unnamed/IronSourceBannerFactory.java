// Stand-in for the IronSource SDK's banner calls: it makes empty banner layouts on an activity and
// reports each load to the layout's listener on the main thread, loaded, or failed while the
// activity has no placement (PlacementRegistry).
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * Layouts are empty and fetch no ad. loadBanner posts success only when PlacementRegistry holds a
 * non-empty placement for the layout's context. destroyBanner only drops the listener, so a
 * pending post then does nothing.
 */
public class IronSourceBannerFactory {

    public static IronSourceBannerLayout createBanner(Activity activity, IronSourceBannerSize size) {
        return new IronSourceBannerLayout(activity, size.width, size.height);
    }

    /**
     * A null layout (none made yet) loads nothing.
     */
    public static void loadBanner(final IronSourceBannerLayout layout) {
        if (layout == null) {
            return;
        }
        String placement = PlacementRegistry.placements.get(layout.getContext());
        final boolean placed = placement != null && !placement.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerEventListener listener = layout.listener;
            if (listener == null) {
                return;
            }
            if (placed) {
                listener.onBannerLoaded();
            } else {
                listener.onBannerLoadFailed(new BannerLoadError("No placement"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout layout) {
        layout.listener = null;
    }
}
