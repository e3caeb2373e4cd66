/*
 * Profile tab. It binds a MineViewModel to the layout, loads the avatar URL the view model emits
 * with Glide, and fills a RecyclerView with the view model's menu entries. Taps on those entries
 * are dispatched by icon resource id to customer service, web pages, the privacy policy or the
 * settings sheet. Data is reloaded through refreshCallback whenever the tab becomes visible,
 * resumes or is pulled down. Only a pull, or a resume more than five minutes after the last pause,
 * starts the refresh animation, and the view model's completion block stops it.
 */
package im.maka.wenzy.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.common.base.router.internal.RouterManager
import com.common.core.statusbar.StatusBarHelper
import im.maka.wenzy.R
import im.maka.wenzy.activity.MainActivity
import im.maka.wenzy.adapter.MineInfoAdapter
import im.maka.wenzy.base.fragment.TBaseFragment
import im.maka.wenzy.databinding.FragmentMineBinding
import im.maka.wenzy.vm.MainViewModel
import im.maka.wenzy.vm.MineViewModel
import im.maka.xuanbao.wxapi.CustomerServiceHelper

class MineFragment : TBaseFragment<FragmentMineBinding>() {
    /**
     * Created on first access with the hosting activity, so it must not be touched before the
     * fragment is attached.
     */
    private val viewModel: MineViewModel by lazy {
        MineViewModel(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutParams = binding.llContainer.layoutParams
        // The top spacer gets the status bar's height so content starts below it. Without a
        // context it falls back to 0.
        layoutParams.height = context?.run { StatusBarHelper.getStatusBarHeightStatic(this) } ?: 0
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        initViews()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible in a pager triggers a silent refresh with no loading animation.
        if (isVisibleToUser) {
            refreshCallback.invoke(false)
        }
    }

    override fun onInitialize() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun getPageType(): String? = null

    override fun getPageParams(): HashMap<String, String>? = null

    /**
     * Starts at 0, so the first onResume sees a difference equal to the current epoch time. That
     * is far above five minutes, so the first resume refreshes with the animation.
     */
    private var lastPauseTime = 0L
    override fun onPause() {
        lastPauseTime = System.currentTimeMillis()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 5 * 60 * 1000 = 300000 ms. Paused at t and resumed at t + 200000 gives false, a silent
        // refresh. Resumed at t + 400000 it gives true.
        refreshCallback.invoke(System.currentTimeMillis() - lastPauseTime > 5L * 60 * 1000)
    }

    /**
     * The flag only decides whether autoRefresh() runs first. The completion block passed to refresh is the
     * same either way.
     */
    private val refreshCallback: (Boolean) -> Unit = { showLoading ->
        if (showLoading) {
            binding.srList.autoRefresh()
        }
        viewModel.refresh {
            // The header is finished only if it is actually refreshing, so a silent refresh leaves
            // it untouched.
            if (binding.srList.isRefreshing) {
                binding.srList.finishRefresh()
            }
        }
    }

    private fun initViews() {
        // Each emitted URL reloads the avatar, with the app icon shown while the image loads.
        viewModel.avatar.observe(this) { url ->
            Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.icon_app)
                .into(binding.ivAvator)
        }

        binding.ivAvator.setOnClickListener {
        }

        binding.rvList.run {
            requireContext().let {
                layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                MineInfoAdapter(it).also { adapter ->
                    adapter.setData(viewModel.mineList)
                    adapter.paramsProvider = {
                        null
                    }
                    adapter.itemClickListener = { data ->
                        when (data.drawableId) {
                            R.drawable.icon_customer -> {
                                CustomerServiceHelper.showCustomerService(requireActivity().supportFragmentManager)
                            }

                            R.drawable.icon_question -> {
                                // Opens the in-app web page route through ARouter, passing url and
                                // title as extras.
                                ARouter.getInstance().build("/activity/webViewActivity")
                                    .with(Bundle().apply {
                                        putString("url", "https://www.maker-site.example/viewer/longH5/DOC_ID?mode=")
                                        putString("title", getString(R.string.maka_feedback))
                                    }).navigation()
                            }

                            R.drawable.icon_feedback -> {
                                ARouter.getInstance().build("/activity/webViewActivity")
                                    .with(Bundle().apply {
                                        putString("url", "https://txc.qq.com/products/PRODUCT_ID")
                                        putString("title", getString(R.string.maka_feedback))
                                    }).navigation()
                            }

                            R.drawable.icon_privacy -> {
                                // runCatching swallows failures, such as no app handling the VIEW
                                // intent, so the tap does nothing instead of crashing.
                                runCatching {
                                    val intent = Intent()
                                    intent.action = "android.intent.action.VIEW"
                                    intent.data = Uri.parse(getString(R.string.user_privacy_url))
                                    startActivity(intent)
                                }
                            }
                            R.drawable.icon_setting -> {
                                // Shows the settings bottom sheet on the child fragment manager.
                                SettingFragment().show(childFragmentManager, "")
                            }

                            else -> {}
                        }
                    }
                }.also { adapter = it }
            }
        }

        binding.clVip.setOnClickListener {
            requireActivity().let {
                // Only a MainActivity host reacts. postValue delivers PageEvent(2, "") to its
                // observers on the main thread later.
                if (it is MainActivity) {
                    it.pageLiveData.postValue(MainViewModel.PageEvent(2, ""))
                }
            }
        }

        binding.ivAddLength.setOnClickListener {
            // Unlike the list entries, this goes through RouterManager and also sets
            // transition=true in the extras.
            RouterManager.getInstance().buildOptionsForPath("/activity/webViewActivity")
                .withExtras(Bundle().apply {
                    putString("url", "https://www.app-site.example/inApp/ActivityCenterInApp?is_full_screen=1")
                    putBoolean("transition", true)
                }).navigate()
        }
        binding.ivAvator.setOnClickListener {
        }
        binding.srList.setOnRefreshListener {
            // A user pull passes true, so refreshCallback also calls autoRefresh before asking the
            // view model to reload.
            refreshCallback.invoke(true)
        }
    }
}
