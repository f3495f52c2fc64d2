/*
 * Callback that casts its argument to AdListener and calls onClick on it.
 */
package unnamed;

final class ClickNotifier implements Callback {
    ClickNotifier(AdListenerNotifier adListenerNotifier) {
        this.notifier = adListenerNotifier;
    }

    @Override
    public final void invoke(Object arg) {
        ((AdListener)arg).onClick();
    }

    final AdListenerNotifier notifier;
}
