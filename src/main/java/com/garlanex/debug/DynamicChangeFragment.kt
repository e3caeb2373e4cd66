/*
 * Shows a page whose toolbar title and status-bar strip depend on an index passed through the
 * arguments. Odd and even pages get different strip colours, so switching pages makes the
 * status-bar change visible.
 */
package com.garlanex.debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.common.core.statusbar.StatusBarHelper

class DynamicChangeFragment : Fragment() {

    private var index=0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments.
        index=arguments?.getInt("arg_index")?:0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dynamic_change, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is shown 1-based, so index 0 displays as page 1.
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).text="当前页 ${index+1}"
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.debug_colorPrimary))

        requireView().findViewById<TextView>(R.id.tv_toolbar_title).setTextColor(resources.getColor(R.color.debug_colorControlNormal))





        // The placeholder view takes the real status bar height so the toolbar sits just below it.
        // If the context is null, the height becomes 0.
        val layoutParam: ViewGroup.LayoutParams = requireView().findViewById<View>(R.id.view_statusbar).layoutParams
        layoutParam.height= context?.let { StatusBarHelper.getStatusBarHeightStatic(it) }?:0

        // Even indexes get a red strip and odd ones get the dark primary colour. For example,
        // index 2 is red and titled page 3.
        if(index%2==0){
            requireView().findViewById<View>(R.id.view_statusbar).setBackgroundColor(Color.RED)
        }else{
            requireView().findViewById<View>(R.id.view_statusbar).setBackgroundColor(resources.getColor(R.color.debug_colorPrimaryDark))
        }
    }


    fun reset() {

    }

    companion object {

        /**
         * Storing the index in arguments keeps it across fragment recreation.
         */
        fun create(index:Int): DynamicChangeFragment {
            return DynamicChangeFragment().apply {
                val bundle = Bundle()
                bundle.putInt("arg_index", index)
                arguments=bundle
            }
        }
    }

}
