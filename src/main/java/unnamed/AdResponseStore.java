/*
 * Contract for saving, reading and clearing one stored ad config.
 */
package unnamed;

public interface AdResponseStore {
    void clearResponse();
    AdConfig getResponse();
    void saveResponse(AdConfig config);
}
