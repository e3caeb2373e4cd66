/*
 * Hosts the app's main screen: a pager holding one XiezuoFragment, a row of bottom tab views, and
 * a WebView (binding.wb) that receives tracking events and carries the "androidApi" JavaScript
 * bridge. The screen is built only once the view model has user info; otherwise the login route
 * opens in bind mode. Launch intents, new intents and activity results that carry a "params" extra
 * each rebuild the screen. The extra is copied into `params` before the rebuild and cleared after
 * it. A second back press within the interval ends the process.
 */
package im.maka.wenzy.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.common.base.router.internal.RouterManager
import com.common.base.utils.AppInfoUtils
import com.common.base.utils.ToastUtil
import com.common.webview.JsPara
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebView
import im.maka.appupdate.maka.ApkUpdateChecker
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.base.utils.http.HostConfig
import im.maka.wenzy.base.webview.JsInterface
import im.maka.wenzy.base.webview.JsInterfaceImp
import im.maka.wenzy.bean.model.ImageBean
import im.maka.wenzy.bean.model.TrackEvent
import im.maka.wenzy.bean.model.WorkResult
import im.maka.wenzy.databinding.ActivityMainBinding
import im.maka.wenzy.fragment.XiezuoFragment
import com.common.base.utils.ActivityUtils
import im.maka.wenzy.vm.MainViewModel
import java.net.URLEncoder
import kotlin.system.exitProcess

@Route(path = "/activity/mainActivity")
class MainActivity : TBaseActivity<ActivityMainBinding>() {
    // 缓存最新的 Intent
    private var latestIntent: Intent? = null
    /**
     * Created directly rather than through a provider; onCreate hands this same instance to the
     * layout binding.
     */
    private val model: MainViewModel by lazy { MainViewModel() }
    /**
     * Posting a PageEvent switches the pager to its currentItem once initView has installed the
     * observer; negative indexes are ignored.
     */
    val pageLiveData = MutableLiveData<MainViewModel.PageEvent>()
    /**
     * Starts at 0, so the first back press is always far outside the window and only shows the
     * toast.
     */
    private var lastBackPressedTime: Long = 0
    /**
     * Lets setupJsBridge run once even though initView runs many times, so the user agent suffix
     * and the interface are added only once.
     */
    private var jsBridgeReady = false
    /**
     * Example: presses at 1000 and 3500 ms are 2500 apart, under 3000, so the app exits; a second
     * press at 4500 is 3500 apart, so the toast shows again and the timer restarts.
     */
    private val backExitIntervalMs = 3000
    /**
     * Holds the "params" extra only while initView runs, then goes back to empty; XiezuoFragment
     * gets the value through its arguments.
     */
    private var params: String = ""
    /**
     * Each posted event becomes a URL loaded into binding.wb by the observer in initView.
     */
    val trackLiveData = MutableLiveData<TrackEvent>()

    /**
     * A no-op until initView assigns the real tab-highlighting block.
     */
    private var checkBlock: (pageOrder: Int) -> Unit = {}
    private val binding: ActivityMainBinding get() = dataBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getPageType(): String? {
        return null
    }

    override fun getPageViewParams(): HashMap<String, String>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exposes the view model to the layout's data-binding expressions.
        binding.viewModel = model
        // Once a main screen: the update file of the test or online environment.
        ApkUpdateChecker.check(this, HostConfig.testMode)
    }

    fun initVariable() {
    }

    override fun initData() {
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Activity.getIntent still returns the launch intent here, so onStart keeps reading the
        // original extras while onResume consumes this cached one.
        latestIntent = intent
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before any pending intent is handled.
        model.verifyUserStatus(this@MainActivity)
        latestIntent?.let {
            // Cleared first, so later resumes without a new intent don't rebuild again.
            latestIntent = null
            if (it.hasExtra("params")) {
                params = it.getStringExtra("params") ?: ""
                initView()
                params = ""
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads the launch intent, so every restart of a launch that carried "params" rebuilds the
        // screen again.
        if (intent.hasExtra("params")) {
            params = intent.getStringExtra("params") ?: ""
            initView()
            params = ""
        }
    }

    /**
     * The model runs `block` on the success path; the second lambda is its fallback and opens the
     * login route with isBindMode set to true.
     */
    private fun launchAfterUserInfo(block: () -> Unit) {
        model.launchAfterUserInfo(block) {
            RouterManager.getInstance().buildOptionsForPath("/login/loginActivity")
                .withExtras(Bundle().apply {
                    putBoolean("isBindMode", true)
                })
                .navigate()
        }
    }

    /**
     * Called from onCreate (through TBaseActivity), onStart, onResume and onActivityResult, so each
     * call replaces the pager adapter with a fresh fragment list and the observers; the page's
     * bridge is set up once.
     */
    override fun initView() {
        ActivityUtils.setStatusBarTransParent(this)
        launchAfterUserInfo {
            // The pager's page list; its size drives the adapter count and the offscreen limit.
            val mainList = ArrayList<Fragment>()
            XiezuoFragment().apply {
                arguments = Bundle().apply {
                    // The isReg flag always comes from the launch intent and defaults to false,
                    // even when `params` came from a newer intent or a result.
                    putBoolean("isReg", intent.getBooleanExtra("isReg", false))
                    putString("params", params)
                }
            }.let {
                mainList.add(it)
            }
            ArrayList<Int>().apply {
                add(R.mipmap.zuotu_nor)
            }
            ArrayList<Int>().apply {
                add(R.mipmap.wode_sel)
            }

            //当页面改变时回调
            checkBlock = { pageOrder: Int ->
                val childCount = binding.llBottomContainer.childCount
                childCount.takeIf { it > 0 }?.let { count ->
                    var order = 0
                    // Walks the bottom children by index. Only TextViews are styled, but every
                    // child counts toward the index. Example: with pageOrder 0 and three
                    // TextViews, child 0 is selected and bold, and children 1 and 2 are reset to
                    // unselected and normal weight.
                    while (order < count) {
                        val view = binding.llBottomContainer.getChildAt(order)
                        if (view is TextView) {
                            if (order == pageOrder) {
                                view.apply {
                                    isSelected = true
                                    typeface = Typeface.DEFAULT_BOLD
                                }
                            } else {
                                view.apply {
                                    isSelected = false
                                    typeface = Typeface.DEFAULT
                                }
                            }
                        }
                        order++
                    }
                }
            }

            binding.flContainer.apply {
                adapter = object :
                    FragmentStatePagerAdapter(supportFragmentManager) {
                    override fun getCount(): Int {
                        return mainList.size
                    }

                    override fun getItem(position: Int): Fragment {
                        return mainList[position]
                    }
                }
            }
            binding.flContainer.run {

                // setOnPageChangeListener holds a single listener, so each rebuild replaces the
                // previous one instead of adding to it.
                setOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        checkBlock(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            }

            binding.llBottomContainer.childCount.takeIf { it > 0 }?.let { count ->
                var order = 0
                while (order < count) {
                    // 每个点击回调需要自己的下标
                    val index = order
                    // The child at position i opens page i of the pager.
                    binding.llBottomContainer.getChildAt(order).setOnClickListener {
                        binding.flContainer.setCurrentItem(index)
                    }
                    order++
                }
            }

            // Keeps every page in mainList alive when it goes off screen.
            binding.flContainer.offscreenPageLimit = mainList.size

            binding.flContainer.setLocked(true)

            //默认显示首页的样式
            checkBlock(0)

            // Clearing first keeps repeated rebuilds from stacking duplicate observers.
            pageLiveData.removeObservers(this)
            pageLiveData.observe(this) {
                it ?: return@observe
                if (it.currentItem < 0) return@observe
                // 跳转指定页数fragment
                binding.flContainer.setCurrentItem(it.currentItem)
            }
            trackLiveData.removeObservers(this)
            trackLiveData.observe(this) { event ->
                event ?: return@observe
                if (event.url.isNullOrEmpty()) return@observe
                // Serialises event.obj, or an empty object when it is null, and URL-encodes the
                // JSON; any failure gives an empty data value.
                val data = runCatching {
                    URLEncoder.encode(
                        GsonUtils.toJson(
                            event.obj ?: Any()
                        ), "utf-8"
                    )
                }.getOrElse { "" }
                // Example: type null and obj {"a":1} give
                // "<url>?type=none&data=%7B%22a%22%3A1%7D".
                val url = "${event.url}?type=${event.type ?: "none"}&data=${data}"
                SensorsDataAutoTrackHelper.loadUrl(binding.wb, url)
            }
            // On the first successful rebuild only.
            if (!jsBridgeReady) {
                setupJsBridge()
                jsBridgeReady = true
            }
        }
    }

    private fun setupJsBridge() {
        // js 调用原生方法注入
        JsInterface(object : JsInterfaceImp {
            // The bridge takes its context, coroutine scope and web view from this activity; the
            // other callbacks return nothing here, and getPhotoListNew returns an empty list.
            override fun getContext(): FragmentActivity = this@MainActivity

            override fun getScope(): LifecycleCoroutineScope = lifecycleScope

            override fun setStatusBarFullScreen() {

            }

            override fun getWorkDetail(block: (WorkResult) -> Unit) {

            }

            override fun getPhotoListNew(start: Int, limit: Int, albumn: String): ArrayList<ImageBean>? {
                return ArrayList()
            }

            override fun appInvoke(jsPara: JsPara) {

            }

            override fun configTitleBar(visibility: Boolean, params: String) {
            }

            override fun getWebView(): WebView = binding.wb

            override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            }
        }).let {
            // Appends " MAKA_Android/<versionName>" to the WebView's current user agent.
            val s = binding.wb.settings.userAgentString + " MAKA_Android/${AppInfoUtils.getVersionName(
                MakaApplicationLike.getAppContext()
            )}"
            binding.wb.settings.userAgentString = s
            // Page scripts reach the bridge as window.androidApi.
            binding.wb.addJavascriptInterface(it, "androidApi")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result carrying "params" rebuilds the screen with that value, just as a new intent
        // does.
        if (data != null && data.hasExtra("params")) {
            params = data.getStringExtra("params") ?: ""
            initView()
            params = ""
        }
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBackPressedTime < backExitIntervalMs) {
            super.onBackPressed()
            // Ends the whole process, not just this activity.
            exitProcess(0)
        } else {
            lastBackPressedTime = currentTimeMillis
            ToastUtil.showResource(R.string.maka_out_tip)
        }
    }
}
