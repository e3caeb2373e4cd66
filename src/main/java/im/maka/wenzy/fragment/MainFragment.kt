/*
 * Home tab. Like the activity page, it collapses the content area and loads a full-screen
 * WebViewFragment, here pointed at the home path built from the login uid, www host and channel
 * id. After that first load it wires the action button, which is visible only on test or staging
 * hosts. Confirming the button's dialog replaces the web view with one opened on a typed url, uid
 * and token. Both paths hand the child this fragment's own arguments Bundle, so keys written by
 * one replacement stay in it.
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
import im.maka.wenzy.dialog.EnterUidTokenDialog

class MainFragment : TBaseFragment<FragmentMainBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutParams = binding.llContent.layoutParams
        layoutParams.height = 0
        loadHomeFragment()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onInitialize() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    private fun buildHomeUrl(): String {
        val uid = DefaultUserRepo.getInstance().loginUid
        val url = HostConfig.getInstance().wwwUrl
        // The path is appended directly, so wwwUrl must end with a slash.
        return "${url}mk-web-store-v7/app/home?appid=gov&uid=${uid}" +
                "&is_full_screen=1&isStatusBarFull=1&channel=${ChannelUtils.getChannelId(MakaApplicationLike.getAppContext()!!)}"
    }

    private fun setupTestButton() {
        binding.btnAction.apply {
            // 仅测试或预发环境显示，用于手动输入 url / uid / token 打开页面
            visibility =
                if (HostConfig.getInstance().isTest() || HostConfig.getInstance().isStaging()) View.VISIBLE else View.GONE
            setOnClickListener {
                val dialog = EnterUidTokenDialog.factory.newInstance().also { dialog ->
                    dialog.setOnConfirm { url, uid, token ->
                        val newUrl = if (url.contains("is_full_screen")) {
                            url
                        } else {
                            url + (if (url.contains("?")) "&" else "?") + "is_full_screen=1"
                        }
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.replace(
                            binding.flContainer.id,
                            WebViewFragment().apply {
                                // The uid and token written here go into the shared Bundle. They
                                // therefore remain for later WebViewFragments built from it,
                                // including the home page when the view is created again.
                                arguments = this@MainFragment.arguments ?: Bundle()
                                arguments?.apply {
                                    putString("url", newUrl)
                                    putString("uid", uid)
                                    putString("token", token)
                                    putBoolean("isStatusBarFull", true)
                                }
                            }
                        ).commitAllowingStateLoss()
                    }
                }
                // The dialog is shown on the child fragment manager, so it is tied to this
                // fragment rather than to the activity.
                dialog.show(childFragmentManager, "EnterUidTokenDialog")
            }
        }
    }

    private fun loadHomeFragment() {
        val url = buildHomeUrl()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            binding.flContainer.id,
            WebViewFragment().apply {
                arguments = this@MainFragment.arguments ?: Bundle()
                arguments?.apply {
                    putString("url", url)
                    putBoolean("isStatusBarFull", true)
                }
            },
        ).commitAllowingStateLoss()

        // Runs after the home page commit, so the button's visibility is decided from the host
        // config each time the view is created.
        setupTestButton()
    }
}
