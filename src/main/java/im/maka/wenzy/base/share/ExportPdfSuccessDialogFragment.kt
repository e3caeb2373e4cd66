/*
 * A dialog with a title line and a share button. The caller sets the title and the listener on the
 * instance from newInstance before showing it.
 */
package im.maka.wenzy.base.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import im.maka.wenzy.R

/**
 * Tells that an exported PDF was saved, under its file name, and offers to share it.
 */
class ExportPdfSuccessDialogFragment : DialogFragment() {

    private var title: String? = null
    private var onClickListener: View.OnClickListener? = null

    /**
     * Read only in onCreateView, so it must be set before the dialog's view is created.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    /** Runs when the share button is tapped, after the dialog closes. */
    fun setOnClickListener(listener: View.OnClickListener) {
        onClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_export_pdf_success_dialog, container, false).apply {
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<View>(R.id.tv_export_pdf).setOnClickListener { v ->
                dismiss()
                // The tapped share view is passed on as the listener's argument.
                onClickListener?.onClick(v)
            }
        }

    companion object {
        @JvmStatic
        fun newInstance() = ExportPdfSuccessDialogFragment()
    }
}
