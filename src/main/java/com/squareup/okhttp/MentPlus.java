/*
 * The base of the banner adapters, holding the load state they all share. A subclass calls
 * triggerLoad when a load starts, then triggerLoaded or triggerError when it ends, and
 * triggerClosed when a shown ad closes. Through these calls, loading and loaded are never both
 * true.
 */
package com.squareup.okhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The base of the banner adapters: the state they share, the steps of a load, and the calls each
 * adapter answers.
 */
public abstract class MentPlus extends Ment {

    protected final Context application;
    /**
     * Runs the adapters' posted work on the main thread.
     */
    protected final Handler uiThread = new Handler(Looper.getMainLooper());
    /**
     * The callback most recently passed to setAdListeners.
     */
    protected AdRewardCallback callback;
    /**
     * True from triggerLoad until triggerLoaded or triggerError.
     */
    protected boolean loading;
    /**
     * True only after triggerLoaded, until the next triggerLoad, triggerError or triggerClosed.
     */
    protected boolean loaded;
    /**
     * The activity the banner was placed on, held weakly.
     */
    protected WeakReference<Activity> target;
    /**
     * Fixed at construction and read through getId.
     */
    private final String id;

    /**
     * The two times are the vendor's own settings, which no adapter reads.
     */
    protected MentPlus(Context context, String id, long extTimeAgg, long extTimeBid) {
        this.application = context;
        this.id = id;
    }

    /**
     * The adapter's id, which starts the names of its analytics events.
     */
    protected String getId() {
        return id;
    }

    protected void triggerLoad() {
        loading = true;
        loaded = false;
        // The start time is stamped on every load, so a reload moves the adapter later in
        // start-time order.
        momentLoaded = System.currentTimeMillis();
    }

    protected void triggerLoaded() {
        loading = false;
        loaded = true;
    }

    protected void triggerError() {
        loading = false;
        loaded = false;
    }

    /**
     * A closed ad is used up.
     */
    protected void triggerClosed() {
        // loading is left as it is; only the loaded ad is spent.
        loaded = false;
    }

    /**
     * Places the banner over the activity; the position codes are the adapters' own.
     */
    public abstract void addBanner(Activity activity, int position);

    public abstract void hide();

    public abstract void hide(Activity activity);

    public abstract int getHeight(Context context);

    public abstract int getWidth(Context context);

    public abstract int getX();

    public abstract int getY();

    public abstract boolean isAdded();

    public abstract boolean isLoading();

    public abstract void load();

    public abstract void load(Activity activity);

    public abstract void load(Activity activity, AdRewardCallback callback);

    public abstract void setAdListeners(AdRewardCallback callback);

    public abstract void show(Activity activity, AdRewardCallback callback);

    public abstract void show(AdRewardCallback callback);

    public abstract void show(Activity activity);

    public abstract void show();
}
