/*
 * An interface with no methods, so implementers gain nothing from it.
 */
package unnamed;

public interface MigrationStep {
}
