/*
 * An OkHttp interceptor that wraps the body of any response whose request url has a registered
 * listener. The listeners live in a static map keyed by the full url string, and an entry stays
 * until removeListener is called for that url. The wrapped body counts bytes as its reader pulls
 * them and calls onProgress for each new whole percent.
 */
package im.maka.wenzy.base.common.imageloader.glide.okhttp;

import androidx.annotation.Nullable;

import im.maka.wenzy.base.common.imageloader.glide.GlideProgressListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the download progress of an image to the listener registered under its url.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Concurrent because entries are added and removed by callers while network threads read the
     * map.
     */
    private static final Map<String, GlideProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, GlideProgressListener listener) {
        if (url != null && listener != null) {
            // A second listener for the same url replaces the first.
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Matched by the full url string, query included, so the registered url must be exactly
        // the one requested.
        GlideProgressListener listener = LISTENER_MAP.get(request.url().toString());
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    /**
     * Counts the bytes read from the body and passes each new whole percent on.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final GlideProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, GlideProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Nullable
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and reused, so every read of this body goes through the same counter.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalRead;
                    private int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // contentLength is -1 when the length is unknown, and then no progress is
                        // reported.
                        long length = contentLength();
                        if (read == -1) {
                            // End of stream counts as the whole length, so a finished download
                            // reports 100.
                            totalRead = length;
                        } else {
                            totalRead += read;
                        }
                        if (length > 0) {
                            // Example: a length of 2000 with 500 bytes read gives 25; the product
                            // is a long, so large files do not overflow.
                            int progress = (int) (100 * totalRead / length);
                            // Several reads within the same percent give one call.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onProgress(progress);
                            }
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
