/*
 * Bottom sheet dialog for checking that a toast shows above a dialog. Its single button shows a
 * short toast and reports the click to the analytics helper.
 */
package com.garlanex.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import com.common.core.toast.ToastHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ToastDialogFragment: BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_toast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached here because the inflated view exists only from this point;
        // requireView returns that same view.
        requireView().findViewById<Button>(R.id.btn_toast).setOnClickListener { onToastClick(it) }
    }

    @SensorsDataInstrumented
    private fun onToastClick(view: View) {
        // context is null once the fragment is detached, so the toast is skipped but the click is
        // still tracked.
        this.context?.let {
            ToastHelper.instance.showWithDuration(it, "这个Toast看不出是否简单，但是应该并不简单", Toast.LENGTH_SHORT)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    fun doNothing() {}

}
