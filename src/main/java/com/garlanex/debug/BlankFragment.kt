/*
 * Holds an index passed through its arguments bundle and inflates a plain layout.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class BlankFragment : Fragment() {

    private var index=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments or the key is missing.
        index=arguments?.getInt("arg_index")?:0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }

    companion object {
        /**
         * Putting the index into arguments, rather than a field, means it survives when the system
         * recreates the fragment.
         */
        fun create(index: Int): BlankFragment {
            return BlankFragment().apply {
                val bundle = Bundle()
                bundle.putInt("arg_index", index)
                arguments=bundle
            }
        }
    }

    fun reset() {

    }

}
