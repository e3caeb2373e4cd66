/*
 * Shows a full-screen web page inside the shared main layout. When the view is created, it
 * collapses the content area to zero height. It then builds an activity-page URL from the
 * logged-in uid, the www host and the app channel id. A WebViewFragment carrying that URL is put
 * into the container, and the action button is hidden.
 */
package im.maka.wenzy.fragment

import android.os.Bundle
import android.view.View
import com.common.base.utils.ChannelUtils
import com.garlanex.core.constants.HostConfig
import com.garlanex.user.data.user.DefaultUserRepo
import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.fragment.TBaseFragment
import im.maka.wenzy.databinding.FragmentMainBinding

/**
 * 活动页：全屏 WebView 加载活动地址
 */
class HuodongFragment : TBaseFragment<FragmentMainBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutParams = binding.llContent.layoutParams
        layoutParams.height = 0
        showWebView()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onInitialize() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    private fun showWebView() {
        val url = buildActivityUrl()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            binding.flContainer.id,
            WebViewFragment().apply {
                // The child gets this fragment's own arguments Bundle, or a new empty one. The url
                // and status-bar flag are written into that same Bundle, next to any extras the
                // caller passed.
                arguments = this@HuodongFragment.arguments ?: Bundle()
                arguments?.apply {
                    putString("url", url)
                    putBoolean("isStatusBarFull", true)
                }
            },
        ).commitAllowingStateLoss()
        binding.btnAction.visibility = View.GONE
    }

    private fun buildActivityUrl(): String {
        val uid = DefaultUserRepo.getInstance().loginUid
        val url = HostConfig.getInstance().wwwUrl
        // The path is appended directly, so wwwUrl must end with a slash.
        return "${url}mk-web-store-v7/app/activity?appid=gov&uid=${uid}" +
            "&is_full_screen=1&isStatusBarFull=1&channel=${ChannelUtils.getChannelId(MakaApplicationLike.getAppContext()!!)}"
    }
}
