/*
 * Sets up a blocking progress dialog once, in the constructor, from the view_progress layout.
 */
package com.common.base.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.common.base.R

/**
 * A spinner on a see-through window, shown while work runs. Touches outside do not close it;
 * whether back cancels it is up to setCancelable.
 */
open class ProgressDialog(context: Context) : Dialog(context) {
    init {
        // This must come before setContentView, since the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_progress)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}
