/*
 * Downloads a URL into dir/fileName asynchronously on OkHttp's threads and reports through a
 * FileDownloadListener. getInstance lazily creates one shared instance whose client retries on
 * connection failure and uses 2000-second timeouts. downloadFile enqueues the request. A failed
 * call, a non-2xx status or an exception while writing ends in onDownloadFailed; otherwise
 * onDownloading is called for each buffer and onDownloadSuccess once with the finished file. All
 * callbacks run on OkHttp's background threads, not on the caller's thread.
 */
package im.maka.wenzy.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {
    private static OkHttpDownloader instance;
    private final OkHttpClient httpClient;

    private OkHttpDownloader() {

        OkHttpClient.Builder Builder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
        httpClient = Builder.connectTimeout(2000, TimeUnit.SECONDS)
                .readTimeout(2000, TimeUnit.SECONDS)
                .writeTimeout(2000, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 实例
     */
    public static OkHttpDownloader getInstance() {
        if (instance == null) {
            instance = new OkHttpDownloader();
        }
        return instance;
    }

    public interface FileDownloadListener {
        void onDownloading(int progress);

        void onDownloadSuccess(File file) throws IOException;

        void onDownloadFailed(Exception e);
    }

    /**
     * @param url      download地址
     * @param dir      本地存储路径
     * @param fileName 本地存储文件名称
     */
    public void downloadFile(final String url, final String dir, final String fileName, final FileDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();

        try {
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onDownloadFailed(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed and reported without any file being created.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed(new IOException("Unexpected HTTP status " + response.code()));
                        return;
                    }
                    long total = 0;
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    File parent = new File(dir);
                    // Missing parent directories are created; a file with the same name is
                    // overwritten, because the stream is not opened in append mode.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    File file = new File(parent, fileName);
                    try {
                        is = response.body().byteStream();
                        total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percent of contentLength received so far, e.g. 512 of 2048 bytes
                            // gives 25.
                            listener.onDownloading((int) (sum * 1.0f / total * 100));
                        }
                        fos.flush();
                        //下载成功，回调下载的文件
                        listener.onDownloadSuccess(file);
                    } catch (Exception e) {
                        listener.onDownloadFailed(e);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only errors thrown by newCall or enqueue arrive here; an invalid url fails earlier,
            // while the request is built, and propagates to the caller.
            listener.onDownloadFailed(e);
        }
    }
}
