/*
 * Per-call OkHttp listener that keeps the status code once response headers arrive; the start, end
 * and failure hooks store nothing.
 */
package im.maka.wenzy.util.http

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response
import java.io.IOException

class ResponseCodeEventListener : EventListener() {

    /**
     * Stays -1 when no response headers were seen, such as a call that failed before any reply.
     */
    private var responseCode = -1
    private var callStartTime: Long = 0

    override fun callStart(call: Call) {
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        responseCode = response?.code() ?: -1
    }

    override fun callEnd(call: Call) {
    }

    override fun callFailed(call: Call, ioe: IOException) {
        callEnd(call)
    }

}
