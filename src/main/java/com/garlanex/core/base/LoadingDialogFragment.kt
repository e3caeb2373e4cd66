/*
 * Shows one centered loading dialog with a transparent background, which is found and reused
 * through a fixed fragment tag. Callers use the companion functions. showLoadingDialog reuses or
 * creates the fragment and stores the cancel listener. If the fragment is not yet added, it sets
 * cancelability and shows the dialog synchronously, and dismissLoadingDialog dismisses whatever
 * the tag finds. A non-cancellable dialog becomes cancellable ten seconds after onStart. This
 * happens through a runnable posted to a handler, and onStop removes that runnable again.
 */
package com.garlanex.core.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garlanex.core.R

class LoadingDialogFragment : DialogFragment() {

    private var cancelListener: DialogInterface.OnCancelListener? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Forwards user cancels, such as back, to the caller's listener. A plain dismiss from
        // dismissLoadingDialog does not reach here.
        cancelListener?.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.loading_dialog_fragment, container, false)
    }

    private var handler: Handler? = null

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            this.attributes = attributes
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Only a non-cancellable dialog gets the timer. Because onStop removes the callback, each
        // new onStart restarts the full ten seconds.
        if (!isCancelable) {
            if (handler == null) {
                handler = Handler()
            }
            // The runnable is created once and reused so onStop removes exactly the instance that
            // was posted.
            if (dismissAction == null) {
                // Allow the user to cancel the dialog after 10 seconds
                dismissAction = Runnable {
                    isCancelable = true
                }
            }
            handler?.postDelayed(dismissAction!!, 10000L)
        }
    }

    private var dismissAction: Runnable? = null

    override fun onStop() {
        dismissAction?.let {
            handler?.removeCallbacks(it)
        }
        super.onStop()
    }

    open fun onLoadingDismissed() {}

    companion object {

        private const val TAG = "com.garlanex.core.base.LoadingDialogFragment"

        fun findLoadingDialog(manager: FragmentManager): LoadingDialogFragment? {
            val dialog = manager.findFragmentByTag(TAG)
            // Returns null if no fragment holds the tag or a different fragment type does.
            return dialog as? LoadingDialogFragment
        }

        fun dismissLoadingDialog(manager: FragmentManager) {
            findLoadingDialog(manager)?.dismiss()
        }

        fun showLoadingDialog(manager: FragmentManager, cancellable: Boolean = false,
                              onCancelListener: DialogInterface.OnCancelListener) {
            // Reusing the tagged fragment stops repeated calls from stacking dialogs. A repeated
            // call only replaces the listener.
            val fragment = findLoadingDialog(manager) ?: LoadingDialogFragment()
            fragment.cancelListener = onCancelListener
            // An already added dialog keeps its cancelability. A later call with cancellable set
            // to true does not change it.
            if (!fragment.isAdded) {
                fragment.isCancelable = cancellable
                // showNow commits immediately, so a following hideDialog can already find the
                // dialog by its tag.
                fragment.showNow(manager, TAG)
            }
        }

    }
}
