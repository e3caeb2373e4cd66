/*
 * Performs a plain blocking GET and returns the body stream. The caller must close that stream and
 * must call this off the main thread.
 */
package im.maka.wenzy.base.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Opens a GET to url and returns the response body stream; connecting and each read may take
     * up to timeoutSeconds. A status outside 2xx throws an IOException.
     */
    public static InputStream openStream(String url, int timeoutSeconds) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds, so 30 seconds gives 30000; 0 means no limit.
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        // getResponseCode sends the request and waits for the status line. A non-2xx status
        // disconnects and throws, e.g. "HTTP 404 for <url>".
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection.getInputStream();
    }
}
