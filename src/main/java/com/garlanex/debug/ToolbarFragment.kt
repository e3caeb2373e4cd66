/*
 * Page fragment that shows its own toolbar, whose custom title view carries a one-based page
 * number. The index goes from newInstance through the arguments bundle into onCreate, and
 * onViewCreated displays it. The view-created, hidden-changed, resume and visible-hint callbacks
 * each forward to the analytics helper after calling super.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ToolbarFragment : Fragment() {

    /**
     * Zero-based index; it stays 0 until onCreate reads the arguments.
     */
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give 0, so a fragment built without newInstance shows
        // page 1.
        pageIndex = arguments?.getInt("arg_index") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_toolbar, container, false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One is added for display, so index 2 appears as page 3.
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).text = "现在显示页面 ${pageIndex + 1}"
        // Clearing the toolbar's own title leaves only the custom text view showing the label.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = null
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.debug_colorPrimary))
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).setTextColor(resources.getColor(R.color.debug_colorControlNormal))

        // The analytics call comes after the view is configured and receives the same view and
        // saved state.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    fun doNothing() {}

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwards every show or hide change, with its new hidden value, to the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * The key written here must match the one onCreate reads, or the index falls back to 0.
         */
        fun newInstance(index: Int) = ToolbarFragment().apply {
            arguments = Bundle().apply { putInt("arg_index", index) }
        }
    }
}
