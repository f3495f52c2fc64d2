/*
 * Abstract HTTP request body: subclasses supply the media type and write their bytes to an Okio
 * sink, and a length of -1 means unknown.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;

public abstract class RequestBody {

    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;
}
