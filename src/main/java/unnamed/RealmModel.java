package unnamed;

/**
 * Marks a class whose objects the Database stores.
 */
public interface RealmModel {
}
