/*
 * Every result passes an isSuccess flag; errors and failures also carry the AdError.
 */
package unnamed;

/**
 * Receives the results of an ad load.
 */
public interface AdLoadListener {
    boolean hasListener();

    void onError(boolean isSuccess, AdError error);

    void onSuccess(boolean isSuccess);

    void onFailure(boolean isSuccess, AdError error);
}
