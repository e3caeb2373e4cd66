/*
 * Bridges JavaScript in a WebView to native actions. A page calls APP_INVOKE with a JSON message
 * whose type selects an action. Subclasses supply the activity, the JsInterfaceImp that holds the
 * WebView, the lists used by capability checks, and appInvoke for every type not handled here.
 * Parsing and dispatch are moved onto the main thread, and replies go back by evaluating a script
 * of the form window.<jsCbFnName>(<json>) in the WebView taken from imp. The page reads header and
 * channel directly, and webSettings must be assigned before header is read, because an unset
 * lateinit property throws.
 */
package im.maka.wenzy.base.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.common.base.BaseInfo
import com.common.base.GlobalParams
import com.common.base.LogManager
import com.common.base.MakaLogEventBean
import com.common.base.MakaLogReporter
import com.common.base.RefBean
import com.common.core.gson.GsonProvider
import com.common.base.utils.ChannelUtils2
import com.common.base.utils.ToastUtil
import com.common.core.system.SystemHelper
import com.common.webview.JsPara
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlanex.core.RxBus
import com.garlanex.core.utils.permission.PermissionCallback
import com.garlanex.core.utils.permission.PermissionHelper
import com.garlanex.user.bus.LogoutBus
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.utils.MainThreadHandler
import im.maka.wenzy.base.utils.UserManager
import im.maka.wenzy.base.utils.VibratorUtil
import im.maka.wenzy.base.utils.NotificationChecker
import com.common.base.utils.AppInfoUtils
import im.maka.wenzy.bean.model.CheckType
import im.maka.wenzy.bean.model.PermissionPushData
import im.maka.wenzy.bean.model.ToastPara
import im.maka.wenzy.bean.model.UserInfo
import im.maka.wenzy.bean.model.VibratePara
import im.maka.wenzy.utils.DialogHelper
import org.json.JSONObject

abstract class BaseJsInterface {
    /**
     * Activity used for permission checks, the settings screen, dialogs, notification state and
     * vibration; the back and close actions finish imp.getContext() instead.
     */
    abstract val context: FragmentActivity
    /**
     * Supplies the WebView that receives every callback script, the activity finished by MKBack
     * and MKPageClose, and the full-screen status bar handling.
     */
    abstract val imp: JsInterfaceImp
    /**
     * Read only by MKUserInfo when isDebug is true: infoArray[1] is passed where the token goes
     * and infoArray[0] where the uid goes. The array must keep at least two entries, or the lookup
     * throws and runCatching silently drops the request.
     */
    protected var infoArray: Array<String> = arrayOf("", "")
    /**
     * When true, MKUserInfo answers from infoArray instead of UserManager.
     */
    protected var isDebug = false
    /**
     * Receives every parsed message whose type has no branch in APP_INVOKE; it runs on the main
     * thread inside the same runCatching, so any exception it throws is dropped silently.
     */
    abstract fun appInvoke(jsPara: JsPara)

    /**
     * Called by the page on the WebView's bridge thread; the whole body is posted to the main
     * thread, so this returns before any work runs and results reach the page only through
     * callback scripts.
     */
    @JavascriptInterface
    fun APP_INVOKE(para: String) {
        MainThreadHandler.runOnMainThread(Runnable {
            // Covers JSON errors, missing params and null fields in every branch, plus exceptions
            // thrown by appInvoke; none of them produce a reply to the page.
            runCatching {
                // The type field chooses the branch, params carries the action's arguments as a
                // JSON object, and jsCbFnName names the page function to call back.
                val jsonObject: JsPara = GsonProvider.getInstance().gson.fromJson(para, object : TypeToken<JsPara?>() {}.getType())
                // Reassigned only by MKTypeCheck, where it ends up holding "1" or "0".
                var funName = StringBuilder()
                when (jsonObject.type) {
                    "MKBack" -> {
                        // Finishes the hosting activity, the same action as MKPageClose.
                        imp.getContext().finish()
                    }

                    "MKReloadWorkList" -> {
                        // Posts the type string itself on RxBus, so subscribers must match on that
                        // string value.
                        RxBus.getInstance().post(jsonObject.type)
                    }

                    "MKTypeCheck" -> {
                        // params must carry check_type and/or check_scheme; both are compared
                        // exactly against the subclass lists.
                        val checkType = GsonProvider.getInstance().gson.fromJson<CheckType>(
                            jsonObject.params,
                            object : TypeToken<CheckType?>() {}.getType()
                        )
                        val service = checkType.check_type
                        val scheme = checkType.check_scheme
                        var isValid = false

                        // a bridge type is checked when given, otherwise the scheme
                        isValid =
                            if (service != null && service.isNotEmpty()) {
                                bridgeList().contains(service)
                            } else {
                                schemeList().contains(scheme)
                            }
                        // Becomes "1" when the type or scheme is listed and "0" otherwise.
                        funName =
                            StringBuilder().append(((if (isValid != null) if (isValid) "1" else "0" else null)))
                        // Example: jsCbFnName "onCheck" with a listed type yields
                        // window.onCheck({"enable":"1"}) once the closing "})" is appended below.
                        var typeCheckCB =
                            StringBuilder().append("window.")
                                .append(jsonObject.jsCbFnName ?: "")
                                .append("({\"enable\":\"")
                                .append(funName)
                                .append("\"")
                        val typeCheckCB2 = StringBuilder(
                            typeCheckCB.append(
                                "})"
                            ).toString()
                        )
                        // Every reply in this method is evaluated only on SDK 19 and above, and
                        // only if imp still has a WebView; otherwise the page gets no callback.
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    typeCheckCB2.toString(),
                                    null
                                )
                            }
                        })
                    }

                    "MKLog" ->
                        try {
                            // params must hold an event string and a param object; a missing key
                            // makes a later call throw, which lands in the catch below.
                            val event = jsonObject.params.get("event")
                            val param = jsonObject.params.get("param")

                            val eventBean: MakaLogEventBean = GsonProvider.getInstance().gson.fromJson(
                                param,
                                object : TypeToken<MakaLogEventBean?>() {}.getType()
                            )

                            // The event name from params overrides any event_type carried inside
                            // param before the event is reported.
                            eventBean.event_type = event.asString

                            MakaLogReporter.logEvent(eventBean)
                        } catch (e: Exception) {
                            // a malformed log entry is skipped
                        }

                    "MKLogBaseInfo" -> {
                        // The reply pairs LogManager.baseLog with a RefBean. The page reads app
                        // version, uid, channel, avatar URL, phone, nickname and token back from
                        // the ref fields they are assigned to below.
                        val cb = LogManager.baseLog
                        val ref = RefBean()
                        ref.ref_page_type = GlobalParams.appVersion
                        ref.ref_page_id = GlobalParams.uid
                        ref.ref_page_inst_id = GlobalParams.channel
                        ref.ref_object_type = GlobalParams.avatarUrl
                        ref.ref_object_id = GlobalParams.phone
                        ref.ref_object_inst_id = GlobalParams.nickname
                        ref.ref_event_id = GlobalParams.userToken

                        val mkLogBaseInfo = BaseInfo()

                        mkLogBaseInfo.base = cb
                        mkLogBaseInfo.ref = ref

                        // The combined object is serialized and inlined as the single argument of
                        // the page callback.
                        val cbData = Gson().toJson(mkLogBaseInfo)
                        val funCallback =
                            "window." + (jsonObject.jsCbFnName ?: "") + "(" + cbData + ")"
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    funCallback,
                                    null
                                )
                            }
                        })
                    }

                    "MKPageClose" ->
                        imp.getContext().finish()

                    "MKToast" -> {
                        // A null message falls back to an empty string instead of failing.
                        val para2 = GsonProvider.getInstance().gson.fromJson<ToastPara>(
                            jsonObject.params,
                            object : TypeToken<ToastPara?>() {}.getType()
                        )
                        val msg = para2.message
                        ToastUtil.showToast(msg ?: "")
                    }
                    "MKUserWakeOpenNotiPermission" -> SystemHelper.instance.openNotificationSettings(context)

                    "MKUserAPPPermission" -> {
                            // enable is "0" when notifications are disabled for the app and "1"
                            // otherwise, sent as a string rather than a boolean.
                            var pushData = PermissionPushData()
                            pushData.enable = if(!NotificationChecker.areNotificationsEnabled(context)) "0" else "1"
                        val cbData = Gson().toJson(pushData)
                        val funCallback =
                            "window." + (jsonObject.jsCbFnName ?: "") + "(" + cbData  + ")"
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    funCallback,
                                    null
                                )
                            }
                        })
                    }
                    "MKAlbumAuthStatus" -> {
                        // Only reports the current WRITE_EXTERNAL_STORAGE state and never asks for
                        // it; the reply is window.cb({"authorized":"1"}) or "0".
                        val astatus = Manifest.permission.WRITE_EXTERNAL_STORAGE
                        val isGranted = PermissionHelper.getInstance().isGranted(context, astatus)
                        val funCallbackStatus = "window." + (jsonObject.jsCbFnName ?: "") +
                            "({\"authorized\":\"" + (if (isGranted) "1" else "0") + "\"})"
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    funCallbackStatus,
                                    null
                                )
                            }
                        })
                    }

                    "MKVibrate" -> {
                        val para3 = GsonProvider.getInstance().gson.fromJson<VibratePara>(
                            jsonObject.params,
                            object : TypeToken<VibratePara?>() {}.getType()
                        )
                        // A missing time defaults to 50, passed to VibratorUtil in whatever unit
                        // it expects.
                        val type = if (para3.time != null) para3.time else 50L
                        if (type != null) {
                            VibratorUtil.vibrate(context, type)
                        }
                    }

                    "MKAppVersion" -> {
                        // The reply is window.cb({"version":"<versionName>"}), with the name
                        // placed inside the quoted string.
                        val userData = AppInfoUtils.getVersionName(context)
                        val userCB =
                            "window." + (jsonObject.jsCbFnName ?: "") + "({\"version\":\"$userData\"})"
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    userCB,
                                    null
                                )
                            }
                        })
                    }

                    "MKUserInfo" -> {
                        val userData =
                            if (isDebug) UserInfo(infoArray[1], infoArray[0]) else UserInfo(
                                UserManager.getInstance().getToken2(),
                                UserManager.getInstance().getLoginUid2()
                            )
                        // UserInfo is serialized with GsonProvider's Gson and passed as the
                        // callback's only argument.
                        val userCB =
                            "window." + (jsonObject.jsCbFnName ?: "") + "(" + GsonProvider.getInstance().gson
                                .toJson(userData) + ")"
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    userCB,
                                    null
                                )
                            }
                        })
                    }

                    "MKAlbumAuthSetting" -> {
                        // Requests WRITE_EXTERNAL_STORAGE and answers with the same
                        // {"authorized":...} shape as MKAlbumAuthStatus.
                        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

                        // Builds a new callback on each call. It captures jsonObject, so the reply
                        // still goes to the function named in this message even though it fires
                        // later, after the user answers.
                        fun requestSystemPermissionCallBack(): PermissionCallback {
                            val requestSystemPermissionCallBack: PermissionCallback =
                                object : PermissionCallback() {
                                    override fun onGranted() {
                                        val funCallbackStatus = "window." + (jsonObject.jsCbFnName
                                            ?: "") + "({\"authorized\":\"1\"})"
                                        MainThreadHandler.runOnMainThread(Runnable {
                                            if (Build.VERSION.SDK_INT >= 19) {
                                                imp.getWebView()
                                                    ?.evaluateJavascript(funCallbackStatus, null)
                                            }
                                        })
                                    }

                                    // On denial the page receives "0", a toast is shown, and the
                                    // app's system details screen is opened so storage can be
                                    // granted there.
                                    override fun onDenied(permission: String) {
                                        val funCallbackStatus = "window." + (jsonObject.jsCbFnName
                                            ?: "") + "({\"authorized\":\"0\"})"
                                        ToastUtils.showLong("需要去设置中打开存储权限才能使用")
                                        // send the user to the app's system settings page
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        val uri = Uri.fromParts("package", context.packageName, null)
                                        intent.data = uri
                                        context.startActivity(intent)

                                        MainThreadHandler.runOnMainThread(Runnable {
                                            if (Build.VERSION.SDK_INT >= 19) {
                                                imp.getWebView()
                                                    ?.evaluateJavascript(funCallbackStatus, null)
                                            }
                                        })
                                    }
                                }
                            return requestSystemPermissionCallBack
                        }

                        // Shows the app's own explanation dialog. Its cancel button does nothing
                        // and sends no reply; only the confirm button starts the system request.
                        fun showPermissionRequestInfo() {
                            DialogHelper.showConfirmDialog(
                                context,
                                "示例应用申请文件访问权限",
                                "以便您能够选择并上传图片和文件用于创作，也能将图片、文件等下载保存到本地以防丢失，拒绝或取消权限不影响其他服务",
                                "取消",
                                "授权",
                                { dialog: DialogInterface?, which: Int -> }) { dialog: DialogInterface?, which: Int ->
                                PermissionHelper.getInstance().requestPermissions(
                                    context, arrayOf<String>(permission),
                                    requestSystemPermissionCallBack()
                                )
                            }
                        }

                        // When the system does not suggest a rationale, the explanation dialog
                        // comes first; when it does, the system request is made directly.
                        val shouldShowRationale =
                            PermissionHelper.getInstance().shouldShowRationale(context, permission)
                        if (!shouldShowRationale) {
                            showPermissionRequestInfo()
                        } else {
                            PermissionHelper.getInstance().requestPermissions(
                                context, arrayOf<String>(permission),
                                requestSystemPermissionCallBack()
                            )
                        }
                    }

                    "MKLogOut" -> {
                        // Only posts LogoutBus(0L) for subscribers, then calls the page callback
                        // with no arguments; nothing here clears the user state itself.
                        RxBus.getInstance().post(LogoutBus(0L))
                        val funCallback = "window." + (jsonObject.jsCbFnName ?: "") + "()"
                        MainThreadHandler.runOnMainThread(Runnable {
                            if (Build.VERSION.SDK_INT >= 19) {
                                imp.getWebView()?.evaluateJavascript(
                                    funCallback,
                                    null
                                )
                            }
                        })
                    }

                    else -> appInvoke(jsonObject)
                }
            }.onFailure {
                // malformed bridge messages are ignored
            }
        })
    }

    /** Pages read header on the bridge thread, where WebView methods throw, so the settings are taken on the UI thread when the bridge is built. */
    protected lateinit var webSettings: WebSettings

    /**
     * Read synchronously by the page. The value from WebViewUrl.getWebViewHeader, built from the
     * stored user agent, is wrapped in a JSONObject and returned as its JSON text. This throws if
     * webSettings was never assigned.
     */
    @get:JavascriptInterface
    val header: String
        get() {
            val json = JSONObject(WebViewUrl.getWebViewHeader(webSettings.userAgentString))
            return json.toString()
        }

    /**
     * Runs on the bridge thread and uses the application context, so it does not depend on the
     * activity still being alive.
     */
    @JavascriptInterface
    fun channel(): String {
        return ChannelUtils2.getChannelName(MakaApplicationLike.getAppContext())
    }

    /**
     * check_type values from MKTypeCheck must appear here exactly to count as enabled.
     */
    abstract fun bridgeList(): ArrayList<String>

    /**
     * Consulted only when MKTypeCheck has no check_type; check_scheme must match an entry exactly.
     */
    abstract fun schemeList(): ArrayList<String>

    /**
     * Returns the status of the WebView's client when that client is a WebViewClientWrapper. The
     * webViewClient getter is used only from SDK 26, so older devices, a missing WebView or a
     * different client all give 0.
     */
    @SuppressLint("WebViewApiAvailability")
    protected fun getLoadStatus(): Int {
        return if (imp.getWebView() != null && Build.VERSION.SDK_INT >= 26
            && imp.getWebView().webViewClient is WebViewClientWrapper
        ) {
            (imp.getWebView().webViewClient as WebViewClientWrapper).status
        } else {
            0
        }
    }

    /**
     * Forwarded to imp straight from the bridge thread without posting to the main thread, unlike
     * APP_INVOKE.
     */
    @JavascriptInterface
    fun setStatusBarFullScreen() {
        imp.setStatusBarFullScreen()
    }

    @JavascriptInterface
    fun configTitleBar(visibility: Boolean, params: String) {
    }
}
