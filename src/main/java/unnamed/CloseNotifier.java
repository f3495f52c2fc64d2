/*
 * Callback that casts its argument to AdListener and calls onClose; keeps its notifier.
 */
package unnamed;

final class CloseNotifier implements Callback {
    @Override
    public final void invoke(Object arg) {
        ((AdListener)arg).onClose();
    }

    CloseNotifier(AdListenerNotifier adListenerNotifier) {
        this.notifier = adListenerNotifier;
    }

    final AdListenerNotifier notifier;
}
