/*
 * Only onError and onFailed carry data, a message; the other events are bare calls.
 */
package unnamed;

/**
 * The app's listener for ad events; AdListenerNotifier and the notifiers call it on the main thread.
 */
public interface AdListener {
    void onLoaded();

    void onError(String message);

    void onFailed(String message);

    void onClick();

    void onClose();

    void onExpired();

    void onImpression();
}
