/*
 * One shared set records every mark as one string: the vendor name, a space, then the mark. The
 * checks look up the same string, so once a mark is set it answers true for that vendor.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The marks set on each vendor, by name: BLOCKED, DISABLED and FAILED by the app's own rules,
 * "loading" and "started" when a chooser starts a vendor's load.
 */
public class AdStatus {

    public static final String BLOCKED = "blocked";
    public static final String DISABLED = "disabled";
    public static final String FAILED = "failed";

    private static final AdStatus instance = new AdStatus();

    /**
     * Nothing here removes an entry, so a mark lasts as long as the instance.
     */
    private final Set<String> marks = new HashSet<String>();

    public static AdStatus getInstance() {
        return instance;
    }

    /**
     * Adding a mark twice keeps one entry; mark and has both lock the instance, so the HashSet is
     * never read during a write.
     */
    public synchronized void mark(String vendor, String mark) {
        marks.add(vendor + " " + mark);
    }

    private synchronized boolean has(String vendor, String mark) {
        return marks.contains(vendor + " " + mark);
    }

    public boolean isBlocked(String vendor) {
        return has(vendor, BLOCKED);
    }

    public boolean isDisabled(String vendor) {
        return has(vendor, DISABLED);
    }

    public boolean isFailed(String vendor) {
        return has(vendor, FAILED);
    }

    public void markLoading(String vendor) {
        mark(vendor, "loading");
    }

    public void markStarted(String vendor) {
        mark(vendor, "started");
    }
}
