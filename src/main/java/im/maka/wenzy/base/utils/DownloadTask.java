package im.maka.wenzy.base.utils;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import im.maka.wenzy.base.MakaApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import com.common.core.Logger;

public abstract class DownloadTask<T> extends AsyncTask<String, Object, HashMap<String, T>> {

    public static final String TAG = "DownloadAsyncTask";
    private final static int BUFFER_SIZE = 1024;
    /**
     * Holds the results map handed to listeners; it is filled in onPostExecute and emptied again
     * by releaseResources.
     */
    private WeakHashMap<String, T> resultCache;
    /**
     * downloadFile treats a positive value as a maximum age in milliseconds for the cached file:
     * once lastModified plus this value has passed, the file is downloaded again, while 0 turns
     * the age check off.
     */
    private int retryTimes = 0;
    private boolean resumable = false;
    private String[] urls;
    private final Set<DownloadListener<T>> listeners;
    /**
     * Wall-clock time of the last progress forwarded to listeners; updates arriving within 200 ms
     * of it are dropped.
     */
    private long lastProgressTime;


    /**
     * The URLs are fixed here: doInBackground iterates this array rather than the execute
     * parameters, and start passes none.
     */
    protected DownloadTask(String... urls) {
        this.urls = urls;
        listeners = new HashSet<>();
        resultCache = new WeakHashMap<>();
    }

    /**
     * Returns null for a null url, an unsupported scheme, or when no file could be produced; index
     * is passed through to the subclass hooks so they can tell positions in the url array apart.
     */
    private T loadResource(String url, int index) {
        if (url == null) {
            return null;
        }
        // A non-null cache hit skips all file and network work.
        T result = loadFromCache(url, index);
        if (result != null) {
            return result;
        }
        Logger.debug("DownloadTask", "begin download:" + url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // downloadFile may return null, and that null is passed on to loadResult as is.
            File file = downloadFile(url, index);
            result = loadResult(file, index);
        } else if (url.startsWith("file:///android_asset/")) {
            // An asset already copied to the local path is reused instead of being copied again.
            File file = getLocalFile(url, index);
            if (file != null && file.exists()) {
                result = loadResult(file, index);
            } else {
                AssetManager assetManager = MakaApplicationLike.getAppContext().getApplicationContext().getAssets();
                try {
                    IOUtils.copyStream(
                            assetManager.open(url.replace("file:///android_asset/", "")),
                            new FileOutputStream(file));
                    result = loadResult(file, index);
                } catch (IOException e) {
                    // 拷贝失败时不返回结果
                }
            }
        } else if (url.startsWith("file://")) {
            File file = getLocalFile(url, index);
            if (file != null && file.exists()) {
                result = loadResult(file, index);
            } else {
                file = new File(url.substring("file://".length()));
                if (file.exists()) {
                    result = loadResult(file, index);
                }
            }
        }
        return result;
    }

    /**
     * Returns the local file for url, downloading it first unless a non-empty, unexpired copy
     * exists. Returns null on cancellation, a null target, or a failed rename; after an
     * IOException it returns the file only if an earlier copy still exists.
     */
    private File downloadFile(String url, int index) {
        publishProgress(-1f, url);// 为-1时表示视情况更换成不确定的状态
        //check cache
        File file = getLocalFile(url, index);
        // Downloads when there is no cached file, when it is empty, or when it is older than
        // retryTimes ms while retryTimes is positive.
        if (file == null || !file.exists() || file.length() <= 0 || (file.lastModified() + getRetryTimes() <= System.currentTimeMillis() && getRetryTimes() > 0)) {
            if (file == null) {
                return null;
            }
            File parent = file.getParentFile();
            if (parent == null) {
                return null;
            }
            parent.mkdirs();
            InputStream reader = null;//输入流
            FileOutputStream writer = null;//输出流
            try {
                HttpURLConnection conn = openConnection(new URL(url));
                // Data goes to a sibling ".dl" file and is renamed onto the target only after the
                // whole body is read, so a partial download never replaces the cached file.
                File dlFile = new File(file.getAbsolutePath() + ".dl");
                boolean continueDl = dlFile.exists();
                // A Range request is sent only when a partial .dl file exists, is writable and
                // isResumable is true; otherwise the partial file is deleted so writing starts
                // fresh.
                if (continueDl && dlFile.canWrite() && isResumable()) {//支持断点续传
                    Logger.debug(TAG, "downloadFromWeb:download continue:" + dlFile.length());
                    conn.addRequestProperty("Range", "bytes=" + dlFile.length() + "-");
                } else {//不支持断点续传，
                    dlFile.delete();// 删除旧的
                    continueDl = false;
                }
                // Cancellation is checked around each blocking network step and for each buffer,
                // so a cancelled task stops within one read; returning inside the try still runs
                // the finally that closes the streams.
                if (isCancelled()) {
                    return null;
                }
                int code = conn.getResponseCode();
                if (isCancelled()) {
                    return null;
                }
                float current = 0;
                // Only a 206 reply continues the partial file; any other code, such as 200 from a
                // server that ignores Range, overwrites it from the start. Example: a 4000-byte
                // .dl file and a 206 with content length 6000 give fileLength 10000, so progress
                // starts at 0.4.
                if (code == 206) {//断点续传
                    current += dlFile.length();
                    continueDl = true;
                } else {
                    continueDl = false;
                }
                long fileLength = (long) (current + conn.getContentLength());
                //download it
                Logger.debug(TAG, "download:code=" + code);
                reader = conn.getInputStream();
                if (isCancelled()) {
                    return null;
                }
                // The append flag follows continueDl, so the write position matches the offset
                // requested by Range.
                writer = new FileOutputStream(dlFile, continueDl);
                byte[] buffer = new byte[BUFFER_SIZE];
                int datalen;
                while ((datalen = reader.read(buffer)) > 0) {//循环读取
                    if (isCancelled()) {
                        return null;
                    }
                    writer.write(buffer, 0, datalen);
                    writer.flush();
                    current += datalen;
                    // Without a positive total length, -1 is published so listeners know the
                    // progress is unknown.
                    if (fileLength > 0) {
                        publishProgress((float) current / fileLength, url);
                    } else {
                        publishProgress(-1f, url);
                    }
                }
                // The value 1 is published once reading ends, and onProgressUpdate never throttles
                // it.
                publishProgress(1f, url);
                if (!dlFile.renameTo(file)) {//如果重命名失败？
                    Logger.warn(TAG, "rename dl file failed:" + dlFile + " => " + file);
                    return null;
                } else {
                    if (!file.exists()) {
                        Logger.warn(TAG, "dl from web failed:not exists:" + file);
                        return null;
                    } else {
                        Logger.info(TAG, url + " downloaded to " + file);
                    }
                }
            } catch (IOException e) {
                Logger.error(TAG, "download failed", e);
                // If a file already existed at the target (an expired cached copy), that older
                // file is still returned after a failed download.
                if (!file.exists()) {
                    return null;
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        return file;
    }

    @NonNull
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 60-second connect timeout; a read timeout of 0 means reads wait indefinitely.
        conn.setConnectTimeout(1000 * 60);
        conn.setReadTimeout(0);
        return conn;
    }

    /**
     * A listener added after the task finished is called at once with resultCache instead of being
     * stored; because onPostExecute ends with releaseResources, that map is empty by then. Returns
     * this for chaining.
     */
    public synchronized DownloadTask<T> addListener(DownloadListener<T> listener) {
        if (listener == null) {
            return this;
        }
        if (getStatus() == Status.FINISHED) {
            listener.onComplete(urls, resultCache);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    protected HashMap<String, T> doInBackground(String... params) {
        Logger.debug(TAG, "doInBackground:start ,params=" + params);
        HashMap<String, T> result = new HashMap<>();
        for (int i = 0; i < urls.length; i++) {
            T im = loadResource(urls[i], i);
            if (im != null) {
                result.put(urls[i], im);
            }
        }
        return result;
    }

    /**
     * Hook checked before any file access; a non-null return is used directly as the result.
     */
    protected T loadFromCache(String url, int indexOfUrls) {
        return null;
    }

    /**
     * Turns the local file into the result; it may be called with null when downloadFile returns
     * null.
     */
    protected abstract T loadResult(File file, int indexOfUrls);

    /**
     * Chooses where a URL's data is stored or cached; returning null makes an http(s) load end
     * with no file.
     */
    protected abstract File getLocalFile(String url, int indexOfUrls);

    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Throws if the task was built with no URLs.
     */
    public String getUrl() {
        return urls[0];
    }

    public String[] getUrls() {
        return urls;
    }

    protected String transformUrl(String originUrl) {
        return originUrl;
    }

    /**
     * Runs after every completion or cancellation; because it clears the listeners, each listener
     * is notified at most once by this task.
     */
    protected void releaseResources(HashMap<String, ? extends T> t) {
        synchronized (listeners) {
            listeners.clear();
        }
        if (resultCache != null) {
            resultCache.clear();
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, T> t) {
        // A cancelled task can still reach this point; it is routed to onCancelled so listeners
        // receive null results.
        if (isCancelled()) {
            onCancelled();
            return;
        }
        resultCache.putAll(t);
        // 遍历listeners的拷贝
        List<DownloadListener<T>> clone = new ArrayList<>(listeners);
        synchronized (listeners) {
            for (DownloadListener<T> l : clone) {
                l.onComplete(urls, resultCache);
            }
        }
        releaseResources(t);
    }

    @Override
    protected void onCancelled() {
        // 遍历listeners的拷贝
        List<DownloadListener<T>> clone = new ArrayList<>(listeners);
        synchronized (listeners) {
            for (DownloadListener<T> l : clone) {
                // null results signal cancellation or a failed start.
                l.onComplete(urls, null);
            }
        }
        releaseResources(null);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (values.length <= 0 || values[0] == null) {
            return;
        }
        // 限制progress的更新频率
        long now = System.currentTimeMillis();
        // downloadFile publishes values as [Float progress, String url].
        float progress = (Float) values[0];
        String tag = (String) values[1];
        // Example: updates at 0, 150 and 260 ms forward only the ones at 0 and 260 ms, but a
        // progress of 1 always passes.
        if (now - lastProgressTime < 200 && progress < 1) {
            return;
        }
        lastProgressTime = now;
        notifyProgress(progress, tag);
    }

    protected void notifyProgress(float progress, String tag) {
        synchronized (listeners) {
            // Unlike the completion paths, this iterates the live set, so an onProgress callback
            // must not add or remove listeners.
            for (DownloadListener<T> l : listeners) {
                l.onProgress(tag, progress);
            }
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Does nothing once the task has left PENDING. A null from getExecutor selects the shared
     * serial executor, and any throwable from starting leads to onCancelled, so listeners still
     * get a callback.
     */
    public void start() {
        if (getStatus() == Status.PENDING) {
            try {
                Executor executor = getExecutor();
                if (executor != null) {
                    executeOnExecutor(executor);
                } else {
                    executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
            } catch (Throwable e) {
                onCancelled();
            }
        }
    }

    protected Executor getExecutor() {
        return null;
    }

    /**
     * Always false here; a subclass overrides it to allow Range-based resumption of .dl files.
     */
    public boolean isResumable() {
        return false;
    }


    /**
     * onComplete receives the task's url array and a map from url to result, or null when the task
     * was cancelled.
     */
    public interface DownloadListener<T> {
        /**
         * 进行通知
         */
        void onComplete(String[] tags, Map<String, T> results);

        /**
         * progress的范围应该是0-1，表示下载进度
         * 如果为-1，表示进度不可知，应该改成不确定的方式显示，如progress dialog
         */
        void onProgress(String tag, float progress);
    }

}
