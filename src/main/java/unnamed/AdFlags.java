/*
 * One shared instance holds all the bits in a public int.
 */
package unnamed;

/**
 * The ad library's switches, one bit each; 4096 makes RandomVendorChooser skip blocked vendors.
 */
public class AdFlags {

    private static final AdFlags instance = new AdFlags();

    public int flags;

    public static AdFlags getInstance() {
        return instance;
    }

    public boolean isEnabled(int flag) {
        // True when any bit of flag is set: flags 4097 with flag 4096 gives true, and with flag 2
        // gives false.
        return (flags & flag) != 0;
    }
}
