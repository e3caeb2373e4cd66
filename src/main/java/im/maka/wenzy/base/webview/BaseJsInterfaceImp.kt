/*
 * Declares what a WebView host must supply to the page bridge: its activity and WebView, status
 * and title bar control, activity results and app invocations.
 */
package im.maka.wenzy.base.webview

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.common.webview.JsPara
import com.tencent.smtt.sdk.WebView

interface BaseJsInterfaceImp {
    fun getContext(): FragmentActivity
    fun getWebView(): WebView
    fun setStatusBarFullScreen()
    fun configTitleBar(visibility: Boolean, params: String)
    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun appInvoke(jsPara: JsPara)
}
