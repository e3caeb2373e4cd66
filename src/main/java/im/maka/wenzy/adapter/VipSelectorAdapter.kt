/*
 * Presents VIP purchase packages as selectable cards and tracks which one is chosen. loadPackages
 * gathers the packages of the wzyuan_senior and wzyuan_data_plan groups, stamps each with its
 * group alias, sorts them and redraws. selectedIndex starts at 0 and loadPackages does not reset
 * it, so the first card is chosen by default. Binding fills the name, tips and corner badge,
 * styles the card through bindPackageView, and calls onPackageSelected whenever the selected card
 * is bound or tapped. After layout, each bound card resizes the parent list's height to fit the
 * card plus padding.
 */
package im.maka.wenzy.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.common.base.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import im.maka.wenzy.bean.model.PackageX
import im.maka.wenzy.bean.model.VipRechargeInfo
import im.maka.wenzy.databinding.AdapterVipSelectorBinding
import java.math.BigDecimal

class VipSelectorAdapter constructor(private val context: Context) :
    RecyclerView.Adapter<VipSelectorAdapter.ViewHolder>() {
    private var rechargeInfo: VipRechargeInfo? = null
    /**
     * Index into packages. A tap sets it and rebinds every card.
     */
    private var selectedIndex = 0
    private var packages = arrayListOf<PackageX>()
    private var spacing: Int = context.resources.getDimensionPixelOffset(
        R.dimen.sw_px_6
    )

    /**
     * The default does nothing. It can be called many times for the same package, because every
     * bind of the selected card calls it.
     */
    var onPackageSelected: (PackageX) -> Unit = {}


    override fun getItemCount(): Int = packages.size

    /**
     * Returns the selected package with its index. It returns null when the index is past the end,
     * for example before loadPackages or after it returned 0.
     */
    fun getSelectedPackage(): Pair<PackageX, Int>? {
        if (packages.size > selectedIndex) {
            return packages[selectedIndex] to selectedIndex
        }
        return null
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = packages[position]
        val name = item.name
        val tips = item.unit_tips
        val cornerTips = item.corner_text
        // INVISIBLE keeps the badge area reserved, so the layout does not shift between cards with
        // and without corner text.
        holder.binding.clTipsContainer.visibility = if (cornerTips.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        holder.binding.tvVipName.text = name
        holder.binding.tvVipDes.text = tips
        holder.binding.tvSelectorTips.text = cornerTips
        bindPackageView(holder.binding, item, selectedIndex == position)
        holder.binding.cvContainer.setOnClickListener { onItemClick(position, item, it) }
        if (selectedIndex == position) {
            onPackageSelected(item)
        }
        // Posting waits until the card has been measured, so the measuredHeight that adjustHeight
        // reads is filled in.
        holder.binding.rootLayout.post {
            adjustHeight(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<AdapterVipSelectorBinding>(
            inflater,
            im.maka.wenzy.R.layout.adapter_vip_selector,
            parent,
            false
        )
        // The parent is kept so that adjustHeight can resize the list that holds the card.
        return ViewHolder(binding, parent)
    }


    @SensorsDataInstrumented
    private fun onItemClick(position: Int, item: PackageX, v: View?) {
        selectedIndex = position
        onPackageSelected(item)
        // Rebinding every card moves the selected styling from the old card to the new one.
        notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Sets the parent's height to the card height plus vertical padding, but only when they
     * differ. For example, a 300px card with 10px top and bottom padding gives 320px.
     */
    private fun adjustHeight(holder: ViewHolder) {
        if (holder.binding.rootLayout.measuredHeight != (holder.parent.measuredHeight - holder.parent.paddingTop - holder.parent.paddingBottom)) {
            holder.parent.layoutParams.height =
                holder.binding.rootLayout.measuredHeight + holder.parent.paddingTop + holder.parent.paddingBottom
        }
    }

    private fun bindPackageView(dataBinding: AdapterVipSelectorBinding, vipViewModel: PackageX, isSelected: Boolean = false) {
        val price = if (vipViewModel.alias == "wzyuan_senior") {
            formatPrice(vipViewModel.total.toString())
        } else {
            if (vipViewModel.unit_price.contains("¥")) {
                vipViewModel.unit_price.replace("￥", "")
            } else {
                vipViewModel.unit_price.replace("￥", "")
            }
        }

        // total is divided by 100 for display. If total is an integer such as 1990, this shows ¥19
        // and drops the fraction.
        dataBinding.tvVipPrice.text = "¥${vipViewModel.total / 100}"

        // 选中态
        dataBinding.ivSelectorBg.setImageResource(
            if (isSelected) im.maka.wenzy.R.drawable.ic_vip_selector_true
            else im.maka.wenzy.R.drawable.ic_vip_selector_false
        )
        dataBinding.tvVipPrice2.setBackgroundResource(
            if (isSelected) im.maka.wenzy.R.drawable.ic_vip_selector_bottom_bg_true
            else im.maka.wenzy.R.drawable.ic_vip_selector_bottom_bg_false
        )
        dataBinding.tvVipPrice2.setTextColor(
            Color.parseColor(if (isSelected) "#FFFFFF" else "#99000000")
        )
        dataBinding.tvVipPrice2.text = vipViewModel.tips_text.toString()
        // toInt() makes this an integer division, so an original_total of 2990 shows as ¥29.
        dataBinding.tvVipPriceDes.text = "原价 ${"¥${vipViewModel.original_total.toInt() / 100}"}"
        dataBinding.tvVipPriceDes.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        // The struck-through original price shows only when original_total is above total. For
        // example, 2990 against 1990 shows it, and equal values hide it with GONE.
        val hasOriginal = vipViewModel.original_total.toInt() - vipViewModel.total.toString().toInt() > 0
        if (hasOriginal) {
            dataBinding.tvVipPriceDes.visibility = View.VISIBLE
        } else {
            dataBinding.tvVipPriceDes.visibility = View.GONE
        }
    }


    /**
     * Turns a total in hundredths into a price string. Unparseable input becomes 0, whole values
     * lose their decimals, and other values are cut to one decimal rather than rounded.
     */
    fun formatPrice(total: String): String {
        val price = (total.toDoubleOrNull() ?: 0.0) / 100
        return if (price.isNaN()) {
            "0"
        } else {
            // Traced: "2000" gives 20.0, which equals 20, so the result is "20". "1999" gives
            // 19.99, which is not whole, so the result is "19.9".
            val more0 = price == price.toInt().toDouble()
            if (more0) {
                price.toInt().toString()
            } else {
                // 保留一位小数，其余舍去
                BigDecimal(price.toString()).setScale(1, BigDecimal.ROUND_DOWN).toString()
            }
        }
    }

    /**
     * Returns the package count so the caller can react to an empty result.
     */
    fun loadPackages(info: VipRechargeInfo): Int {
        rechargeInfo = info
        val packages = arrayListOf<PackageX>()
        // If reading a group throws, that group is skipped and the other still loads. Packages
        // added before the failure stay in the list.
        runCatching {
            info.data.wzyuan_senior.packages.forEach {
                it.alias = info.data.wzyuan_senior.alias
                packages.add(it)
            }
        }

        runCatching {
            info.data.wzyuan_data_plan.packages.forEach {
                it.alias = info.data.wzyuan_data_plan.alias
                packages.add(it)
            }
        }
        // sortWith is stable, so packages with equal sort values keep senior packages before
        // data-plan packages.
        packages.sortWith(PackageSortComparator())

        this.packages = packages
        notifyDataSetChanged()
        return this.packages.size
    }

    class PackageSortComparator : Comparator<PackageX> {
        override fun compare(p0: PackageX, p1: PackageX): Int {
            // A null sort counts as 0, so such packages come before any package with a positive
            // sort.
            val value1 = p0.sort?.toInt() ?: 0
            val value2 = p1.sort?.toInt() ?: 0
            return compareValues(value1, value2)
        }
    }


    inner class ViewHolder(dataBinding: AdapterVipSelectorBinding, parent: ViewGroup) : RecyclerView.ViewHolder(dataBinding.root) {
        lateinit var binding: AdapterVipSelectorBinding
        lateinit var parent: ViewGroup

        init {
            binding = dataBinding
            this.parent = parent
        }
    }

}
