/*
 * Shows an update offer built from a MakaApkUpdate, then downloads, verifies and installs the APK.
 * show passes the update through the fragment arguments as a Serializable, and onCreate reads it
 * back before onViewCreated uses it. The update button starts a download into the cache directory
 * and swaps itself for a progress bar. On success the file's MD5 is compared with the published
 * value before installation is started. Dismissing the dialog cancels any download still tagged
 * with requestTag. A forced update hides the close button, and the dialog can never be cancelled
 * by back press or an outside touch.
 */
package im.maka.appupdate.maka

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton

import im.maka.apkupdate.ApkUtils
import im.maka.apkupdate.DownloadListener
import im.maka.apkupdate.UpdateConfig

import java.io.File

class ApkUpdateDialogFragment : DialogFragment() {

    companion object {
        private const val tag = "ApkUpdateDialog"
        private const val argKey = "arg_maka_apk_update"

        // Identifies this dialog's download so it can be cancelled on dismiss
        private val requestTag = Any()

        fun show(
            fm: FragmentManager,
            apkUpdate: MakaApkUpdate
        ) {
            val fragment = ApkUpdateDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(argKey, apkUpdate)
            fragment.arguments = bundle
            // Closing is left to the close icon, which only optional updates show.
            fragment.isCancelable = false
            fragment.show(fm, tag)
        }
    }

    private lateinit var makaApkUpdate: MakaApkUpdate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast if the arguments are missing or hold another type, because every later step
        // reads this field.
        makaApkUpdate = requireNotNull(arguments?.getSerializable(argKey) as? MakaApkUpdate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both calls must happen before the view is attached, so that the layout's own background
        // and header are the only ones shown.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.apk_update_dialog_fragment, container, false)
    }

    /**
     * Runs on every dismissal, including the one after a successful download, so the tag no longer
     * has a live request.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        UpdateConfig.downloader?.cancel(requestTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title).text = makaApkUpdate.title
        requireView().findViewById<TextView>(R.id.tv_content).text = makaApkUpdate.content
        val btnUpdate = requireView().findViewById<MaterialButton>(R.id.btn_update)
        btnUpdate.text = makaApkUpdate.buttonText

        // Only optional updates can be closed, through the close icon and its divider line.
        if (!makaApkUpdate.forceUpdate) {
            requireView().findViewById<View>(R.id.line).isVisible = true

            requireView().findViewById<ImageView>(R.id.iv_close).apply {
                isVisible = true
                setOnClickListener {
                    dismiss()
                }
            }
        } else {
            requireView().findViewById<View>(R.id.line).isVisible = false
            requireView().findViewById<ImageView>(R.id.iv_close).isVisible = false
        }

        // Every download overwrites the same file name in the cache directory.
        val apkFile = File(activity?.cacheDir, "target.apk")
        btnUpdate.setOnClickListener {
            requireView().findViewById<MaterialButton>(R.id.btn_update).isVisible = false
            requireView().findViewById<ProgressBar>(R.id.progress_bar).isVisible = true
            requireView().findViewById<TextView>(R.id.tv_progress).isVisible = true

            UpdateConfig.downloader?.download(makaApkUpdate.apkUrl, apkFile, object : DownloadListener {
                override fun onSuccess(apk: File) {
                    // An optional update closes at once. A forced one restores the button, so the
                    // dialog stays open and the user can start again if installation is left.
                    if (!makaApkUpdate.forceUpdate) {
                        dismiss()
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.btn_update).isVisible = true
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).isVisible = false
                        requireView().findViewById<TextView>(R.id.tv_progress).isVisible = false
                    }
                    // Only install when the downloaded file matches the published checksum
                    val calMd5 = ApkUtils.computeMd5(apkFile, UpdateConfig.logger)
                    if (calMd5 == makaApkUpdate.md5) {
                        activity?.let {
                            ApkUtils.installApk(it, apk, UpdateConfig.logger)
                        }
                    } else {
                        Toast.makeText(context, "Apk校验失败!", Toast.LENGTH_SHORT).show()
                    }
                }

                // progress is shown both as the bar value and as text, for example 42 becomes
                // "42%".
                override fun onProgress(progress: Int) {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                    requireView().findViewById<TextView>(R.id.tv_progress).text = "$progress%"
                }

                // Restores the update button so that the user can retry, and shows a short toast.
                override fun onFailure(throwable: Throwable) {
                    requireView().findViewById<MaterialButton>(R.id.btn_update).isVisible = true
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).isVisible = false
                    requireView().findViewById<TextView>(R.id.tv_progress).isVisible = false
                    Toast.makeText(context, "下载失败，请重试～", Toast.LENGTH_SHORT).show()
                }
            }, requestTag)
        }
    }

}
