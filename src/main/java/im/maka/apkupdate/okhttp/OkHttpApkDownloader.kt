/*
 * Implements the download and update check on OkHttp. Requests run on OkHttp's dispatcher threads,
 * and every listener callback is delivered on the main thread through one shared Handler. download
 * makes sure the target directory exists, then a DownloadCallback streams the body to the file in
 * 8 KB chunks, posting progress after each chunk and posting success only when the call was not
 * cancelled. Each outcome is wrapped in a small Runnable so the worker thread never calls the
 * listener directly. Requests carry the caller's tag, which cancel matches against queued and
 * running calls.
 */
package im.maka.apkupdate.okhttp

import android.os.Handler
import android.os.Looper
import im.maka.apkupdate.ApkDownloader
import im.maka.apkupdate.CheckUpdateCallback
import im.maka.apkupdate.DownloadListener
import im.maka.apkupdate.UpdateConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Notes: 使用okhttp的实现
 *
 */
class OkHttpApkDownloader @JvmOverloads constructor(private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .build()
) : ApkDownloader {

    /**
     * Bound to the main looper, so listener methods run on the UI thread whichever OkHttp worker
     * finished the call.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun download(url: String, targetFile: File, downloadListener: DownloadListener, tag: Any) {
        // The parent directory is created only when the file does not exist yet. A path with no
        // parent is reported through the listener instead of throwing.
        if (!targetFile.exists()) {
            if (targetFile.parentFile == null) {
                handler.post(ParentMissingRunnable(downloadListener))
                return
            }
            targetFile.parentFile?.mkdirs()
        }
        // The tag is what cancel later compares with equals to find this call.
        val request = Request.Builder().url(url).get().tag(tag).build()
        client.newCall(request).enqueue(DownloadCallback(downloadListener, targetFile))
    }

    private class CallFailureRunnable(
            private val listener: DownloadListener,
            private val error: IOException
    ) : Runnable {
        override fun run() {
            UpdateConfig.logger?.log("call failure", error)
            listener.onFailure(error)
        }
    }

    private class NullStreamRunnable(
            private val listener: DownloadListener
    ) : Runnable {
        override fun run() {
            UpdateConfig.logger?.log("download failed, body.byteStream() == null.")
            listener.onFailure(NullPointerException("body.byteStream() == null"))
        }
    }

    private class ProgressRunnable(
            private val listener: DownloadListener,
            private val total: Int,
            private val contentLength: Long
    ) : Runnable {
        override fun run() {
            // Computed in float, so the product cannot overflow an Int. For example, 4,096 of
            // 16,384 bytes gives 25.
            val progress = (total * 1.0f / contentLength * 100).toInt()
            listener.onProgress(progress)
        }
    }

    private class DownloadCompleteRunnable(
            private val listener: DownloadListener,
            private val file: File
    ) : Runnable {
        override fun run() {
            listener.onSuccess(file)
        }
    }

    private class FileNotFoundRunnable(
            private val listener: DownloadListener,
            private val error: FileNotFoundException
    ) : Runnable {
        override fun run() {
            listener.onFailure(error)
        }
    }

    private class NullBodyRunnable(
            private val listener: DownloadListener
    ) : Runnable {
        override fun run() {
            UpdateConfig.logger?.log("download failed, response.body == null.")
            listener.onFailure(NullPointerException("response.body == null"))
        }
    }

    private class ParentMissingRunnable(
            private val listener: DownloadListener
    ) : Runnable {
        override fun run() {
            UpdateConfig.logger?.log("download failed, parentFile == null.")
            listener.onFailure(NullPointerException("parentFile == null"))
        }
    }

    /**
     * Declared inner so it can reach the outer handler; it runs on an OkHttp worker thread, so all
     * listener work is posted.
     */
    private inner class DownloadCallback(
            private val listener: DownloadListener,
            private val file: File
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            handler.post(CallFailureRunnable(listener, e))
        }

        override fun onResponse(call: Call, response: Response) {
            val body = response.body()
            if (body == null) {
                handler.post(NullBodyRunnable(listener))
                return
            }
            // A non-2xx response closes the body to release the connection and is reported as an
            // IOException carrying the status, for example "HTTP 404".
            if (!response.isSuccessful) {
                body.close()
                handler.post(CallFailureRunnable(listener, IOException("HTTP " + response.code())))
                return
            }
            var `is`: InputStream? = null
            val buffer = ByteArray(1024 * 8)
            var len: Int
            var output: FileOutputStream? = null
            try {
                `is` = body.byteStream()
                val contentLength = body.contentLength()
                if (`is` == null) {
                    handler.post(NullStreamRunnable(listener))
                    return
                }
                // FileOutputStream truncates any earlier file at this path, so each download
                // writes from the start.
                output = FileOutputStream(file)
                var total = 0
                // 未取消时持续读取并回调进度
                while (!call.isCanceled) {
                    // Each read of up to 8,192 bytes is written and flushed before its progress
                    // update is posted, so reported progress never runs ahead of what was written.
                    len = `is`.read(buffer)
                    if (len != -1) {
                        output?.write(buffer, 0, len)
                        output?.flush()
                        total += len
                        handler.post(ProgressRunnable(listener, total, contentLength))
                    } else {
                        break
                    }
                }
                // A cancelled call leaves the loop and reports neither success nor failure, and
                // the partly written file stays in place.
                if (!call.isCanceled) {
                    handler.post(DownloadCompleteRunnable(listener, file))
                }
            } catch (e: FileNotFoundException) {
                // Errors raised after cancel are swallowed, so a cancelled download stays silent.
                if (call.isCanceled) return
                UpdateConfig.logger?.log("download failed, an error occurred.", e)
                handler.post(FileNotFoundRunnable(listener, e))
            } catch (e: IOException) {
                if (call.isCanceled) return
                UpdateConfig.logger?.log("download failed, an error occurred.", e)
                handler.post(CallFailureRunnable(listener, e))
            } finally {
                // Both streams are closed on every path, including the early return when the
                // stream is null.
                `is`?.close()
                output?.close()
            }
        }
    }

    override fun checkUpdate(url: String, checkUpdateCallback: CheckUpdateCallback, tag: Any) {
        val request = Request.Builder().url(url).get().tag(tag).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    UpdateConfig.logger?.log("call failure", e)
                    checkUpdateCallback.onFailure(e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // string() reads the whole body on the worker thread; only the result is
                    // posted. A null or blank body becomes a NullPointerException failure.
                    val string = response.body()?.string()
                    handler.post {
                        if (string.isNullOrBlank()) {
                            checkUpdateCallback.onFailure(NullPointerException("response is empty."))
                        } else {
                            checkUpdateCallback.onSuccess(string)
                        }
                    }
                } catch (e: IOException) {
                    handler.post {
                        UpdateConfig.logger?.log("response error", e)
                        checkUpdateCallback.onFailure(e)
                    }
                }
            }
        })
    }

    /**
     * Cancels at most one queued call and one running call with an equal tag, because firstOrNull
     * stops at the first match in each list.
     */
    override fun cancel(tag: Any) {
        val queuedCall = client.dispatcher().queuedCalls().firstOrNull {
            tag == it.request().tag()
        }
        if (queuedCall != null) {
            UpdateConfig.logger?.log("call cancelled $queuedCall")
            queuedCall.cancel()
        }
        val runningCall = client.dispatcher().runningCalls().firstOrNull {
            tag == it.request().tag()
        }
        if (runningCall != null) {
            UpdateConfig.logger?.log("call cancelled $runningCall")
            runningCall.cancel()
        }
    }
}
