/*
 * Callback that casts its argument to AdListener and calls onExpired on it, keeping its notifier.
 */
package unnamed;

final class ExpiredNotifier implements Callback {
    @Override
    public final void invoke(Object arg) {
        ((AdListener)arg).onExpired();
    }

    ExpiredNotifier(AdListenerNotifier adListenerNotifier) {
        this.notifier = adListenerNotifier;
    }

    final AdListenerNotifier notifier;
}
