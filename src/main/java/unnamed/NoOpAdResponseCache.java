/*
 * Cache that keeps nothing: saves are ignored and every lookup returns null, whatever the
 * placement.
 */
package unnamed;

public final class NoOpAdResponseCache implements AdResponseCache {
    @Override
    public final void saveResponse(AdPlacement placement, AdResponse response) {
    }

    @Override
    public final AdResponse getResponse(AdPlacement placement)
    {
        return null;
    }
}
