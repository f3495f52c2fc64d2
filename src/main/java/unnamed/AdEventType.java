/*
 * Only SHOW exists; it is passed together with a response to the event log.
 */
package unnamed;

/**
 * Events mediation logs about a response.
 */
public enum AdEventType {
    SHOW
}
