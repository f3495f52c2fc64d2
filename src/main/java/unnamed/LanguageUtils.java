/*
 * Answers whether FlagDrawables has a flag for the exact code.
 */
package unnamed;

public class LanguageUtils {

    public static boolean hasFlag(String code) {
        return FlagDrawables.FLAGS.containsKey(code);
    }

}
