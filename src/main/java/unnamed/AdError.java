/*
 * Carries its text twice: in the public message field and as the exception's own message.
 */
package unnamed;

/**
 * An ad error; its message is what listeners are told.
 */
public class AdError extends Exception {
    public final String message;

    public AdError(String message) {
        super(message);
        this.message = message;
    }
}
