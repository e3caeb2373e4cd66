/*
 * Embeds the "mine" H5 page. Nothing runs in onInitialize, and page type and params are null, so
 * all the work happens in onViewCreated. That method collapses llContent, commits a fresh
 * WebViewFragment into flContainer, hides btnAction and only then calls the base onViewCreated.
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
 * 「我的」页：通过 WebViewFragment 嵌一个 H5 页面，URL 里带上 uid、is_full_screen 与 channel 等参数。
 */
class WodeFragment : TBaseFragment<FragmentMainBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun onInitialize() {

    }

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // llContent's layout params are given zero height directly, before the base class's
        // onViewCreated runs.
        binding.llContent.layoutParams.height = 0
        loadWebView()

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 嵌入「我的」H5 页：拼 URL、实例化 WebViewFragment、通过参数注入 URL，并隐藏 btnAction。
     */
    private fun loadWebView() {
        val url = buildUrl()

        // Because the transaction uses replace, a recreated view gets a new WebViewFragment in
        // place of any old one, and commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        childFragmentManager.beginTransaction()
            .replace(binding.flContainer.id, WebViewFragment().also {
                // If this fragment has no arguments, a new Bundle is created; the keys "url" and
                // "isStatusBarFull" are what the child reads.
                it.arguments = arguments ?: Bundle()
                it.arguments?.putString("url", url)
                it.arguments?.putBoolean("isStatusBarFull", true)
            })
            .commitAllowingStateLoss()

        binding.btnAction.visibility = View.GONE
    }

    /**
     * 拼「我的」页 URL：
     *   mk-web-store-v7/app/mine_v2
     *   ?appid=gov&uid=…&is_full_screen=1&isStatusBarFull=1&channel=…
     */
    private fun buildUrl(): String {
        val uid = DefaultUserRepo.getInstance().loginUid
        // uid and the channel id are concatenated without URL encoding, so a null uid is sent as
        // the text "null".
        return HostConfig.getInstance().wwwUrl + "mk-web-store-v7/app/mine_v2?appid=gov&uid=" + uid + "&is_full_screen=1&isStatusBarFull=1&channel=" + ChannelUtils.getChannelId(MakaApplicationLike.getAppContext())
    }
}
