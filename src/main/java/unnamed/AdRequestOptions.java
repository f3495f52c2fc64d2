/*
 * The count is set once in the constructor and read only through getCount.
 */
package unnamed;

/**
 * What an ad request asks for: the number of ads.
 */
public class AdRequestOptions {
    private final int count;

    public AdRequestOptions(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
