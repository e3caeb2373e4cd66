/*
 * Renders a list of share targets, where each row shows an icon loaded through Glide and a text
 * resource, and passes row taps to itemClickListener. setData replaces the whole list and redraws
 * every row. When an item has an object_type and shareParamsProvider returns a map, the row's root
 * view gets tracking properties under "share_btn". Binding the final row calls lastItemListener,
 * so it can fire again each time that row is rebound.
 */
package im.maka.wenzy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.base.utils.TrackUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import im.maka.wenzy.R
import im.maka.wenzy.databinding.AdapterShareh5Binding
import im.maka.wenzy.vm.MineViewModel

class H5ShareAdapter constructor(val context: Context) :
    RecyclerView.Adapter<H5ShareAdapter.ViewHolder>() {

    /**
     * Receives the tapped item. If it is null, taps are still reported to Sensors but do nothing
     * else.
     */
    var itemClickListener: ((MineViewModel.ListInfo) -> Unit)? = null
    /**
     * This is asked again on every bind. A null provider or a null map skips tagging that row.
     */
    var shareParamsProvider: (() -> HashMap<String, String?>?)? = null
    var lastItemListener: (() -> Unit)? = null

    private var items = arrayListOf<MineViewModel.ListInfo>()

    /**
     * The caller's list is kept by reference, so later changes the caller makes to it show up only
     * after another notify.
     */
    fun setData(list: ArrayList<MineViewModel.ListInfo>) {
        items = list
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context).load(items[position].drawableId).into(holder.binding.ivIcon)
        holder.binding.tvContent.text = context.getText(items[position].stringText)
        holder.binding.clRoot.setOnClickListener { this@H5ShareAdapter.onItemClick(position, it) }
        //埋点
        val objectType = items[position].object_type
        if (objectType != null) {
            shareParamsProvider?.invoke()?.apply {
                TrackUtils.bindTrackProperties(holder.binding.clRoot, this, "share_btn", objectType)
            }
        }
        // With 5 items, binding position 4 fires lastItemListener. With 0 items no row is bound,
        // so it never fires.
        if (position == itemCount - 1) {
            lastItemListener?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<AdapterShareh5Binding>(inflater, R.layout.adapter_shareh5, parent, false)
        return ViewHolder(binding)
    }


    @SensorsDataInstrumented
    private fun onItemClick(position: Int, v: View?) {
        this.itemClickListener?.invoke(items[position])
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    class ViewHolder(binding: AdapterShareh5Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so that onBindViewHolder can reach the row's views through the generated binding.
         */
        lateinit var binding: AdapterShareh5Binding

        init {
            this.binding = binding
        }
    }
}
