/*
 * Inflates the three-field form and wires its confirm button. The listener is held in a plain
 * field, so it must be set before the button is pressed, and it is gone if the system recreates
 * the dialog.
 */
package im.maka.wenzy.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import im.maka.wenzy.R

/**
 * Asks for a page URL and the uid and token to open it as (MainFragment's test button); confirming
 * closes the dialog and hands the three texts on.
 */
class EnterUidTokenDialog : DialogFragment() {

    private var onConfirm: ((url: String, uid: String, token: String) -> Unit)? = null

    fun setOnConfirm(listener: (url: String, uid: String, token: String) -> Unit) {
        onConfirm = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_enter_uid_token, container, false).apply {
            findViewById<View>(R.id.tv_confirm).setOnClickListener {
                // Each field is trimmed, so a field of only spaces arrives as an empty string;
                // nothing is checked before the listener runs.
                val text = { id: Int -> findViewById<EditText>(id).text.toString().trim() }
                dismiss()
                onConfirm?.invoke(text(R.id.et_url), text(R.id.et_uid), text(R.id.et_token))
            }
        }

    companion object factory {
        fun newInstance() = EnterUidTokenDialog()
    }
}
