/*
 * Pairs a network id and name, fixed at construction, with a mutable network slot that is filled
 * in later.
 */
package unnamed;

/**
 * One ad network of a response, in the order mediation tries them. network is the loaded network
 * and is null in a response read from storage.
 */
public class NetworkEntry {
    public final String networkId;
    private final String name;
    public Ad network;

    public NetworkEntry(String networkId, String name) {
        this.networkId = networkId;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
