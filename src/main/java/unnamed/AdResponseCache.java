/*
 * Contract for reading and saving an ad response for a placement.
 */
package unnamed;

public interface AdResponseCache {
    AdResponse getResponse(AdPlacement placement);

    void saveResponse(AdPlacement placement, AdResponse response);
}
