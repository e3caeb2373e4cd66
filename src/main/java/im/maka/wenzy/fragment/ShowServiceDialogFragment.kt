/*
 * Shows a customer-service QR code fetched from the server and lets the user share its link to
 * WeChat or save the displayed image to the gallery. onViewCreated wires the views and click
 * listeners, then onActivityCreated starts the first fetch, so the views exist before any callback
 * touches them. A successful fetch fills qrCodeUrl, and both buttons stay blocked while it is
 * blank. Saving runs on a worker thread and reports back through messageHandler, and onDestroy
 * cancels the request and drops any queued result.
 */
package im.maka.wenzy.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.common.base.net.BaseObserver
import com.common.base.utils.ImageUtils
import com.common.base.utils.RxSchedulers
import com.common.core.toast.ToastHelper
import com.common.ktex.dp2px
import com.garlanex.core.base.BaseDialogFragment
import com.garlanex.core.constants.HostConfig
import com.garlanex.core.view.loading.LoadingLayout
import com.garlanex.user.data.user.CustomerServiceCodeUrlModel
import com.garlanex.user.data.user.DefaultUserRepo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA
import im.maka.wenzy.R
import im.maka.wenzy.base.share.ShareOrLogin
import im.maka.wenzy.base.share.ShareOrLoginInterface
import io.reactivex.disposables.Disposable

/**
 * 微信客服二维码弹窗。
 *
 * 二维码通过接口异步获取：用一个 [LoadingLayout]（layout_qr）装住 [qrImageView]，请求中转圈、失败时显示重试，
 * 请求完给 ImageView 上图、显示内容。重试就是 [loadQrCode]。
 *
 * 「分享到微信」走 [ShareOrLogin]（[ShareOrLoginInterface]），回调在 [onShareFail] /
 * [onShareSuccess]。「下载二维码」先申请存储读写权限（[RxPermissions]），再在子线程里
 * [saveQrCode]：读 ImageView 当前的 bitmap 存进相册，结果经 [messageHandler] 回主线程
 * 弹 Toast。[hasSaved] 防重复保存。
 */
class ShowServiceDialogFragment : BaseDialogFragment(R.layout.show_service_dialog_fragment, false), ShareOrLoginInterface.OnShareListener {

    /**
     * Receives qrImageView as its content view, so the loading, error and content states all refer
     * to that one image.
     */
    private var loadingLayout: LoadingLayout? = null

    private var qrImageView: ImageView? = null

    /**
     * Overwritten by every loadQrCode call, so only the most recent request is disposed in
     * onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Set only on the main thread after a successful save and never reset, so later download taps
     * only show the "already saved" toast.
     */
    private var hasSaved = false

    private var shareOrLogin: ShareOrLoginInterface? = null

    /**
     * Stays "" until onNext runs, so a tap before the first load or after a failed load only shows
     * the "QR code failed" toast.
     */
    private var qrCodeUrl: String = ""

    /**
     * 接收到 what=0 为保存成功 1 为保存失败
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A save can finish after the dialog is dismissed, and requireContext would throw once
            // the fragment is detached, so late results are dropped here.
            if (!isAdded || context == null) return
            if (msg.what == 0) {
                ToastHelper.showWithDuration(requireContext(), getString(R.string.maka_save_success), 0)
                hasSaved = true
            } else {
                ToastHelper.showWithDuration(requireContext(), getString(R.string.maka_save_fail_try_again), 0)
            }
        }
    }

    override fun onLoadData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val login = ShareOrLogin(requireActivity())
        login.setShowProgress(false)
        // Share results arrive in onShareFail and onShareSuccess below.
        login.setOnShareListener(this)
        shareOrLogin = login
        qrImageView = view.findViewById(R.id.iv_qr)
        loadingLayout = view.findViewById(R.id.layout_qr)
        // 关闭
        val ivClose = view.findViewById<View>(R.id.iv_close)
        ivClose.setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // 把二维码 ImageView 移入 LoadingLayout 作为内容
        (qrImageView?.parent as ViewGroup?)?.removeView(qrImageView)
        qrImageView?.let { loadingLayout?.setContentView(it) }
        loadingLayout?.setRetryAction { loadQrCode() }

        // 分享到微信
        view.findViewById<View>(R.id.iv_share).setOnClickListener { v ->
            if (qrCodeUrl.isBlank()) {
                ToastHelper.showWithDuration(requireContext(), "二维码获取失败", 0)
            } else {
                // Shares the image URL string, not the bitmap on screen.
                shareOrLogin?.share(SHARE_MEDIA.WEIXIN, "客服二维码", qrCodeUrl)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // 下载图片
        val rxPermissions = RxPermissions(this)
        view.findViewById<View>(R.id.iv_download).setOnClickListener { v ->
            if (qrCodeUrl.isBlank()) {
                ToastHelper.showWithDuration(requireContext(), "二维码获取失败", 0)
            }else {
                // requestEachCombined emits one combined result, which is granted only when both
                // read and write are granted.
                rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { permission ->
                    if (permission.granted) {
                        if (!hasSaved) {
                            // Gallery writes are file I/O, so they run off the main thread and the
                            // result comes back as a Handler message.
                            Thread {
                                saveQrCode()
                            }.start()
                        } else {
                            ToastHelper.showWithDuration(requireContext(), getString(R.string.maka_qr_code_have_save), 0)
                        }
                    } else {
                        ToastHelper.showWithDuration(requireContext(), "请先打开存储权限", 0)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 拿到二维码图片地址后，使用 Glide 加载到 [qrImageView]。
     */
    private fun loadQrCode() {
        // Resetting to the spinner here makes a retry after showError look the same as the first
        // load.
        loadingLayout?.showLoading()
        DefaultUserRepo.getInstance()
                .getCustomerServiceCodeUrl(HostConfig.getInstance().getApiv5Url() + "advertisements?names[]=wechat_qrcode")
                .compose(RxSchedulers.ioMainObservable())
                .subscribe(object : BaseObserver<CustomerServiceCodeUrlModel.WeChatQrCode>() {

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: CustomerServiceCodeUrlModel.WeChatQrCode) {
                        // Content is shown as soon as the URL arrives, while Glide is still
                        // fetching the image.
                        loadingLayout?.showContent()
                        qrCodeUrl = t.imageUrl

                        // 200dp is converted to pixels for the device density, and override asks
                        // Glide to size the decoded image to that value.
                        val size = requireContext().dp2px(200f)
                        qrImageView?.let {
                            // With memory and disk caching both off, every load or retry downloads
                            // the image again.
                            Glide.with(requireContext())
                                    .load(t.imageUrl)
                                    .override(size)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(it)
                        }

                    }

                    override fun handleError(e: Throwable?) {
                        loadingLayout?.showError()
                    }
                })
    }

    /**
     * 子线程执行：把 [qrImageView] 当前的 bitmap 存进相册，结果异步通知 [messageHandler]。
     */
    private fun saveQrCode() {
        try {
            // If Glide has not yet set an image, the drawable is null and a null bitmap is passed
            // on; a drawable of another type makes the cast throw, which the catch turns into a
            // failure message.
            val success = ImageUtils.saveImageToGallery(requireContext(), (qrImageView?.drawable as BitmapDrawable?)?.bitmap)
            // 0 and 1 are the only codes messageHandler tells apart: 0 means success, and any
            // other value shows the failure toast.
            messageHandler.sendEmptyMessage(if (success) 0 else 1)
        } catch (e: Exception) {
            messageHandler.sendEmptyMessage(1)
        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fetch starts here, after onViewCreated has set loadingLayout and qrImageView.
        loadQrCode()
    }

    override fun onDestroy() {
        // Disposing stops the request's callbacks, which call requireContext, from running after
        // destruction.
        disposable?.dispose()
        // Clears queued save results; a worker that finishes later can still post, and the isAdded
        // check in the handler drops that message.
        messageHandler.removeMessages(0)
        messageHandler.removeMessages(1)
        super.onDestroy()
    }

    /**
     * msg is ignored, so every failure shows the same generic toast.
     */
    override fun onShareFail(msg: String) {
        ToastHelper.showWithDuration(requireContext(), "分享失败", 0)
    }

    override fun onShareSuccess() {
        ToastHelper.showWithDuration(requireContext(), "分享成功", 0)
    }

}
