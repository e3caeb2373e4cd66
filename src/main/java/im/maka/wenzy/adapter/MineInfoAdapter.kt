/*
 * Shows the menu rows of the mine page. Each ListInfo supplies a text resource and a drawable
 * placed at the start of the text. Taps go to itemClickListener and are also reported to Sensors.
 * setData swaps in the caller's list and redraws all rows. A row whose item has an object_type
 * gets tracking params from paramsProvider, bound to its root view together with a click-track
 * hook. The last row hides its divider.
 */
package im.maka.wenzy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.common.base.utils.TrackUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import im.maka.wenzy.R
import im.maka.wenzy.databinding.AdapterMineInfoBinding
import im.maka.wenzy.vm.MineViewModel

class MineInfoAdapter constructor(val context: Context) :
    RecyclerView.Adapter<MineInfoAdapter.ViewHolder>() {
    /**
     * When this is null, taps only reach the Sensors report.
     */
    var itemClickListener: ((MineViewModel.ListInfo) -> Unit)? =
        null
    /**
     * Called on every bind. Returning null leaves that row without track params or click tracking.
     */
    var paramsProvider: (() -> HashMap<String, String>?)? = null


    private var items = arrayListOf<MineViewModel.ListInfo>()

    fun setData(list: ArrayList<MineViewModel.ListInfo>) {
        items = list
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.titleText.text = context.getText(items[position].stringText)
        // The drawable goes in the left compound slot at its intrinsic size, and the other three
        // slots are cleared.
        holder.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            context.resources.getDrawable(items[position].drawableId), null, null, null
        )
        holder.binding.clRoot.setOnClickListener { this@MineInfoAdapter.onItemClick(position, it) }
        // INVISIBLE keeps the divider's space in the layout, unlike GONE. With 3 items, only
        // position 2 hides its divider.
        holder.binding.dividerView.visibility =
            if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        // 埋点
        val objectType = items[position].object_type
        if (objectType != null) {
            paramsProvider?.invoke()?.apply {
                // The params and objectType are attached first, and then click tracking is bound
                // on the same view.
                TrackUtils.bindTrackParams(holder.binding.clRoot, this, objectType)
                TrackUtils.bindClickTrack(holder.binding.clRoot)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<AdapterMineInfoBinding>(inflater, R.layout.adapter_mine_info, parent, false)
        return ViewHolder(binding)
    }


    @SensorsDataInstrumented
    private fun onItemClick(position: Int, v: View?) {
        // Runs the caller's listener before reporting the tapped view to Sensors auto-tracking.
        this.itemClickListener?.invoke(items[position])
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    class ViewHolder(binding: AdapterMineInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        lateinit var binding: AdapterMineInfoBinding

        init {
            this.binding = binding
        }
    }
}
