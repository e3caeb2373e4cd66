/*
 * Shows a membership purchase page: a horizontal package list loaded through VipViewModel, a price
 * breakdown that follows the selected package, a WeChat pay button, a countdown to local end of
 * day and a linked agreement in the pay description. onViewCreated reads the "half" argument and
 * then calls setupViews, which wires every view. In half mode the page acts as a bottom sheet that
 * slides in once packages load and slides out, finishing the activity, on close, outside tap or
 * after paying. setupViews replaces the two callback fields, and refreshCallback shares the local
 * itemPadding with the list's item decoration.
 */
package im.maka.wenzy.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.base.view.CustomUrlSpan
import com.common.core.statusbar.StatusBarHelper
import im.maka.wenzy.R
import im.maka.wenzy.adapter.VipSelectorAdapter
import im.maka.wenzy.base.fragment.TBaseFragment
import im.maka.wenzy.base.webview.PayType
import im.maka.wenzy.databinding.FragmentVipBinding
import im.maka.wenzy.vm.VipViewModel
import java.util.Calendar
import com.scwang.smartrefresh.layout.api.RefreshLayout

class VipFragment : TBaseFragment<FragmentVipBinding>() {

    /**
     * Set from the "half" argument in onViewCreated before setupViews runs, so every half-mode
     * branch below sees the final value.
     */
    private var isHalf = false
    override fun onInitialize() {

    }

    /**
     * Plays slide_down_out on clRoot and finishes the host activity only when the animation ends,
     * not right away.
     */
    private fun slideOutAndFinish() {
        // 使用slide_down_out方案退出
        val slideOut = AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_down_out)
        slideOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { binding.clRoot.visibility = View.VISIBLE }
            override fun onAnimationEnd(animation: Animation?) {
                // Hiding the root keeps it from showing again at its resting position before
                // finish takes effect.
                binding.clRoot.visibility = View.INVISIBLE
                requireActivity().finish()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.clRoot.startAnimation(slideOut)
    }

    private fun setupViews() {
        countDownTimer.start()
        // Used only in half mode after packages load. Posting to the list defers the work until
        // layout has run, so tvPayDes has a real position. runCatching swallows any exception, for
        // example requireActivity throwing once the fragment is detached.
        val reFreshClContainer = {
            binding.rvVipSelector?.post {
                runCatching {
                    // For example, a top of 900, a measured height of 60 and a dimen of 12 give a
                    // fixed container height of 972.
                    val height = binding.tvPayDes.top  + binding.tvPayDes.measuredHeight + resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_12)
                    binding.clBottomContainer.layoutParams.height = height
                    (binding.clBottomContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        // -1 is ConstraintLayout's UNSET value and clears the top-to-bottom
                        // constraint, so the fixed height is not stretched by that anchor.
                        it.topToBottom = -1
                    }
                    binding.clBottomContainer.requestLayout()
                    val slideIn = AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_up_in)
                    slideIn.setAnimationListener(object : Animation.AnimationListener {
                        // The root starts INVISIBLE in half mode, so it appears only as it slides
                        // in.
                        override fun onAnimationStart(animation: Animation?) { binding.clRoot.visibility = View.VISIBLE }
                        override fun onAnimationEnd(animation: Animation?) {  }
                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                    binding.clRoot.startAnimation(slideIn)
                }
            }
        }

        // Falls back to 0 when the fragment has no context.
        binding.titlePadding.layoutParams.height = context?.let {
            StatusBarHelper.getStatusBarHeightStatic(
                it
            )
        } ?: 0

        val adapter = VipSelectorAdapter(requireActivity())
        // The discount is the formatted original price minus the formatted current price, both
        // read as Int. If formatPrice gives "199" and "99", the discount is 100 and the rows show
        // "-￥100". A discount of 0 or less hides the three discount views.
        adapter.onPackageSelected = {
            val youhuiPrice = adapter.formatPrice(it.original_total).toInt() - adapter.formatPrice(it.total.toString()).toInt()
            binding.clOriginYouHuiQuan.visibility = if (youhuiPrice > 0) View.VISIBLE else View.GONE
            binding.tvOriginSalePrice.visibility = if (youhuiPrice > 0) View.VISIBLE else View.GONE
            binding.tvOriginSalePriceContent.visibility = if (youhuiPrice > 0) View.VISIBLE else View.GONE
            binding.tvOriginTotalPriceContent.text = "${it.name}${getString(R.string.all_count)}"
            binding.tvOriginTotalPrice.text = "￥${adapter.formatPrice(it.original_total)}"
            binding.tvOriginSalePrice.text = "-￥${youhuiPrice}"
            binding.tvBuyNow.text = getString(R.string.buy_now, adapter.formatPrice("${it.total}"))
            binding.tvOriginYouHuiPrice.text = "-${youhuiPrice}元"
        }
        // Hidden until a selected package shows a positive discount.
        binding.clOriginYouHuiQuan.visibility = View.GONE
        binding.tvOriginSalePrice.visibility = View.GONE
        binding.tvOriginSalePriceContent.visibility = View.GONE
        binding.rvVipSelector.layoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.HORIZONTAL,
            false
        )
        binding.rvVipSelector.adapter = adapter

        binding.cvBuyNow.setOnClickListener {
            showProgress()
            // Both callback values are ignored, so every completion takes the same path: refresh
            // member info, drop the progress indicator and, in half mode, close the sheet.
            viewModel.pay(adapter.getSelectedPackage(), PayType.WE_CHAT, requireActivity()) { _, _ ->

                viewModel.refreshMemberInfo(){

                }
                dismissProgress()
                if (isHalf) {
                    slideOutAndFinish()
                }
            }

        }

        // Observed with the fragment as lifecycle owner. icon_app shows while the image loads.
        viewModel.avatar.observe(this) { url ->
            Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.icon_app)
                .into(binding.ivAvatar)
        }

        // Extra spacing between items. Both refreshCallback and the item decoration capture this
        // variable, so the decoration reads the updated value on the next layout.
        var itemPadding = 0
        // Called with true from pull-to-refresh, which also triggers autoRefresh, and with false
        // for the first load. A null result leaves the adapter's packages unchanged.
        refreshCallback = { otherRefresh ->
            if (otherRefresh) {
                binding.srList.autoRefresh()
            }
            viewModel.loadRechargeInfo {
                // Stops the refresh header only when a refresh is showing.
                if (binding.srList.isRefreshing) {
                    binding.srList.finishRefresh()
                }
                it?.let {
                    adapter.loadPackages(it)
                    if (isHalf) {
                        reFreshClContainer.invoke()
                    }
                }
                // Posted so that the first item has been measured. Its width stands in for every
                // item's width.
                binding.rvVipSelector?.post {
                    val recyclerView = binding.rvVipSelector
                    val child = recyclerView?.layoutManager?.findViewByPosition(0)
                    child?.measuredWidth?.let { itemWidth ->
                        if (itemWidth > 0) {

                            // 条目总宽度小于列表宽度时，把剩余空间分给条目间距
                            val childrenPadding =
                                binding.rvVipSelector.paddingLeft + binding.rvVipSelector.paddingRight + 2 * resources.getDimensionPixelOffset(
                                    com.common.base.R.dimen.sw_px_11
                                )
                            // Despite the name, this is the total item width. Example: side
                            // paddings of 20, a dimen of 11 (childrenPadding 42), three items of
                            // 300 (900) and a list width of 1080 give 942 < 1080, so itemPadding =
                            // (1080 - 42 - 900) / 2 = 69.
                            val totalChildrenPadding = adapter.itemCount * itemWidth
                            val recyclerViewWidth = binding.rvVipSelector.measuredWidth
                            if ((childrenPadding + totalChildrenPadding) < recyclerViewWidth) {
                                itemPadding =
                                    (recyclerViewWidth - childrenPadding - itemWidth * adapter.itemCount) / 2
                                // Forces a new layout so the decoration applies the new
                                // itemPadding.
                                binding.rvVipSelector.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
        binding.rvVipSelector.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // One-based position. The first item gets the fixed edge dimen on its left, the
                // last gets it on its right, and the inner sides get half of itemPadding, so with
                // 69 each inner gap is 34 + 34. With a single item only the first branch runs. A
                // view with no adapter position (-1) gives 0 and falls into the middle branch.
                val pos = parent.getChildAdapterPosition(view) + 1
                if (pos == 1) {
                    outRect.left =
                        resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_11)
                    outRect.right = itemPadding / 2
                } else if (pos == adapter.itemCount) {
                    outRect.left = itemPadding / 2
                    outRect.right =
                        resources.getDimensionPixelOffset(com.common.base.R.dimen.sw_px_11)
                } else {
                    outRect.left = itemPadding / 2
                    outRect.right = itemPadding / 2
                }
            }
        })
        // true selects the member set of background, card and diamond images; false selects the
        // free-user set.
        refreshBgCallback = {
            if (it) {
                binding.ivBg.setImageResource(R.drawable.ic_vip_user_bg)
                binding.ivCardBg.setImageResource(R.drawable.ic_vip_user_card_bg)
                binding.ivDiamond.setImageResource(R.drawable.ic_vip_user_diamond)
            } else {
                binding.ivBg.setImageResource(R.drawable.ic_vip_free_user_bg)
                binding.ivCardBg.setImageResource(R.drawable.ic_vip_free_user_card_bg)
                binding.ivDiamond.setImageResource(R.drawable.ic_vip_free_user_diamond)
            }
        }
        binding.srList.setOnRefreshListener { _: RefreshLayout ->
            refreshCallback(true)
        }
        // The first load passes false, so no refresh header animation plays.
        refreshCallback(false)

        // 设置协议样式
        binding.tvPayDes.let { tv ->
            // 隐私协议
            val contentRichStr = tv.context.getString(R.string.pay_privacy)

            // Finds the bracketed agreement title inside pay_privacy and gives that range a
            // CustomUrlSpan to service_privacy_url and a foreground color. The span end is the
            // start plus the title length, brackets included.
            val spannableString = SpannableString(contentRichStr)


            // 《授权许可协议》的起始位置和长度
            val privacyArray = arrayOf(
                spannableString.indexOf("《授权许可协议》", 0, false),
                "《授权许可协议》".length
            )
            // 授权许可协议
            val toUrl = tv.context.getString(R.string.service_privacy_url)
            spannableString.setSpan(
                CustomUrlSpan(toUrl,"授权许可协议"), privacyArray[0],
                privacyArray[0] + privacyArray[1],
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#E0000000")), privacyArray[0],
                privacyArray[0] + privacyArray[1],
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            tv.text = spannableString
            // Without a movement method, clickable spans in a TextView do not react to taps.
            tv.movementMethod = LinkMovementMethod.getInstance()

        }

        var childMargin = 0
        // After layout, spaces the children evenly assuming four of equal width. The gap is
        // computed once from the first child: a width of 1000 with 200-wide children gives (1000 -
        // 800) / 3 = 66. It is applied as a left margin to every child after the first.
        binding.llVipLevelInfo.post {
            val childCount = binding.llVipLevelInfo.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = binding.llVipLevelInfo.getChildAt(i)

                    if (childMargin == 0) {
                        childMargin =
                            (binding.llVipLevelInfo.measuredWidth - child.measuredWidth * 4) / 3
                    }
                    if (i > 0) {
                        (child.layoutParams as? LinearLayoutCompat.LayoutParams)?.let { layoutParams ->
                            layoutParams.setMargins(
                                childMargin,
                                0, 0, 0
                            )
                        }
                    }

                }

            }
            // Needed for the changed margins to take effect.
            binding.llVipLevelInfo.requestLayout()
        }

        // Half mode hides the full-page header parts, shows clHalfContainer and turns off every
        // refresh and overscroll gesture. The root stays INVISIBLE until the slide-in starts.
        if (isHalf) {
            binding.clRoot.visibility = View.INVISIBLE
            binding.llVipInfo.visibility = View.GONE
            binding.tvVipTitle.visibility = View.GONE
            binding.llPayTypeContainer.visibility = View.GONE
            binding.padding.visibility = View.GONE
            binding.paddingTwo.visibility = View.GONE
            binding.titlePadding.visibility = View.GONE
            binding.clTopContainer.visibility = View.GONE
            binding.ivDiamond.visibility = View.GONE
            binding.ivBg.visibility = View.GONE
            binding.clHalfContainer.visibility = View.VISIBLE
            binding.srList.setEnableRefresh(false)
            binding.srList.setEnableLoadMore(false)
            binding.srList.setEnableOverScrollDrag(false)
            binding.srList.setEnableOverScrollBounce(false)
            binding.srList.setEnableAutoLoadMore(false)
            //clBottomContainer 相应事件拦截
            binding.ivClose.setOnClickListener {
                slideOutAndFinish()
            }
            (binding.clBottomContainer.parent as? ViewGroup)?.setOnClickListener {
                slideOutAndFinish()
            }
            // The empty listener makes the sheet clickable, so taps on it are consumed and do not
            // reach the parent's dismiss listener.
            binding.clBottomContainer.setOnClickListener {

            }
        }
    }

    /**
     * Built directly and lazily, so it belongs to this fragment instance. It is first touched in
     * onViewCreated.
     */
    private val viewModel: VipViewModel by lazy {
        VipViewModel()
    }

    override fun getPageType(): String? {
        return null
    }

    override fun getPageParams(): HashMap<String, String>? {
        return null
    }

    /**
     * Does nothing until setupViews assigns the real loader.
     */
    private var refreshCallback: (Boolean) -> Unit = {
    }

    private var refreshBgCallback: (Boolean) -> Unit = {
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_vip
    }
    /**
     * Moves the receiver to 23:59:59.999 on its own day and returns that instant.
     */
    fun Calendar.endOfDayMillis(): Long {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
        return timeInMillis
    }
    /**
     * At 22:00:00.000 this returns 7199999.
     */
    fun millisUntilEndOfDay(): Long {

        return Calendar.getInstance().endOfDayMillis() - System.currentTimeMillis()
    }

    // 距当天结束的倒计时
    val countDownTimer = object : CountDownTimer(millisUntilEndOfDay(), 1000) {

        // For 7199999 ms this gives 1 h, 59 min and 59 s, shown as "01:59:59" plus the suffix. The
        // duration is fixed when the property is initialized with the fragment.
        override fun onTick(millisUntilFinished: Long) {
            val hours = millisUntilFinished / (1000 * 60 * 60)
            val minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)
            val seconds = (millisUntilFinished % (1000 * 60)) / 1000
            binding.tvOriginYouHuiCount.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)+" 后失效"
        }

        // Nothing runs at zero, so the label keeps its last tick.
        override fun onFinish() {
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes member info on every resume. The result callback is empty.
        viewModel.refreshMemberInfo(){}
    }

    override fun onDestroyView() {
        // Stops ticks, which write to binding, before the view goes away.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before setupViews, which branches on isHalf throughout.
        isHalf = arguments?.getBoolean("half", false) ?: false
        binding.viewModel = viewModel

        setupViews()


        super.onViewCreated(view, savedInstanceState)
    }
}
