/*
 * Embeds the collaboration H5 page from the xuanbaoUrl host instead of wwwUrl. Before committing,
 * it takes an optional "params" query fragment from its arguments and appends it to the built URL.
 * The child WebViewFragment then receives the same arguments plus the final URL.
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
 * 「协作」页：嵌一个 H5 页面。流程同 [WodeFragment]，页面地址不同，并会把 arguments 里的 params 追加到 URL 上。
 */
class XiezuoFragment : TBaseFragment<FragmentMainBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun onInitialize() {

    }

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.llContent.layoutParams.height = 0
        loadWebView()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun loadWebView() {
        // A missing arguments Bundle or a missing "params" key both give "", and "" leaves the URL
        // unchanged.
        val params = arguments?.getString("params", "") ?: ""
        var url = buildUrl()
        if (params.isNotEmpty()) {
            // params must already be in query form; for example, "tab=2" yields
            // "…&channel=<id>&tab=2", because buildUrl always ends with a query string.
            url = "$url&$params"
        }

        childFragmentManager.beginTransaction()
            .replace(binding.flContainer.id, WebViewFragment().also {
                // The child receives the full URL, with params already appended, under "url".
                it.arguments = arguments ?: Bundle()
                it.arguments?.putString("url", url)
                it.arguments?.putBoolean("isStatusBarFull", true)
            })
            .commitAllowingStateLoss()

        binding.btnAction.visibility = View.GONE
    }

    private fun buildUrl(): String {
        val uid = DefaultUserRepo.getInstance().loginUid
        // Besides the shared keys, this URL adds device=android and repeats isStatusBarFull=1.
        return HostConfig.getInstance().xuanbaoUrl + "mobile/home?appid=gov&uid=" + uid + "&is_full_screen=1&isStatusBarFull=1&device=android&isStatusBarFull=1&channel=" + ChannelUtils.getChannelId(MakaApplicationLike.getAppContext())
    }
}
