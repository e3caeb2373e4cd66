/*
 * Builds and shows the app's dialogs and returns as soon as they are on screen; each answer
 * arrives later, on the main thread, through the caller's listeners. The privacy dialog uses the
 * app's own layout and style. The confirm, permission and plain dialogs all go through the one
 * AlertDialog builder in showConfirmDialog. The progress dialog is a cancellable spinner handed
 * back so the caller can dismiss it when the work ends.
 */
package im.maka.wenzy.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.common.base.view.ProgressDialog
import android.view.View
import android.widget.TextView
import im.maka.wenzy.PrivacyBindings
import im.maka.wenzy.R

/**
 * The app's small confirm dialogs.
 */
object DialogHelper {

    /**
     * Asks for consent to the service agreement and privacy policy. The answer goes to callback
     * (true = agree) after the dialog closes; back or an outside tap close it without an answer.
     * Without a context nothing is shown.
     */
    @JvmStatic
    fun showPrivacyDialog(context: Context?, callback: (Boolean) -> Unit) {
        // A null context returns before anything is built, so callback never runs.
        context ?: return
        val dialog = Dialog(context, R.style.dialog)
        dialog.setContentView(R.layout.dialog_privacy)
        // This must follow setContentView, because findViewById on a Dialog only searches the
        // content set there.
        PrivacyBindings.bindDialogPrivacy(dialog.findViewById<TextView>(R.id.tv_content), true)
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // Dismissing before the callback lets the callback open another dialog or finish the
            // activity while this one is already gone.
            dialog.dismiss()
            callback(false)
        }
        dialog.findViewById<View>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
            callback(true)
        }
        dialog.show()
    }

    /** A titled message with a cancel and a confirm button; each button closes it, then runs its listener. */
    @JvmStatic
    fun showConfirmDialog(
        context: Context, title: String, message: String, negativeText: String, positiveText: String,
        onNegative: DialogInterface.OnClickListener, onPositive: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeText, onNegative)
        .setPositiveButton(positiveText, onPositive)
        .show()

    /** The explanation shown before a system permission request. */
    @JvmStatic
    fun showPermissionDialog(
        context: Context, title: String, message: String, negativeText: String, positiveText: String,
        onNegative: DialogInterface.OnClickListener, onPositive: DialogInterface.OnClickListener
    ) = showConfirmDialog(context, title, message, negativeText, positiveText, onNegative, onPositive)

    /**
     * Shows the same two-button dialog as showConfirmDialog and returns that call's AlertDialog.
     */
    @JvmStatic
    fun showDialog(
        context: Context, title: String, message: String, negativeText: String, positiveText: String,
        onNegative: DialogInterface.OnClickListener, onPositive: DialogInterface.OnClickListener
    ) = showConfirmDialog(context, title, message, negativeText, positiveText, onNegative, onPositive)

    /** A spinner shown while work runs; back cancels it and runs onCancel. */
    @JvmStatic
    fun showProgressDialog(context: Context, onCancel: DialogInterface.OnCancelListener): ProgressDialog =
        ProgressDialog(context).apply {
            // Without setCancelable(true), the back key could not cancel the dialog, so onCancel
            // would never fire from it.
            setCancelable(true)
            setOnCancelListener(onCancel)
            // The dialog is shown inside apply, so it is already on screen when the caller gets
            // it; the caller must dismiss it when the work ends.
            show()
        }
}
