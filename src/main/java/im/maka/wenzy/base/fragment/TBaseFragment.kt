/*
 * Provides a base fragment that inflates a data-binding layout and builds page-view tracking
 * params in onCreate the same way as the bottom dialog base. It offers helpers for a reusable
 * progress dialog, for reference params that describe this page to the next one, for a lazily
 * resolved JumpProvider, and for permission requests reported through a Boolean callback.
 * trackParams is filled in onCreate, so buildRefTrackParams only finds a page_inst_id after that
 * point. binding is lateinit, so touching it before onCreateView throws.
 */
package im.maka.wenzy.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.common.base.PageIdGenerator
import com.common.base.data.BaseViewTagEvent
import com.common.base.router.internal.RouterManager
import com.common.base.router.services.webview.JumpProvider
import com.common.base.utils.TrackUtils
import com.common.base.view.ProgressDialogNew
import com.garlanex.core.utils.permission.PermissionCallback
import com.garlanex.core.utils.permission.PermissionHelper

abstract class TBaseFragment<T : ViewDataBinding> : Fragment() {

    abstract fun getLayoutId(): Int

    open fun onInitialize() {}

    protected lateinit var binding: T

    /**
     * Created on the first showProgress call and reused afterward.
     */
    protected var progressDialog : ProgressDialogNew? = null

    /**
     * Resolved through the router on first access, with no synchronization, so it is meant for
     * single-thread use. The cast throws if the route yields another type.
     */
    protected val jumpProvider: JumpProvider by lazy(LazyThreadSafetyMode.NONE) {
        RouterManager.getInstance().buildOptionsForPath("/provider/jumpProvider").navigate() as JumpProvider
    }

    protected fun getParentTrackParams(): HashMap<String, String?>? = trackParams

    abstract fun getPageType():String?

    /**
     * 页面相关埋点参数
     */
    abstract fun getPageParams(): HashMap<String, String>?

    var trackParams : HashMap<String, String?>? = null
        /**
         * Set only in onCreate, and only when getPageParams returns a map.
         */
        protected set

    /**
     * page_type is a fixed constant, while ref_page_type and ref_page_id both take getPageType().
     * The ref_object fields are copied only for a BaseViewTagEvent; a missing key or a null
     * trackMap stores null.
     */
    fun buildRefTrackParams(event : Any?): HashMap<String, String?> = HashMap<String, String?>().apply{
        this["page_type"] = "article_review_page"
        this["ref_page_type"] = getPageType()
        this["ref_page_id"] = getPageType()
        this["ref_page_inst_id"] = getParentTrackParams()?.get("page_inst_id")
        if(event is BaseViewTagEvent) {
            val tagEvent = event
            this["ref_object_type"] = tagEvent.trackMap?.get("object_type")
            this["ref_object_id"] = tagEvent.trackMap?.get("object_id")
            this["ref_object_inst_id"] = tagEvent.trackMap?.get("object_inst_id")
            this["ref_event_id"] = tagEvent.trackMap?.get("event_id")
        }
    }

    protected fun showProgress() {
        if(progressDialog == null){
            progressDialog = ProgressDialogNew(requireContext())
        }
        progressDialog?.show()
    }

    protected fun dismissProgress() {
        // Skips the call when no dialog exists or it is already hidden.
        if(progressDialog?.isShowing == true){
            progressDialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts so nullable values can be stored, and fills the subclass map in place.
        @Suppress("UNCHECKED_CAST")
        (getPageParams() as HashMap<String, String?>?)?.let {
            it["event_type"] = "page_view"
            it["page_type"] = getPageType()
            it["pageview_event_id"] = PageIdGenerator.getInstance().generateRandomId("page_view")
            // Either branch ends up keyed by the page type, or by the empty string when that is
            // null.
            val pageInstId = if(it["page_type"]?.isEmpty() == true) {
                PageIdGenerator.getInstance().getPageInstanceId(getPageType()?:"")
            } else {
                PageIdGenerator.getInstance().getPageInstanceId(it["page_type"]?:"")
            }
            it["page_inst_id"] = pageInstId
            trackParams = TrackUtils.attachPageParams(this,it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // viewLifecycleOwner ties binding observers to the view's lifetime rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        // Reassigns the owner before super.onResume, in case the view lifecycle owner has changed
        // since onCreateView.
        binding.lifecycleOwner = viewLifecycleOwner
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.onViewCreated(this)
    }

    /**
     * block gets true from onGranted and false from onDenied; how often each fires depends on
     * PermissionHelper.
     */
    protected fun requestPermissionsWithCallback(block: (granted: Boolean) -> Unit, arraylist: Array<String>) {
        PermissionHelper.getInstance().request(this, arraylist, object : PermissionCallback() {
            override fun onGranted() = block(true)
            override fun onDenied(permission: String) {
                block(false)
            }
        })
    }
}
