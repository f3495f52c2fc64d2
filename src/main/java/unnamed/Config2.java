package unnamed;

/**
 * The ad library's switches, one bit each; 4096 makes RandomVendorChooser skip blocked vendors.
 */
public class Config2 {

    private static final Config2 instance = new Config2();

    public int flags;

    public static Config2 getInstance() {
        return instance;
    }

    public boolean isEnabled(int flag) {
        return (flags & flag) != 0;
    }
}
