/*
 * Abstract HTTP response body read from an Okio source: byteStream wraps the source as an
 * InputStream, and close closes it. Subclasses supply the source and the content length.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {

    public final InputStream byteStream() throws IOException {
        return source().inputStream();
    }

    public abstract BufferedSource source() throws IOException;

    public abstract long contentLength() throws IOException;

    @Override
    public void close() throws IOException {
        source().close();
    }
}
