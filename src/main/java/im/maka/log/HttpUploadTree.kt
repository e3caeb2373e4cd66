/*
 * Uploads log messages tagged for upload to an HTTPS endpoint as GET query strings, on a
 * background executor. log checks that the message starts with '&' and then hands the work to the
 * executor. There, appendParams adds the fixed params and the provider's current params, the first
 * '&' becomes '?', and the result is appended to baseUrl.
 */
package im.maka.log

import android.annotation.SuppressLint
import android.os.Build
import android.text.SpannableStringBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.stream.Collectors
import javax.net.ssl.HttpsURLConnection

/**
 * With the default single-thread executor, uploads run one at a time in the order log was called.
 */
abstract class HttpUploadTree @JvmOverloads constructor(private val baseUrl: String, private val executor: ExecutorService = Executors.newSingleThreadExecutor()) : UploadTagTree() {
    /**
     * Called again for every upload, so its entries can change between messages; they are appended
     * after params.
     */
    abstract val paramsProvider: () -> Map<String, String>

    abstract val params: Map<String, String>

    /**
     * Example: message "&a=1", params {v=2} and provider {u=""} give "&a=1&v=2", because entries
     * with a blank key or value are skipped.
     */
    private fun appendParams(message: String): String {
        val ssb = SpannableStringBuilder(message)
        if (params.isNotEmpty()) {
            appendEntries(params, ssb)
        }
        paramsProvider().run {
            if (this.isNotEmpty()) {
                appendEntries(this, ssb)
            }
        }
        return ssb.toString()
    }

    @SuppressLint("LogNotTimber")
    private fun logError(message: String, throwable: Throwable? = null) {
        // Only the blank check remains; nothing is written out.
        message.isBlank()
    }

    private fun appendEntries(e: Map<String, String>, ssb: SpannableStringBuilder) {
        for ((key, value) in e) {
            if (!key.isNullOrBlank() && !value.isNullOrBlank()) {
                ssb.append("&").append(key).append("=").append(value)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Messages without a leading '&' are dropped and never sent.
        if (!message.startsWith('&')) {
            logError("message should pattern '&key1=value2&key2=value2&... (at least 1 param)' format.")
            return
        }
        executor.execute {
            try {
                // Turns "&a=1&v=2" into "?a=1&v=2" so it can follow baseUrl directly.
                val params: String = appendParams(message).replaceFirst('&', '?')
                logError("full params : $params")
                // A baseUrl that does not open an HTTPS connection fails this cast; the outer
                // catch takes the exception.
                val connection: HttpsURLConnection = URL("$baseUrl$params").openConnection() as HttpsURLConnection
                connection.readTimeout = TIMEOUT_MS
                connection.connectTimeout = TIMEOUT_MS
                connection.requestMethod = REQUEST_METHOD
                connection.connect()
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // takes the error branch.
                if (connection.responseCode == 200) {
                    logError("upload success.")
                } else {
                    try {
                        var info = ""
                        // Stream lines() needs API 24, so on older devices info stays empty.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            info = BufferedReader(InputStreamReader(connection.errorStream)).lines()
                                    .collect(Collectors.joining(System.lineSeparator()))
                        logError("upload failed, network error : $info")
                    } catch (e: Exception) {
                        logError("upload failed, network error.", e)
                    }
                }
            } catch (e: Exception) {
                logError("upload failed.", e)
            }
        }
    }

    companion object {
        private const val TIMEOUT_MS = 30000
        private const val REQUEST_METHOD = "GET"
    }
}
