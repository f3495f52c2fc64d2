/*
 * Declares assigning a name and checking whether one is set.
 */
package unnamed;

public interface NamedEntry {

    void setName(String name);

    boolean hasName();

}
