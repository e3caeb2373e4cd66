/*
 * Hosts a WebViewFragment that receives the launching intent's extras, such as url and title, and
 * routes back presses through the web page. start builds that intent. initView reads the
 * "transition" flag, which initData and finish use afterwards, so initView must run before
 * initData. A back press asks the page through JavaScript and closes only on its answer, and
 * finish either closes at once or slides the root layout out before closing.
 */
package im.maka.wenzy.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.DebounceUtils
import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.databinding.ActivityWebviewBinding
import im.maka.wenzy.fragment.WebViewFragment
import com.common.core.statusbar.StatusBarHelper
import kotlin.jvm.JvmStatic

/**
 * webview容器
 */
@Route(path = "/activity/webViewActivity")
class WebViewActivity : TBaseActivity<ActivityWebviewBinding>() {
    /**
     * Set when the exit animation starts and never cleared, so further finish calls during the
     * slide are ignored.
     */
    private var exitAnimating = false
    private var transition = false
    private var webViewFragment: WebViewFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun getPageType(): String? {
        return null
    }

    /**
     * A missing "ref_map" extra gives null, and a value of another type fails the cast and is
     * caught, which also gives null.
     */
    override fun getPageViewParams(): HashMap<String, String>? {
        return try {
            intent?.extras?.getSerializable("ref_map") as HashMap<String, String>?
        } catch (e: Throwable) {
            null
        }
    }

    override fun onInitialize() {

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        transition = intent.extras?.getBoolean("transition", false) ?: false
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (!transition) {
            window.decorView.background = resources.getDrawable(R.color.white)
        } else {
            window.decorView.background = resources.getDrawable(R.color.maka_color_gray)
        }
    }

    override fun initData() {
        // Comparing with true makes missing extras count as false.
        val isStatusBarFull = intent?.extras?.getBoolean("isStatusBarFull") == true
        StatusBarHelper.clearStatusBarColor(this)
        if (isStatusBarFull || transition) {
            // Turning off fitsSystemWindows lets the page draw under the status bar in full-screen
            // mode.
            dataBinding.rootLayout.fitsSystemWindows = false
            StatusBarHelper.setFullScreenFlags(this, true, true)
        } else {
            StatusBarHelper.setFullScreenFlags(this, false, true)
        }

        val fragment = supportFragmentManager.beginTransaction()
        val id = dataBinding.flContainer.id
        webViewFragment = WebViewFragment()
        webViewFragment?.apply {
            this.arguments = intent.extras ?: Bundle()
        }
        fragment.replace(id, webViewFragment!!)
            .commitAllowingStateLoss()
    }

    private fun notifyJsBridgeBack() {
        // evaluateJavascript needs API 19. Below that level, and when the fragment or its web view
        // is absent, back presses do nothing, since onBackPressed does not call super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewFragment?.getBinding2()?.webView?.evaluateJavascript("window.onJsBridgeBack()") { value: String ->
                onJsBridgeResult(value)
            }
        }
    }

    private fun onJsBridgeResult(value: String) {
        // The callback gets the script result as a JSON string. A page returning false yields
        // "false" and stays open, while anything else, including "null" when the script yields no
        // value, closes the page.
        if (value != "false") {
            finish()
        }
    }

    override fun finish() {
        val finish: () -> Unit = {

            super.finish()
        }

        // Below, finish() resolves to the local lambda above, not to this method
        if (transition) {
            val animation: Animation? =
                AnimationUtils.loadAnimation(this, R.anim.slide_down_out)
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    dataBinding.rootLayout.visibility = View.VISIBLE
                }

                // Hiding the root keeps it off screen between the end of the slide and the
                // activity closing.
                override fun onAnimationEnd(animation: Animation?) {
                    dataBinding.rootLayout.visibility = View.GONE
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            if (!exitAnimating) {
                exitAnimating = true
                dataBinding.rootLayout.startAnimation(animation)
            }
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        notifyJsBridgeBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            url: String,
            title: String?,
            isStatusBarFull: Boolean = false,
            transition: Boolean = false,
            requestCode: Int = 100
        ) {
            // Calls for which DebounceUtils.isFastClick reports true are dropped, so quick
            // repeated taps open one page.
            if (!DebounceUtils.isFastClick()) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", title)
                intent.putExtra("isStatusBarFull", isStatusBarFull)
                intent.putExtra("transition", transition)
                // CLEAR_TOP clears the activities above an existing WebViewActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // From an Activity the page opens for a result with requestCode (default 100). Any
                // other context needs NEW_TASK and gets no result back.
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }

        /** [start] under the name SettingActivity calls. */
        @JvmStatic
        fun open(context: Context, url: String, title: String?, isStatusBarFull: Boolean, transition: Boolean,
                 requestCode: Int) = start(context, url, title, isStatusBarFull, transition, requestCode)
    }
}
