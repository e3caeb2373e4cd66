/*
 * Shows a QR code built from a string passed in the launching intent, and lets the user save that
 * image to the photo album. The bitmap is generated once off the main thread and cached in
 * qrBitmap, so both the display and later saves reuse it. Each save reports back as a message code
 * to a handler that shows a toast.
 */
package im.maka.wenzy.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.common.base.utils.ImageUtils
import com.common.base.utils.QrCodeUtils
import com.common.base.utils.ToastUtil

import im.maka.wenzy.R
import im.maka.wenzy.base.activity.TBaseActivity
import im.maka.wenzy.databinding.ActivityQrCodeBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class QRCodeActivity : TBaseActivity<ActivityQrCodeBinding>() {

    companion object Launcher {

        const val URL_EXTRA = "url"

        /**
         * 打开二维码页面
         *
         * @param activity 启动页面的 Activity
         * @param url 二维码内容
         */
        fun start(activity: Activity, url: String?) {
            // The content travels only as an intent extra. A null url is still put, and initView
            // then shows an error toast and closes the page.
            val intent = Intent(activity, QRCodeActivity::class.java)
            intent.putExtra(URL_EXTRA, url)
            activity.startActivity(intent)
        }
    }

    /**
     * The no-argument Handler constructor runs while the activity is built, so the handler binds
     * to the main looper and its toasts run on the main thread even though saves finish on a
     * background dispatcher.
     */
    private val handler: Handler = SaveResultHandler()

    private var qrBitmap: Bitmap? = null

    /**
     * Set as soon as a save is started, before its result is known, so even after a failed save,
     * later taps show the already-saved notice.
     */
    private var saved: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code
    }

    override fun onInitialize() {
    }

    override fun initView() {
        if (url.isNullOrEmpty()) {
            ToastUtil.showResource(R.string.maka_exception_data_please_try)
            finish()
            return
        }
    }

    override fun initData() {
        // A null bitmap leaves the view untouched.
        lifecycleScope.launch(Dispatchers.Default) {
            loadQrCode()?.also { bitmap ->
                lifecycleScope.launch(Dispatchers.Main) {
                    Glide.with(this@QRCodeActivity).load(bitmap).into(dataBinding.ivLogo)
                }
            }
        }
        dataBinding.buttonAction.setOnClickListener {
            onSaveClick(it)
        }
        dataBinding.ivQrCode.setOnClickListener {
            onCloseClick(it)
        }
    }

    val url: String?
        get() = intent.getStringExtra(URL_EXTRA)

    /**
     * 加载二维码
     */
    suspend fun loadQrCode(): Bitmap? {
        // Returns the cached bitmap when present; otherwise builds it from url and caches it. A
        // null result is not cached, so the next call tries again.
        return lifecycleScope.async(Dispatchers.Default) {
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtils.createQrCode(this@QRCodeActivity, url)
            }
            qrBitmap
        }.await()
    }


    fun saveQrCode() {
        if (!saved) {
            lifecycleScope.launch(Dispatchers.Default) {
                val success = ImageUtils.saveBitmapToAlbum(this@QRCodeActivity, loadQrCode())
                val message = Message()
                // Code 0 means saved and 1 means failed; SaveResultHandler turns these into the
                // matching toast.
                message.what = if (success) 0 else 1
                handler.sendMessage(message)
            }
            saved = true
        } else {
            ToastUtil.showResourceNow(R.string.maka_qr_code_have_save)
        }
    }

    override fun getPageType(): String? {
        return null
    }

    override fun getPageViewParams(): HashMap<String, String>? {
        return null
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        saveQrCode()
    }

    private class SaveResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ToastUtil.showResourceNow(
                if (msg.what == 0) R.string.maka_save_success else R.string.maka_save_fail_try_again
            )
        }
    }
}
