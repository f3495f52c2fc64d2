/*
 * Checks that ResponseBody.byteStream reads through the Okio source a subclass returns from
 * source().
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import okio.Buffer;
import okio.BufferedSource;

import org.junit.Test;

public class ResponseBodyTest {

    @Test
    public void readsItsOkioSource() throws IOException {
        final Buffer source = new Buffer().writeUtf8("hello");
        ResponseBody body = new ResponseBody() {
            @Override
            public BufferedSource source() {
                return source;
            }

            @Override
            public long contentLength() {
                // Matches the five UTF-8 bytes of "hello".
                return 5;
            }
        };
        // The text has no newline, so readLine returns all of it and the comparison covers every
        // byte.
        assertEquals("hello", new BufferedReader(new InputStreamReader(body.byteStream(), "UTF-8")).readLine());
    }
}
