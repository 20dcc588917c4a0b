/*
 * Wraps one HttpURLConnection per instance for a single request. The constructor opens the URL and
 * sets fixed timeouts, then post or get sends the request, and readResponse gathers the full body
 * and status code into an HttpResponse. When reading the normal stream fails, the error stream is
 * read instead, so a non-2xx reply still comes back as a response rather than an exception. close
 * releases the connection, and finalize disconnects as a backstop when close was never called.
 */
package belvera.android.library;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BaseHttpConnection implements Closeable {
    protected final HttpURLConnection connection;

    /**
     * openConnection does not connect yet, so timeouts set here apply to whichever request method
     * runs next.
     */
    BaseHttpConnection(String urlString) throws IOException {
        this.connection = (HttpURLConnection) new URL(urlString).openConnection();
        configureConnectTimeout();
        configureReadTimeout();
    }

    final void configureConnectTimeout() {
        // 15000 ms, so 15 seconds to establish the connection.
        this.connection.setConnectTimeout(15000);
    }

    final void configureReadTimeout() {
        // 30000 ms, so 30 seconds without data before a read times out.
        this.connection.setReadTimeout(30000);
    }

    /**
     * Method, headers and streaming mode must all be set before getOutputStream connects. An
     * HttpURLConnection serves one request, so each instance should call post or get once.
     */
    final HttpResponse post(String contentType, byte[] body) throws Exception {
        this.connection.setRequestMethod("POST");
        this.connection.setRequestProperty("Content-Type", contentType);
        this.connection.setRequestProperty("Content-Length", String.valueOf(body.length));
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
        // Fixed-length mode streams the body without buffering it, and its length must match
        // body.length exactly.
        this.connection.setFixedLengthStreamingMode(body.length);
        this.connection.getOutputStream().write(body);
        return readResponse(this.connection);
    }

    final HttpResponse get() throws Exception {
        this.connection.setRequestMethod("GET");
        this.connection.setDoInput(true);
        return readResponse(this.connection);
    }

    private static HttpResponse readResponse(HttpURLConnection conn) throws Exception {
        try (InputStream input = conn.getInputStream()) {
            // The status code is read after the stream is open, so it belongs to the response just
            // received.
            int statusCode = conn.getResponseCode();
            return new HttpResponse(readFully(input), statusCode);
        } catch (Throwable failure) {
            // on any failure, fall back to the error stream; without one the original failure is rethrown
            try (InputStream errorStream = conn.getErrorStream()) {
                if (errorStream == null) {
                    throw failure;
                }
                // On this path the status code is typically an error status such as 404 or 500,
                // returned together with the server's error body.
                int statusCode = conn.getResponseCode();
                return new HttpResponse(readFully(errorStream), statusCode);
            }
        }
    }

    /**
     * Copies the stream in chunks of up to 65536 bytes until read reports end of stream. For
     * example, a 100000-byte body arrives in at least two reads, such as 65536 and then 34464
     * bytes.
     */
    private static byte[] readFully(InputStream input) throws IOException {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] chunk = new byte[65536];
            while (true) {
                int bytesRead = input.read(chunk, 0, 65536);
                if (bytesRead <= 0) {
                    break;
                }
                output.write(chunk, 0, bytesRead);
            }
            return output.toByteArray();
        }
    }

    @Override
    public final void close() {
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }

    /**
     * Immutable pair of status code and body. The array is stored as passed, without copying.
     */
    static final class HttpResponse {
        private final int statusCode;
        private final byte[] body;

        HttpResponse(byte[] body, int statusCode) {
            this.statusCode = statusCode;
            this.body = body;
        }

        final int getStatusCode() {
            return this.statusCode;
        }

        final byte[] getBody() {
            return this.body;
        }
    }
}
