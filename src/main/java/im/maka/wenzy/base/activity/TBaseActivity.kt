/*
 * Base activity that gives each subclass a data-bound layout, page-view tracking, screenshot
 * logging and permission requests. onCreate adds the activity to ActivityStack, fills the tracking
 * map, inflates getLayoutId through DataBindingUtil, styles the status bar and creates the
 * screenshot observer. It then calls initView and initData in that order. Screenshot observing
 * starts in onResume and stops in onPause, guarded by a flag, and onDestroy unbinds and leaves
 * ActivityStack.
 */
package im.maka.wenzy.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.base.PageIdGenerator
import com.common.base.log.LogManager
import com.common.base.router.internal.RouterManager
import com.common.base.router.services.webview.JumpProvider
import com.common.base.utils.ScreenshotObserver
import com.common.base.utils.TrackUtils
import com.common.base.view.ProgressDialogNew
import com.common.core.statusbar.StatusBarHelper
import com.garlanex.core.base.BaseActivity
import com.garlanex.core.utils.permission.PermissionCallback
import com.garlanex.core.utils.permission.PermissionHelper
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.dagger.component.DaggerActivityComponent
import im.maka.wenzy.base.dagger.module.ActivityModule
import im.maka.wenzy.base.utils.ActivityStack

abstract class TBaseActivity<T : ViewDataBinding> : BaseActivity() {

    /**
     * Resolved on the first read of jumpProvider, not at construction; NONE skips locking, so
     * reads must stay on one thread, and a null or non-JumpProvider result from navigate makes
     * that first read throw.
     */
    private val jumpProviderLazy = lazy(LazyThreadSafetyMode.NONE) {
        return@lazy RouterManager.getInstance()
            .buildOptionsForPath("/provider/jumpProvider")
            .navigate() as JumpProvider
    }

    private var screenshotPath = ""
    private var screenshotObserving = false
    private var screenshotObserver: ScreenshotObserver? = null
    protected var progressDialog: ProgressDialogNew? = null
    private var trackingParams: HashMap<String, String>? = null

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws, and onDestroy relies
     * on it being set.
     */
    lateinit var dataBinding: T
        protected set

    protected val jumpProvider: JumpProvider by jumpProviderLazy

    abstract fun getPageType(): String?

    abstract fun getPageViewParams(): HashMap<String, String>?

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun onInitialize() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.add(this)
        DaggerActivityComponent.builder()
            .setAppComponent(MakaApplicationLike.getAppComponent())
            .setActivityModule(ActivityModule(this))
            .build()

        // The map is widened to nullable values so page_inst_id can hold null, and the subclass's
        // map is changed in place. A page_type such as "home" gets an id from PageIdGenerator, an
        // empty page_type stores null, and a missing page_type leaves page_inst_id out.
        @Suppress("UNCHECKED_CAST")
        (getPageViewParams() as HashMap<String, String?>?)?.let {
            it["event_type"] = "page_view"
            it["pageview_event_id"] =
                PageIdGenerator.getInstance().generateRandomId("page_view")
            if (it["page_type"] != null) {
                val newTrackingParams = if (it["page_type"].isNullOrEmpty()) {
                    null
                } else {
                    PageIdGenerator.getInstance().getPageInstanceId(it["page_type"] ?: "")
                }
                it["page_inst_id"] = newTrackingParams
            }
            // The built params are kept for getTrackingParams; a null map from getPageViewParams
            // leaves them null.
            setTrackingParams(TrackUtils.buildParams(this, it))
        }

        DataBindingUtil.setContentView<T>(this, getLayoutId()).let {
            dataBinding = it

            // 初始化状态栏色值
            StatusBarHelper.apply {
                setDarkStatusBar(this@TBaseActivity, true)
                clearStatusBarColor(this@TBaseActivity)
                setFullScreenFlags(this@TBaseActivity, true, true)
            }

            it.lifecycleOwner = this
            // Only created here; observing begins in onResume, which runs after onCreate.
            screenshotObserver = ScreenshotObserver.create(this)
            initView()
            initData()
        }
    }

    override fun onDestroy() {
        dataBinding.unbind()
        ActivityStack.remove(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        stopScreenshotObserver()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the results lets PermissionHelper fire the callback registered in
        // requestPermission.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        startScreenshotObserver()

        TrackUtils.onPageResume(this)
    }

    /**
     * block receives true from onGranted and false from onDenied, without the name of the denied
     * permission.
     */
    protected fun requestPermission(
        block: (isGranted: Boolean) -> Unit,
        arraylist: Array<String>
    ) {
        PermissionHelper.getInstance().requestPermissions(
            this,
            arraylist,
            object : PermissionCallback() {
                override fun onGranted() {
                    block.invoke(true)
                }

                override fun onDenied(permission: String) {
                    block.invoke(false)
                }
            })
    }

    protected open fun startScreenshotObserver() {
        // The flag prevents a second start across repeated resumes; with no observer it stays
        // false and nothing starts.
        if (!this.screenshotObserving) {
            this.screenshotObserver?.let { observer ->
                observer.setListener {
                    screenshotPath = it
                    LogManager.getInstance(this).logAction("user_screenshot")
                }
                observer.startObserving()
                screenshotObserving = true
            }
        }
    }

    protected open fun stopScreenshotObserver() {
        // Stops only what startScreenshotObserver started, so pausing before any start does
        // nothing.
        if (screenshotObserving) {
            screenshotObserver?.let {
                it.stopObserving()
                screenshotObserving = false
            }
        }
    }

    protected fun setTrackingParams(trackingParams: HashMap<String, String>?) {
        this.trackingParams = trackingParams
    }

    protected fun getTrackingParams(): HashMap<String, String>? {
        return this.trackingParams
    }
}
