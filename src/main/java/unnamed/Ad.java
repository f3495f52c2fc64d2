/*
 * Each ad exposes one Tracking, whose event name labels its load reports.
 */
package unnamed;

/**
 * A loaded ad network; getTracking names it for AdLoadTracker.
 */
public interface Ad {
    Tracking getTracking();

    interface Tracking {
        String getEventName();
    }
}
