package unnamed;

/**
 * Calls onImpression, the same as ImpressionNotifier; only the type differs.
 */
final class RepeatImpressionNotifier implements Callback {
    @Override
    public final void invoke(Object arg) {
        ((AdListener)arg).onImpression();
    }

    RepeatImpressionNotifier(AdListenerNotifier adListenerNotifier) {
        this.notifier = adListenerNotifier;
    }

    final AdListenerNotifier notifier;
}
