/*
 * Callback that casts its argument to AdListener and calls onImpression on it, keeping its
 * notifier.
 */
package unnamed;

final class ImpressionNotifier implements Callback {
    @Override
    public final void invoke(Object arg) {
        ((AdListener)arg).onImpression();
    }

    ImpressionNotifier(AdListenerNotifier adListenerNotifier) {
        this.notifier = adListenerNotifier;
    }

    final AdListenerNotifier notifier;
}
