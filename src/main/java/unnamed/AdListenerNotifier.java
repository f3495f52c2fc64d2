/*
 * A single shared AdLoadListener that forwards load results to the current AdListener. Each result
 * is posted through MainThreadDispatcher with the listener as the callback argument. The isSuccess
 * flag is ignored, and errors pass on only their message. Assign listener before results arrive,
 * since it is read when each result is posted.
 */
package unnamed;

public class AdListenerNotifier implements AdLoadListener {
    private static AdListenerNotifier instance;

    public static AdListenerNotifier getInstance()
    {
        if (instance == null) {
            synchronized (AdListenerNotifier.class) {
                if (instance == null) {
                    instance = new AdListenerNotifier();
                }
            }
        }
        return instance;
    }

    public AdListener listener = null;
    boolean loaded = false;
    boolean failed = false;

    @Override
    public final boolean hasListener()
    {
        return this.listener != null;
    }


    @Override
    public final void onError(boolean isSuccess, AdError error) {
        notifyError(error);
    }

    @Override
    public final void onSuccess(boolean isSuccess) {
        // The listener is captured at posting time; the callback casts it back to AdListener.
        MainThreadDispatcher.post(this.listener, new Callback() {
            @Override
            public final void invoke(Object arg) {
                ((AdListener)arg).onLoaded();
            }
        });
    }

    public final void notifyError(final AdError error) {
        new StringBuilder("onError - ").append(error.message);
        MainThreadDispatcher.post(this.listener, new Callback() {
            @Override
            public final void invoke(Object arg) {
                ((AdListener)arg).onError(error.message);
            }
        });
    }

    @Override
    public final void onFailure(boolean isSuccess, final AdError error) {
        (new Object[1])[0] = error.message;
        // Failures go to onFailed, while onError and notifyError go to onError.
        MainThreadDispatcher.post(this.listener, new Callback() {
            @Override
            public final void invoke(Object arg) {
                ((AdListener)arg).onFailed(error.message);
            }
        });
    }
}
