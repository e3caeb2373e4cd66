/*
 * Inflates the alert layout and wires its single confirm button, and onStart clears the dialog
 * window's background so only the layout's own drawing shows.
 */
package im.maka.wenzy.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import im.maka.wenzy.R

/**
 * Tells that the account could not be deleted. The confirm button closes it, then runs [onConfirm].
 */
class AccountRemoveAlertDialog : DialogFragment() {

    /**
     * A plain field, not saved in the arguments, so an instance the system recreates starts with
     * null and its confirm button only closes it.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_account_remove_alert, container, false).apply {
            findViewById<View>(R.id.tv_confirm).setOnClickListener {
                dismiss()
                onConfirm?.invoke()
            }
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object factory {
        fun newInstance() = AccountRemoveAlertDialog()
    }
}
