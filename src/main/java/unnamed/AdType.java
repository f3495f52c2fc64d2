/*
 * Each constant fixes its id, which is read from the public field.
 */
package unnamed;

/**
 * Ad formats, each with the id used in storage keys.
 */
public enum AdType {
    NATIVE(2);

    public final int id;

    AdType(int id) {
        this.id = id;
    }
}
