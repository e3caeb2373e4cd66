/*
 * Shows one web page in the X5 WebView with a JsInterface bridge. onViewCreated reads the
 * arguments and sets up the title bar, then calls setupJsBridge before loadUrl. That order puts
 * JavaScript, DOM storage, the page-finished hook, the user-agent suffix and the androidApi object
 * in place before the first page loads. The bridge reaches the fragment only through an anonymous
 * JsInterfaceImp, which hands over the activity, the lifecycle scope and the WebView and passes
 * activity results on to the host activity. A WebViewClientWrapper callback tells the bridge each
 * time a page finishes.
 */
package im.maka.wenzy.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.common.base.utils.AppInfoUtils
import com.common.webview.JsPara
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.fragment.TBaseFragment
import im.maka.wenzy.base.webview.JsInterface
import im.maka.wenzy.base.webview.JsInterfaceImp
import im.maka.wenzy.base.webview.WebViewClientWrapper
import im.maka.wenzy.bean.model.ImageBean
import im.maka.wenzy.bean.model.WorkResult
import im.maka.wenzy.databinding.FragmentWebviewBinding
import java.util.HashMap

/**
 * One web page: loads the "url" argument with the JS bridge exposed as window.androidApi, as
 * MainActivity.setupJsBridge does. A "title" argument shows the title bar with it, whose back button
 * is the host's back press. "uid" and "token" (MainFragment's test button) are the user the bridge
 * gives the page. The host answers back presses through the page's window.onJsBridgeBack on
 * getBinding2().webView.
 */
class WebViewFragment : TBaseFragment<FragmentWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_webview

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    /** The binding while the view exists, else null. */
    fun getBinding2(): FragmentWebviewBinding? = if (view != null) binding else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle is read as an empty one, so every key below comes back null:
        // no title bar, no setDebug call and no page loaded.
        val args = arguments ?: Bundle()
        val title = args.getString("title")
        // Null and empty titles both hide the bar; the text is set either way.
        binding.layoutCommonTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvCommonTitle.text = title
        binding.flCommonBack.setOnClickListener { requireActivity().onBackPressed() }
        // The bridge is added before the load on the next line, because an interface added after
        // loadUrl is only seen by pages loaded later.
        setupJsBridge(args.getString("uid"), args.getString("token"))
        // Without a url nothing is loaded and the WebView stays blank.
        args.getString("url")?.let { binding.webView.loadUrl(it) }
    }

    private fun setupJsBridge(uid: String?, token: String?) {
        val webView = binding.webView
        // The page reaches the bridge only from its scripts, so JavaScript must be on; DOM storage
        // gives the page localStorage and sessionStorage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val bridge = JsInterface(object : JsInterfaceImp {
            // requireActivity throws if the bridge calls this while the fragment is not attached.
            override fun getContext(): FragmentActivity = requireActivity()

            // Coroutines the bridge starts in this scope are cancelled when the fragment is
            // destroyed.
            override fun getScope(): LifecycleCoroutineScope = lifecycleScope

            override fun setStatusBarFullScreen() {
            }

            override fun getWorkDetail(block: (WorkResult) -> Unit) {
            }

            override fun getPhotoListNew(start: Int, limit: Int, albumn: String): ArrayList<ImageBean>? = ArrayList()

            override fun appInvoke(jsPara: JsPara) {
            }

            override fun configTitleBar(visibility: Boolean, params: String) {
            }

            override fun getWebView(): WebView = binding.webView

            // A payment the page made is the host's result (WebViewActivity is opened for one).
            override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                requireActivity().setResult(resultCode, data)
            }
        })
        // Both values must be non-empty; with either one missing, setDebug is not called.
        if (!uid.isNullOrEmpty() && !token.isNullOrEmpty()) {
            bridge.setDebug(true, uid, token)
        }
        // The bridge's messages to the page wait for the page to load (PayJsInterface.getLoadStatus).
        webView.webViewClient = WebViewClientWrapper(object : WebViewClientWrapper.Callback {
            // Every finished page is reported with its url, later navigations inside the WebView
            // included.
            override fun onPageFinished(webView: WebView, s: String) = bridge.onPageLoaded(s)

            override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
            }

            override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest,
                                         webResourceError: WebResourceError) {
            }

            // Returning null lets every request load from the network as usual.
            override fun shouldInterceptRequest(webView: WebView, s: String): WebResourceResponse? = null

            // False lets the WebView follow every link itself rather than handing it to the app.
            override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean = false
        })
        // The app's version name is appended after the WebView's own agent string; this runs
        // before any load, so the first request already carries it.
        webView.settings.userAgentString = webView.settings.userAgentString +
            " MAKA_Android/${AppInfoUtils.getVersionName(MakaApplicationLike.getAppContext())}"
        webView.addJavascriptInterface(bridge, "androidApi")
    }
}
