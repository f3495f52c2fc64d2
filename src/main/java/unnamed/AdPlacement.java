/*
 * The id is fixed at construction and read straight from the public field.
 */
package unnamed;

/**
 * A place in the app where ads show, by id.
 */
public class AdPlacement {
    public final int id;

    public AdPlacement(int id) {
        this.id = id;
    }
}
