/*
 * Handles payment requests from page scripts and reports the outcomes back to the page. pay maps
 * the platform string to a PayType, builds a PayPresenter and posts the payment onto the WebView,
 * and the payment callbacks send a pay_result message through sendJsMessage. Messages go out at
 * once when getLoadStatus() is 2 or 3; otherwise they wait in a queue until onPageLoaded runs
 * them, so onPageLoaded must be called for deferred results to arrive.
 */
package im.maka.wenzy.base.webview

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface

import com.common.base.utils.DebounceUtils
import com.tencent.smtt.sdk.ValueCallback

import im.maka.wenzy.Presenter.PayPresenter
import im.maka.wenzy.base.utils.pay.PayCallback

import org.json.JSONException
import org.json.JSONObject

import com.common.core.Logger

abstract class PayJsInterface : BaseJsInterface() {
    /**
     * Pending sends, added only by sendJsMessage while the page is not ready, and run in insertion
     * order by onPageLoaded.
     */
    private val mPageLoadFinishTasks = ArrayList<Runnable>()
    /**
     * Readable by page scripts through the annotated getter; only this class can assign it.
     */
    @get:JavascriptInterface
    var serial: Int? = null
        private set

    @get:JavascriptInterface
    var contractCode: String? = null
        private set

    /**
     * The url is not consulted; each queued task runs once, then the queue is emptied so later
     * loads do not resend it.
     */
    fun onPageLoaded(url: String) {
        if (mPageLoadFinishTasks != null) {
            for (runnable in mPageLoadFinishTasks) {
                runnable.run()
            }
            mPageLoadFinishTasks.clear()
        }
    }

    @JavascriptInterface
    fun pay(platform: String?, orderId: String, price: String, balance: String) {
        // A call for which DebounceUtils.isFastClick() returns true is dropped, and no pay_result
        // is sent to the page.
        if (DebounceUtils.isFastClick()) {
            return
        }
        var payType = PayType.BALANCE
        // Any platform other than the three constants, including null or "balance", falls back to
        // paying from balance.
        payType = when (platform) {
            PLATFORM_GOOGLE -> PayType.GOOGLE
            PLATFORM_WE_CHAT -> PayType.WE_CHAT
            PLATFORM_ALI -> PayType.ALI
            else -> PayType.BALANCE
        }
        var balanceAmount = 0.0
        // An unparsable balance leaves 0.0, so the presenter gets an empty balance: "abc" or "0"
        // both pass "", while "5.5" passes "5.5".
        try {
            balanceAmount = balance.toDouble()
        } catch (e: Throwable) {
        }
        val presenter = PayPresenter(
            context,
            orderId,
            if (balanceAmount > 0) balance else ""
        )
        val finalPayType = payType
        val runnable = Runnable {
            Logger.d(
                TAG.toString(),
                "支付，order id = $orderId, pay type = $finalPayType"
            )
            // Success reports code 0 to the page and then sends REQUEST_BUY_VIP with RESULT_OK to
            // the host's activityResult; failure reports code 1 with the error text.
            val payCallback: PayCallback = object : PayCallback {
                override fun onPaySuccess() {
                    sendJsMessage(
                        "pay_result",
                        0,
                        "支付成功",
                        null
                    ) {
                    }
                    imp.activityResult(
                        REQUEST_BUY_VIP,
                        Activity.RESULT_OK,
                        Intent()
                    )
                }

                override fun onPayError(error: String?) {
                    sendJsMessage(
                        "pay_result",
                        1,
                        error,
                        null
                    ) {
                    }
                }
            }
            // Balance payments use price as a double amount; the other channels hand orderId,
            // price and balance to the setters before pay2.
            if (finalPayType == PayType.BALANCE) {
                presenter.payWithBalance(price.toDouble(), payCallback)
            } else {
                presenter.setOrderId(orderId)
                presenter.setChannel(price)
                presenter.setPlacement(balance)
                presenter.pay2(finalPayType, payCallback)
            }
        }
        // Posting runs the payment on the WebView's thread, because bridge methods are invoked off
        // the UI thread.
        imp.getWebView().post(runnable)
    }

    fun sendJsMessage(
        name: String,
        code: Int,
        message: String?,
        data: JSONObject?,
        valueCallback: ValueCallback<Boolean?>
    ) {
        // The payload has code, message and data keys; org.json drops a key whose value is null,
        // so a null data or message is left out rather than sent as null.
        val jsonObj = JSONObject()
        try {
            jsonObj.put("code", code)
            jsonObj.put("message", message)
            jsonObj.put("data", data)
            val status = getLoadStatus()
            if (status == 2 || status == 3) {
                SendMessageTask(name, valueCallback, jsonObj, imp.getWebView()).run()
            } else {
                // Page not loaded yet: deliver once onPageLoaded runs
                mPageLoadFinishTasks.add(
                    SendMessageTask(
                        name,
                        valueCallback,
                        jsonObj,
                        imp.getWebView()
                    )
                )
            }
        } catch (e: JSONException) {
        }
    }

    @JavascriptInterface
    fun wxSubscribe(
        vipPackageId: String,
        vipId: String,
        orderEntry: String,
        orderLanding: String,
        isTry: String
    ) {
        imp.getWebView().post(Runnable {
            doWeChatSubscribe(
                vipPackageId,
                vipId,
                orderEntry,
                orderLanding,
                isTry
            )
        })
    }

    private fun doWeChatSubscribe(
        vipPackageId: String,
        vipId: String,
        orderEntry: String,
        orderLanding: String,
        isTry: String
    ) {
    }

    companion object {
        const val PLATFORM_ALI = "ali"
        const val PLATFORM_BALANCE = "balance"
        const val PLATFORM_GOOGLE = "google"
        const val PLATFORM_WE_CHAT = "wechat"
        const val REQUEST_BUY_VIP = 100
        val TAG = PayJsInterface::class.java.simpleName
    }
}
