package im.maka.wenzy.utils

import android.app.Dialog
import android.content.Context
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
        context ?: return
        val dialog = Dialog(context, R.style.dialog)
        dialog.setContentView(R.layout.dialog_privacy)
        PrivacyBindings.bindDialogPrivacy(dialog.findViewById<TextView>(R.id.tv_content), true)
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            callback(false)
        }
        dialog.findViewById<View>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
            callback(true)
        }
        dialog.show()
    }
}
