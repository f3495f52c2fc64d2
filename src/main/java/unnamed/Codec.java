/*
 * A static pair of inverse functions: for well-formed text, decode(encode(s)) returns s.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes saved text as Base64 of its UTF-8 bytes; decode throws IllegalArgumentException on text
 * that is not Base64.
 */
public class Codec {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        // NO_WRAP gives a single line with no breaks; e.g. "hi" becomes "aGk=".
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
    }

}
