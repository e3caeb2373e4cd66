/*
 * Delivers one named JSON message to a page by calling window._onNativeMessage, only if the page
 * defines it, and passes the page's answer on as a Boolean; run does the whole send.
 */
package im.maka.wenzy.base.webview

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

import org.json.JSONObject

class SendMessageTask(
    val name: String,
    val valueCallback: ValueCallback<Boolean?>,
    val jsonObject: JSONObject,
    val mWebView: WebView
) : Runnable {
    private fun sendMessageImpl(
        name: String, jsonObject: JSONObject?,
        valueCallback: ValueCallback<Boolean?>?, webView: WebView?
    ) {
        if (null != webView) {
            // A null jsonObject is written as the JS literal null, and the name goes inside single
            // quotes.
            val functionString = String.format(
                "window._onNativeMessage&&window._onNativeMessage('%s',%s)", name,
                jsonObject?.toString() ?: "null"
            )
            // The result is true only when the script's result text is "true", in any letter case;
            // "undefined", "false" or any other text gives false.
            webView.evaluateJavascript(
                functionString
            ) { value ->
                val result = if ("undefined" != value) java.lang.Boolean.parseBoolean(
                    value
                ) else false
                valueCallback?.onReceiveValue(result)
            }
        }
    }

    override fun run() {
        sendMessageImpl(name, jsonObject, valueCallback, mWebView)
    }
}
