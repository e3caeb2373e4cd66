/*
 * Hosts the library H5 page inside a child WebViewFragment. onViewCreated zeroes llContent's
 * height and commits the web page into flContainer, then calls the base class. onInitialize, page
 * type and page params contribute nothing.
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
import java.util.HashMap

/**
 * 「文库」页：嵌一个 H5 页面。通用流程见 [WodeFragment]，这里只有页面路径不同。
 */
class WenkuFragment : TBaseFragment<FragmentMainBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun onInitialize() {

    }

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // llContent is collapsed and the child page committed before the base class's
        // onViewCreated runs.
        binding.llContent.layoutParams.height = 0
        loadWebView()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun loadWebView() {
        val url = buildUrl()

        // replace swaps out any fragment already in flContainer, and commitAllowingStateLoss
        // avoids an exception if state was already saved, at the risk of losing the transaction on
        // restore.
        childFragmentManager.beginTransaction()
            .replace(binding.flContainer.id, WebViewFragment().also {
                // The child receives this fragment's arguments with "url" and "isStatusBarFull"
                // added; with no arguments, a new Bundle is used.
                it.arguments = arguments ?: Bundle()
                it.arguments?.putString("url", url)
                it.arguments?.putBoolean("isStatusBarFull", true)
            })
            .commitAllowingStateLoss()

        binding.btnAction.visibility = View.GONE
    }

    private fun buildUrl(): String {
        val uid = DefaultUserRepo.getInstance().loginUid
        // The app parameter is sent already percent-encoded, and uid and channel are inserted as
        // they are, without encoding.
        return HostConfig.getInstance().wwwUrl + "mk-web-store-v7/mobile/library?app=%E5%AE%A3%E5%AE%9D&appid=gov&uid=" + uid + "&is_full_screen=1&isStatusBarFull=1&channel=" + ChannelUtils.getChannelId(MakaApplicationLike.getAppContext())
    }
}
