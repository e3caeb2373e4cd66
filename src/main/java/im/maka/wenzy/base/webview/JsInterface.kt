/*
 * Serves as the app-side bridge for a web page: appInvoke receives each JsPara sent from the page,
 * matches its type, and either runs native work itself or passes the call on to imp. The native
 * work covers sharing, file and image saving, reading local photos, routing to screens, and
 * opening customer service. Results go back to the page as a script string of the form
 * window.<callback>(json), run with evaluateJavascript on the main thread. The constructor wires a
 * SharePresenter to a progress dialog that this class owns. A "link" share fills jsCallback and
 * needFloatViewEveBridge, and the resume observer registered in init reads and clears them.
 */
package im.maka.wenzy.base.webview

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.common.base.RefBean
import com.common.core.gson.GsonProvider
import com.common.base.router.internal.RouterManager
import com.common.base.router.services.webview.JumpProvider
import com.common.base.template.bean.MyProjectModel
import com.common.base.utils.ChannelUtils
import com.common.base.utils.TextFileSaver
import com.common.base.utils.ToastUtil
import com.common.base.view.ProgressDialog
import com.common.core.sharepref.SharePrefs
import com.common.webview.JsPara
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.garlanex.core.constants.HostConfig
import com.garlanex.core.utils.permission.PermissionCallback
import com.garlanex.core.utils.permission.PermissionHelper
import com.garlanex.user.data.user.DefaultUserRepo
import com.tbruyelle.rxpermissions2.RxPermissions

import im.maka.wenzy.Presenter.SharePresenter
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.Base64Utils
import im.maka.wenzy.base.share.ShareUtil
import im.maka.wenzy.base.utils.FileUtil
import im.maka.wenzy.base.utils.MainThreadHandler
import im.maka.wenzy.base.utils.NotificationChecker
import im.maka.wenzy.base.utils.OkHttpDownloader
import com.common.base.utils.AppInfoUtils
import im.maka.wenzy.base.view.IShareBaseView
import im.maka.wenzy.bean.model.ImageBean
import im.maka.wenzy.bean.model.PhotoBean
import im.maka.wenzy.bean.model.RoutePara
import im.maka.wenzy.bean.model.SaveImage
import im.maka.wenzy.bean.model.SelectedPhotoBean
import im.maka.wenzy.bean.model.ShareInfo
import im.maka.wenzy.bean.model.ShareInfo2
import im.maka.wenzy.utils.DialogHelper
import im.maka.xuanbao.wxapi.WxApiHelper

import java.io.File
import java.net.URLDecoder

/**
 * Every platform object comes from imp: the activity, the WebView and its settings. Types that
 * this class does not handle are passed on to imp.appInvoke.
 */
class JsInterface(override val imp: JsInterfaceImp) : PayJsInterface() {

    /**
     * Created once in init. It is nullable only because it is assigned after construction. All
     * share and image-save work in appInvoke calls into it with ?., so a null presenter turns
     * those calls into no-ops.
     */
    var sharePresenter: SharePresenter? = null
    /**
     * Created on the first showDialog and reused afterwards, so the presenter's show and hide
     * calls always act on the same dialog instance.
     */
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Resolved from the router on first use and then cached. The NONE mode skips locking, and the
     * value is only read inside the MKRouter branch of appInvoke.
     */
    private val mJumpProvider: JumpProvider by lazy(LazyThreadSafetyMode.NONE) {
        RouterManager.getInstance().buildOptionsForPath("/provider/jumpProvider").navigate() as JumpProvider
    }
    // 是否需要在下次回到app时回调对应js方法
    private var needFloatViewEveBridge: Boolean = false
    /**
     * Holds a complete script such as window.cb({"enable":"1"}), built by the "link" share branch.
     * The resume observer runs it only while needFloatViewEveBridge is set.
     */
    private var jsCallback: String? = null

    /**
     * The order matters: webSettings and the observer depend only on imp, but the presenter's
     * callbacks need context, which is read through imp each time it is used.
     */
    init {
        webSettings = imp.getWebView().settings
        // The observer is attached to the host activity's lifecycle, so it fires on every resume
        // of that activity, not only after a share.
        imp.getContext().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // The flag is cleared before the callback is posted. Later resumes therefore do
                // nothing until another "link" share sets it again.
                if (needFloatViewEveBridge) {
                    needFloatViewEveBridge = false
                    // The script runs 500 ms after resume rather than at once. If the WebView is
                    // null at that point, the post is skipped.
                    imp.getWebView()?.postDelayed({
                        // evaluateJavascript exists only from API 19, so older devices never get
                        // the callback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // The field is copied into a local value so the null and length checks
                            // and the evaluate call all see the same string.
                            val cb = jsCallback
                            if (!cb.isNullOrEmpty() && cb.length > 1) {
                                try {
                                    // No result callback is passed, so the value the script
                                    // returns is dropped. A Throwable thrown by the call is caught
                                    // and ignored.
                                    imp.getWebView()?.evaluateJavascript(cb, null)
                                } catch (ex: Throwable) {
                                    // a failed callback is ignored
                                }
                            }
                        }
                    }, 500)
                }
            }
        })
        // Adapts the presenter's view callbacks to this class. Success is a no-op, failure shows a
        // toast of the message, and the dialog methods manage mProgressDialog.
        sharePresenter = SharePresenter(this.context, object : IShareBaseView {
            override fun onShareSuccess() {

            }

            override fun hideDialog() {
                // Dismisses only a dialog that exists and is showing, so an early or repeated hide
                // does nothing.
                if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
            }

            override fun onShareFail(msg: String?) {
                ToastUtil.showToast(msg)
            }

            override fun showDialog(listener: DialogInterface.OnCancelListener?) {
                // The dialog is built lazily with the host activity as context, and later calls
                // only reconfigure it.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog(this@JsInterface.context)
                }
                // The user can cancel the dialog only when a cancel listener is supplied. A null
                // listener makes it cancel-proof and also removes any listener set by an earlier
                // call.
                mProgressDialog?.setCancelable(listener != null)
                mProgressDialog?.setOnCancelListener(listener)
                mProgressDialog?.show()
            }
        })
        // Share login setup runs once per JsInterface, right after the presenter exists.
        sharePresenter!!.initShareLogin()
    }

    /**
     * Dispatches on jsPara.type. jsCbFnName is the page-side function that receives any result, as
     * window.<jsCbFnName>(...). Parse errors from Gson in most branches are not caught here and
     * propagate out of this method.
     */
    override fun appInvoke(jsPara: JsPara) {
        // A missing callback name leaves this empty, and the name is still inserted into every
        // script built below.
        var jsCbFnName = ""
        if (jsPara.jsCbFnName != null) {
            jsCbFnName = jsPara.jsCbFnName?: ""
        }
        when (jsPara.type) {
            "MKShare" -> {
                // The payload is parsed first as ShareInfo. If that throws, for example because a
                // field has a JSON shape ShareInfo does not accept, it is parsed again as
                // ShareInfo2 and copied field by field. If the second parse also fails, the error
                // escapes appInvoke.
                val type = object : TypeToken<ShareInfo>() {}.type
                val shareInfo: ShareInfo
                shareInfo = try {
                    GsonProvider.getInstance().gson.fromJson(jsPara.params, type) as ShareInfo
                } catch (e: Throwable) {
                    val jsonObject = GsonProvider.getInstance().gson.fromJson(jsPara.params, object : TypeToken<ShareInfo2>() {}.type) as ShareInfo2
                    // ShareInfo2's single platforms value becomes a one-element list, and a null
                    // value becomes a list holding one empty string.
                    ShareInfo(jsonObject.type,  jsonObject.isCircle, jsonObject.url, jsonObject.title, jsonObject.content, jsonObject.format, jsonObject.thumb, jsonObject.fileName, arrayListOf(jsonObject.platforms ?: ""), jsonObject.shareType, jsonObject.urls)
                }
                // The type field picks one of four flows: "wechat" shares a link without an image,
                // "images" downloads and shares the first URL, "link" shares a project model, and
                // "file" shares a text file or a downloaded file.
                if (shareInfo.type == "wechat") {
                    // A null isCircle counts as false.
                    ShareUtil.shareUrlToWxNoImage(this.context, shareInfo.url, shareInfo.title, shareInfo.content, shareInfo.isCircle?: false)
                } else if (shareInfo.type == "images" && !shareInfo.urls.isNullOrEmpty()) {
                    // Maps shareType to the presenter's platform code: "wechat" is 0,
                    // "wechatTimeline" is 1, and every other value, null included, is 5. Only
                    // urls[0] is shared, even when several URLs are sent.
                    val mPlatform: Int = when (shareInfo.shareType) {
                        "wechat" -> 0
                        "wechatTimeline" -> 1
                        else -> 5
                    }
                    // Without storage permission, an explanation dialog appears first. Cancel does
                    // nothing, and Authorize calls downloadAndShare directly without requesting
                    // the permission here.
                    if (!PermissionHelper.getInstance().hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogHelper.showPermissionDialog(this.context, "宣宝申请文件访问权限",
                                "以便您能够将图片、文件等下载保存到本地以防丢失，拒绝或取消权限不影响其他服务",
                                "取消", "授权", DialogInterface.OnClickListener { dialog, which ->
                        }, DialogInterface.OnClickListener { dialog, which ->
                            sharePresenter?.downloadAndShare(mPlatform, shareInfo.title, shareInfo.urls!![0])
                        })
                    } else {
                        sharePresenter?.downloadAndShare(mPlatform, shareInfo.title, shareInfo.urls!![0])
                    }
                }
                else if (shareInfo.type == "link") {
                    // The callback script is built now, so it reports notification state as of the
                    // share, not as of the return. Enabled gives {"enable":"1"} and disabled gives
                    // {"enable":"0"}, both as strings.
                    jsCallback = "window.${jsCbFnName}({\"enable\":\"${if (NotificationChecker.areNotificationsEnabled(context)) 1 else 0}\"})"
                    // Tells the resume observer to run jsCallback the next time the activity
                    // resumes, such as when the user comes back from the share target.
                    needFloatViewEveBridge = true
                    // Called from both Glide outcomes, with the bitmap or with null, so the
                    // project share always goes ahead whether or not the thumbnail loads.
                    val listener = { bitmap: Bitmap? ->
                        kotlin.run {
                            // The model is filled from fixed constants plus the logged-in uid and
                            // the page's title, content, thumb and url. This model is what the
                            // presenter shares.
                            val shareModel = MyProjectModel()
                            shareModel!!.secondaryCategoryId = "7"
                            shareModel!!.setType("maka")
                            shareModel!!.setEditorVersion("7")
                            shareModel!!.setUid(DefaultUserRepo.getInstance().loginUid)
                            shareModel!!.setTitle(shareInfo.title)
                            shareModel!!.setDescription(shareInfo.content)
                            shareModel!!.setFirstImage(shareInfo.thumb)
                            shareModel!!.setViewerUrl(shareInfo.url)
                            // The codes differ from the "images" branch: "system" is 5, "wechat"
                            // is 0, "wechatTimeline" is 1, "qq" is 2, and unknown values fall back
                            // to 0 instead of 5.
                            val mPlatform = when (shareInfo.shareType) {
                                "system" -> 5
                                "wechat" -> 0
                                "wechatTimeline" -> 1
                                "qq" -> 2
                                else -> {
                                    0
                                }
                            }
                            // Code 5 goes to shareProject with the title, and every other code
                            // goes to shareProjectWithPermission. Without storage permission the
                            // same choice waits behind the explanation dialog's Authorize button.
                            if (!PermissionHelper.getInstance().hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogHelper.showPermissionDialog(this.context, "宣宝申请文件访问权限",
                                        "以便您能够将图片、文件等下载保存到本地以防丢失，拒绝或取消权限不影响其他服务",
                                        "取消", "授权", DialogInterface.OnClickListener { dialog, which ->
                                }, DialogInterface.OnClickListener { dialog, which ->
                                    if (mPlatform == 5) {
                                        sharePresenter?.shareProject(shareModel.getTitle(), shareModel)
                                    } else {
                                        sharePresenter?.shareProjectWithPermission(mPlatform, shareModel)
                                    }
                                })
                            } else if (mPlatform == 5) {
                                sharePresenter?.shareProject(shareModel.getTitle(), shareModel)
                            } else {
                                sharePresenter?.shareProjectWithPermission(mPlatform, shareModel)
                            }
                        }

                    }
                    // The thumbnail is loaded as a bitmap and tied to the activity through
                    // Glide.with. Glide delivers these callbacks on the main thread, and a null or
                    // broken thumb URL ends in onLoadFailed.
                    Glide.with(this.context).asBitmap().load(shareInfo.thumb).into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            listener(null)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            listener(resource)
                        }
                    })
                } else if (shareInfo.type == "file") {
                    // An empty url means the text in content is written to a file locally.
                    // Otherwise the file at url is downloaded and then shared.
                    val url = shareInfo.url
                    if (url.isNullOrEmpty()) {
                        // RxPermissions is built from the activity and asked for write access on
                        // the main thread. Denial shows a toast and writes nothing.
                        MainThreadHandler.runOnMainThread{
                            val rxPermissions = RxPermissions(this@JsInterface.context)
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted: Boolean ->
                                if (granted) {
                                    // The pattern is the two characters backslash and n, not a
                                    // newline. For example, the content text line1\nline2 with a
                                    // literal backslash gives ["line1", "line2"], and a null
                                    // content gives a null list.
                                    val contentList: List<String>? = shareInfo.content?.split("\\n")
                                    // The file goes into a fixed subfolder of the public DCIM
                                    // directory.
                                    val savePath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Acme").absolutePath //导出到公共图片文件夹
                                    // The name falls back to <millis>.<format> when fileName is
                                    // null or empty. For example, format "txt" gives a name like
                                    // <millis>.txt, and a null format turns into the text "null".
                                    TextFileSaver.save(savePath + "/" + (if (shareInfo.fileName.isNullOrEmpty()) "${System.currentTimeMillis()}.${shareInfo.format}" else shareInfo.fileName), contentList, object : TextFileSaver.Callback {
                                        // Only a file that exists is shared. Failure and progress
                                        // callbacks are left empty, so a failed save gives no
                                        // feedback.
                                        override fun onDownloadSuccess(file: File?) {
                                            if (file != null && file.exists()) {
                                                val sharePath = file.path
                                                val shareUri: Uri = if (Build.VERSION.SDK_INT >= 24) {
                                                    FileProvider.getUriForFile(this@JsInterface.context, "${this@JsInterface.context.packageName}.fileprovider", File(sharePath))
                                                } else {
                                                    Uri.fromFile(File(sharePath))
                                                }
                                                val shareIntent = Intent(Intent.ACTION_SEND)
                                                // These flags pass read and write access on the
                                                // content URI to whichever app the user picks in the
                                                // chooser.
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                                shareIntent.setDataAndType(shareUri, "text/plain")
                                                //授权微信读取URI权限
                                                this@JsInterface.context?.grantUriPermission("com.tencent.mm", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                // The URI also travels as EXTRA_STREAM, which is
                                                // where ACTION_SEND receivers look for an attached
                                                // file.
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                                                shareIntent.type = "text/plain"
                                                // Wrapping the intent in a chooser makes the system
                                                // show the target list every time instead of using a
                                                // remembered default.
                                                this@JsInterface.context?.startActivity(Intent.createChooser(shareIntent, "分享到："))
                                            }
                                        }

                                        override fun onDownloadFailed(e: Exception?) {
                                        }

                                        override fun onDownloading(progress: Int) {
                                        }
                                    })
                                } else {
                                    ToastUtils.showLong("获取存储权限失败")
                                }
                            }
                        }
                    } else {
                        // Downloads into the same DCIM subfolder under fileName, then hands the
                        // file to ShareUtil with a fixed package name as target. Download failure
                        // and progress are ignored.
                        val savePath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Acme").absolutePath //导出到公共图片文件夹
                        val downloader: OkHttpDownloader = OkHttpDownloader.getInstance()
                        downloader.downloadFile(url, savePath, shareInfo.fileName, object : OkHttpDownloader.FileDownloadListener {
                            override fun onDownloadSuccess(file: File?) {
                                ShareUtil.shareFile2Platform(this@JsInterface.context, file, "com.tencent.mm")
                            }
                            override fun onDownloadFailed(e: Exception?) { }
                            override fun onDownloading(progress: Int) { }
                        })
                    }
                }
            }
            "MkFileDownload" -> {//需要先申请权限
                // Expects JSON shaped like MKFileDownload. A fileData starting with "data:" is
                // decoded as a binary file and saved to the gallery or Downloads. Anything else is
                // treated as CSV text and written to Downloads.
                val data = jsPara.params

                // Bad or missing JSON gives null instead of throwing. The code then takes the text
                // branch with a null content list.
                val fileDownloads: MKFileDownload? = runCatching {
                    val type = object : TypeToken<MKFileDownload>() {}.type
                    GsonProvider.getInstance().gson.fromJson(data, type) as MKFileDownload
                }.getOrNull()
                val fileData = fileDownloads?.fileData
                if (fileDownloads != null && fileData != null && fileData.startsWith("data:")) {
                    // A timestamp prefix keeps repeated saves apart. For example, filename "a.png"
                    // becomes <millis>_a.png, and a missing filename gives <millis>_null.
                    val outputFileName = "${System.currentTimeMillis()}_${fileDownloads.filename}"
                    // The data URI is first decoded into the app's own external files directory
                    // under cache/file. Writing there needs no storage permission, so this step
                    // runs before any permission check.
                    val downloadFile = FileUtil.saveBase64Image(fileData, outputFileName, File(MakaApplicationLike.getAppContext().getExternalFilesDir(null), "cache/file").absolutePath)
                    // A var captured by the closures below, and read when the toast picks its
                    // message.
                    var success = false
                    if (downloadFile != null) {
                        // Images go to the media library and all other files are copied to public
                        // Downloads. The choice is made from the decoded file's path.
                        val isPicture: Boolean = FileUtil.isImageFile(downloadFile.absolutePath)
                        // Without permission, an explanation dialog appears first, and Authorize
                        // then asks the system. Cancel leaves the decoded copy in the app cache
                        // and saves nothing.
                        if (!PermissionHelper.getInstance().hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogHelper.showPermissionDialog(this.context, "宣宝申请文件访问权限",
                                "以便您能够将图片、文件等下载保存到本地以防丢失，拒绝或取消权限不影响其他服务",
                                "取消", "授权", DialogInterface.OnClickListener { dialog, which ->
                                }, DialogInterface.OnClickListener { dialog, which ->
                                    PermissionHelper.getInstance().requestPermission(this.context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback() {
                                        override fun onGranted() {
                                            if (isPicture) { // 媒体库
                                                // saveImageToGallery reports a string, and null or
                                                // empty counts as failure.
                                                FileUtil.saveImageToGallery(this@JsInterface.context, downloadFile.absolutePath) {
                                                    if (it == null || it.isEmpty()) {
                                                        success = false
                                                    } else {
                                                        success = true
                                                    }
                                                }
                                            } else { // 下载文件夹
                                                // The copy keeps the timestamped name, so Downloads
                                                // receives for example <millis>_report.pdf.
                                                val dstPath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath).absolutePath + "/" + downloadFile.name
                                                success = FileUtil.copyFile(downloadFile.absolutePath, dstPath)
                                            }
                                            ToastUtil.showToast(if (success) "保存成功" else "保存失败，请重试")
                                        }
                                        override fun onDenied(permission: String) {
                                            ToastUtils.showLong("保存失败！因为没有读写存储的权限\n请在系统权限设置中找到宣宝app开启存储权限")
                                        }
                                    })
                                })
                        } else {
                            // When permission is already held, the same save still runs through
                            // requestPermission and its onGranted callback.
                            PermissionHelper.getInstance().requestPermission(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback(){
                                override fun onGranted() {
                                    kotlin.run {
                                        if (isPicture) { // 媒体库
                                            FileUtil.saveImageToGallery(this@JsInterface.context, downloadFile.absolutePath) {
                                                if (it == null || it.isEmpty()) {
                                                    success = false
                                                } else {
                                                    success = true
                                                }
                                            }
                                        } else { // 下载文件夹
                                            val dstPath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath).absolutePath + "/" + downloadFile.name
                                            success = FileUtil.copyFile(downloadFile.absolutePath, dstPath)
                                        }
                                        ToastUtil.showToast(if (success) "保存成功" else "保存失败，请重试")
                                    }
                                }
                                override fun onDenied(permission: String) {
                                    ToastUtils.showLong("保存失败！因为没有读写存储的权限\n请在系统权限设置中找到宣宝app开启存储权限")
                                }
                            })
                        }
                    }
                } else {
                    // The text branch also splits on literal backslash-n sequences, so each
                    // segment becomes one line in the file.
                    val contentList: List<String>? = fileDownloads?.fileData?.split("\\n")
                    val savePath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath).absolutePath//导出到公共文件夹
                    // The file is always named with a .csv suffix: filename + <millis>.csv. For
                    // example, "report" gives report<millis>.csv, and an empty filename gives
                    // <millis>.csv.
                    TextFileSaver.save(savePath + "/" + (if (fileDownloads?.filename.isNullOrEmpty()) "" else fileDownloads?.filename?: "") + "${System.currentTimeMillis()}.csv", contentList, object : TextFileSaver.Callback {
                        override fun onDownloadSuccess(file: File?) {
                            if (file != null && file.exists()) {
                                // Success reports the full saved path. Both a missing file and a
                                // failed save show the retry toast.
                                ToastUtil.showSuccess("已保存到${file.path}")
                            } else {
                                ToastUtil.showToast("保存失败，请重试")
                            }
                        }

                        override fun onDownloadFailed(e: Exception?) {
                            ToastUtil.showToast("保存失败，请重试")
                        }

                        override fun onDownloading(progress: Int) {
                        }
                    })
                }
            }
            "MKPhotoSelected" -> {
                // assetId is a local file path. The file is sent back as a base64 data URI in
                // {"originData": "..."}, and a null assetId sends an empty string.
                val type = object : TypeToken<SelectedPhotoBean>() {}.type
                val imageBean = GsonProvider.getInstance().gson.fromJson(jsPara.params, type) as SelectedPhotoBean
                val originFile = File(imageBean.assetId)
                // The image check uses the canonical path, with links and ".." resolved. A
                // non-image returns silently, so the page gets no callback.
                if (imageBean.assetId != null && !FileUtil.isImageFile(originFile.canonicalPath)) {
                    return
                }
                // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. Larger files show a toast and
                // send no callback.
                if (originFile.exists() && originFile.length() > 20 * 1024 * 1024) {
                    ToastUtils.showLong("图片过大")
                    return
                }
                // The data prefix always says image/jpeg, whatever the file's real format.
                val js = "window.${jsCbFnName}({\"originData\":" + "\"" +(if (imageBean.assetId != null) "data:image/jpeg;base64," + Base64Utils.encodeFile(originFile) else "") + "\"})"
                // WebView calls must run on the UI thread, so the script is posted there.
                MainThreadHandler.runOnMainThread {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imp.getWebView()?.evaluateJavascript(js, null)
                    }
                }
            }
            "MKPhotoList" -> {
                // Pages through local photos with start and limit, optionally inside albumId. A
                // null albumId is passed as an empty string.
                val type = object : TypeToken<PhotoBean>() {}.type
                val photoBean: PhotoBean = GsonProvider.getInstance().gson.fromJson(jsPara.params, type) as PhotoBean
                val start = photoBean.start
                val limit = photoBean.limit
                val albumId = photoBean.albumId
                // If write access is missing, both storage permissions are requested with request
                // code 999 and the page gets no callback for this call. The page has to ask again
                // after granting.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 999)
                } else {
                    // The JSON array is built by hand. Two photos give
                    // [{"image":"a","assetId":"1"},{"image":"b","assetId":"2"}], and a null or
                    // empty list gives [].
                    val photoList : List<ImageBean>? = imp.getPhotoListNew(start, limit, albumId?: "")
                    val sb = StringBuffer()
                    sb.append("[")
                    photoList?.forEachIndexed { index, image ->
                        val imageDto = image
                        sb.append("{\"image\":").append("\"${imageDto.image}\",")
                            .append("\"assetId\":").append("\"${imageDto.assetId}\"")
                                .append("}")
                        // A comma is added after every item except the last, which keeps the array
                        // valid.
                        if (index < photoList.size - 1) {
                            sb.append(",")
                        }
                    }
                    sb.append("]")

                    val js = "window.${jsCbFnName}(" + sb.toString() + ")"

                    MainThreadHandler.runOnMainThread {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            imp.getWebView()?.evaluateJavascript(js, null)
                        }
                    }
                }
            }
            "MKRouter" -> {
                // An "APPLETS" route opens a mini program. Any other route parses refInfo into
                // RefBean and picks a screen from the URL's host and path joined together.
                val type = object : TypeToken<RoutePara>() {}.type
                val routePara: RoutePara = GsonProvider.getInstance().gson.fromJson(jsPara.params, type) as RoutePara
                if (routePara.type == "APPLETS") {
                    if (!routePara.url?.contains("https")!!) {
                        var url = routePara.url
                        if (url!!.startsWith("wxmini://")) {
                            url = url.replace("wxmini://", "/")
                        }
                        WxApiHelper.openMiniProgram(url)
                    }
                } else {
                        // Gson returns null for a null refInfo string, so refBean is nullable. It
                        // is attached to extras only when present.
                        val refBean = GsonProvider.getInstance().gson.fromJson(routePara.refInfo, RefBean::class.java)
                        val routeUrl = routePara.url
                        if (routeUrl != null) {
                        val uri = Uri.parse(routeUrl)
                        when (uri.host + uri.path) {
                            "home/activity/activityPage" -> {
                                // Everything after the last "?" is passed on as one string. For
                                // example, ...activityPage?id=3 gives "id=3". A URL without "?"
                                // passes the whole URL.
                                val params = routeUrl.split("?").last()
                                if (params.isNotEmpty()) {
                                    mJumpProvider.openWithBundle(context, Bundle().apply { putString("params", params) })
                                }
                            }
                            "store/comment" -> {
                                AppInfoUtils.openStoreComment(this@JsInterface.context)
                            }
                            "home/mine/setting" -> {
                                // Opens the settings screen with an empty extras bundle.
                                ARouter.getInstance().build("/mine/settingActivity").with(Bundle().apply {  }).navigation()
                            }
                            "home/homePage" -> {
                                // Always goes to tab position 0.
                                mJumpProvider.openWithBundle(context, Bundle().apply { putInt("tabPosition", 0) })
                            }
                            "materialShoppingList" -> {
                            }
                            "home/Tab" -> {
                                val tabIndex = uri.getQueryParameter("tabIndex")?: ""
                                // A missing or non-integer tabIndex, such as "two", leaves the
                                // bundle empty, so the jump provider gets no tabPosition.
                                mJumpProvider.openWithBundle(context, Bundle().apply { tabIndex.toIntOrNull()?.let { putInt("tabPosition", it) } })
                            }
                            "home/vip/vipPage" -> {
                                // Missing tracking parameters become empty values in the built
                                // page URL rather than being left out.
                                val parentPageTypeParams = uri.getQueryParameter("parent_page_type")
                                val refPageIdParams =  uri.getQueryParameter("ref_page_id")
                                val pageInstIdParams =  uri.getQueryParameter("page_inst_id")
                                ARouter.getInstance()
                                        .build("/activity/webViewActivity").with(Bundle().apply {
                                    // The target page URL is built from the configured host, the
                                    // logged-in uid, full-screen flags and the three tracking
                                    // values.
                                    putString("url", (HostConfig.getInstance().xuanbaoUrl + "mobile/vip?appid=gov&uid="
                                            + DefaultUserRepo.getInstance().loginUid) + "&is_full_screen=1" + "&isStatusBarFull=1"
                                            + "&parent_page_type=${parentPageTypeParams?:""}"
                                            + "&ref_page_id=${refPageIdParams?:""}"
                                            + "&page_inst_id=${pageInstIdParams?:""}")
                                    // Every query parameter is also copied into extras. "url" is
                                    // skipped so that a parameter with that name cannot overwrite
                                    // the page URL put above.
                                    for (paraName in uri.queryParameterNames) {
                                        if (paraName == "url") {
                                            continue
                                        }
                                        putString(paraName, uri.getQueryParameter(paraName))
                                    }
                                    refBean?.run {
                                        putParcelable("refBean", refBean)
                                    }
                                }).navigation()
                            }
                            "home/vip/vipActivity" -> {
                                // Same pattern as vipPage, but it targets the popup page, adds
                                // templateType and does not set isStatusBarFull.
                                val templateTypeParams = uri.getQueryParameter("templateType")
                                val parentPageTypeParams = uri.getQueryParameter("parent_page_type")
                                val refPageIdParams =  uri.getQueryParameter("ref_page_id")
                                val pageInstIdParams =  uri.getQueryParameter("page_inst_id")
                                ARouter.getInstance()
                                        .build("/activity/webViewActivity").with(Bundle().apply {
                                    putString("url", (HostConfig.getInstance().xuanbaoUrl + "mobile/vip-popup?appid=gov&uid="
                                            + DefaultUserRepo.getInstance().loginUid) + "&is_full_screen=1"
                                            + "&templateType=${templateTypeParams?:""}"
                                            + "&parent_page_type=${parentPageTypeParams?:""}"
                                            + "&ref_page_id=${refPageIdParams?:""}"
                                            + "&page_inst_id=${pageInstIdParams?:""}")
                                    for (paraName in uri.queryParameterNames) {
                                        if (paraName == "url") {
                                            continue
                                        }
                                        putString(paraName, uri.getQueryParameter(paraName))
                                    }
                                    refBean?.run {
                                        putParcelable("refBean", refBean)
                                    }
                                }).navigation()
                            }
                            "h5Share" -> {
                                // Sharing needs a bound phone number. Without one, the login
                                // screen opens in bind mode and the share page is not shown.
                                val phoneNum: String? = DefaultUserRepo.getInstance().getLoginUser()?.auths?.phone?.loginid
                                val notBind = phoneNum.isNullOrEmpty()
                                if (notBind) {
                                    RouterManager.getInstance().buildOptionsForPath("/login/loginActivity")
                                            .withExtras(Bundle().apply { putBoolean("isBindMode", true) }).navigate()
                                } else {
                                    ARouter.getInstance()
                                            .build("/activity/webViewActivity").with(Bundle().apply {
                                                // workId and needVip are read from the route's query
                                                // string. A missing value becomes an empty string.
                                                putString("url", (HostConfig.getInstance().xuanbaoUrl + "mobile/share?works_id="
                                                        + (uri.getQueryParameter("workId") ?: "")
                                                        + "&needVip=" + (uri.getQueryParameter("needVip") ?: "")
                                                        + "&appid=gov&uid=" + DefaultUserRepo.getInstance().loginUid) + "&is_full_screen=1")
                                                for (paraName in uri.queryParameterNames) {
                                                    if (paraName == "url") {
                                                        continue
                                                    }
                                                    putString(paraName, uri.getQueryParameter(paraName))
                                                }
                                                refBean?.run {
                                                    putParcelable("refBean", refBean)
                                                }
                                            }).navigation()
                                }
                            }
                            "posterShare" -> {
                                // Unlike h5Share, the download page opens with no phone-binding
                                // check.
                                ARouter.getInstance().build("/activity/webViewActivity").with(Bundle().apply {
                                    putString("url", (HostConfig.getInstance().xuanbaoUrl + "mobile/download?works_id="
                                            + (uri.getQueryParameter("workId") ?: "")
                                            + "&needVip=" + (uri.getQueryParameter("needVip") ?: "")
                                            + "&appid=gov&uid=" + DefaultUserRepo.getInstance().loginUid) + "&is_full_screen=1")
                                    for (paraName in uri.queryParameterNames) {
                                        if (paraName == "url") {
                                            continue
                                        }
                                        putString(paraName, uri.getQueryParameter(paraName))
                                    }
                                    refBean?.run {
                                        putParcelable("refBean", refBean)
                                    }
                                }).navigation()
                            }
                            else -> {
                                // An explicit "URL" type, or any URL containing "http", which also
                                // covers https, opens in the web view. Other URLs are treated as
                                // router paths.
                                if ("URL" == routePara.type || routeUrl.contains("https") || routeUrl.contains("http")) {
                                    ARouter.getInstance().build("/activity/webViewActivity").with(Bundle().apply {
                                        // URLs starting with "http" are URL-decoded once, so %2F
                                        // becomes / and a + becomes a space. routePara.url is
                                        // replaced only when decoding changed it.
                                        if (routePara.url?.startsWith("http")?: false) {
                                            val unUrl = URLDecoder.decode(routePara.url, "utf-8")
                                            if (unUrl != routePara.url) { routePara.url = unUrl }
                                        }
                                        putString("url", routePara.url)
                                        for (paraName in uri.queryParameterNames) {
                                            if (paraName == "url") {
                                                continue
                                            }
                                            putString(paraName, uri.getQueryParameter(paraName))
                                        }
                                        refBean?.run {
                                            putParcelable("refBean", refBean)
                                        }
                                    }).navigation()

                                    // The counter counts web navigations up to 2 and then stops.
                                    // The notice shows only during those first two, and only on
                                    // one distribution channel, but the counter moves on every
                                    // channel.
                                    val cacheShowShit = SharePrefs.getInt(MakaApplicationLike.getAppContext(), "Safe_Toast_Show", 0)
                                    if (cacheShowShit < 2) {
                                        if (ChannelUtils.getChannelId(MakaApplicationLike.getAppContext()) == "oppo") {
                                            ToastUtil.showToast("宣宝专注于提高写作效率，禁止利用文本生成和改写等功能从事违法相关活动！")
                                        }
                                        SharePrefs.putInt(MakaApplicationLike.getAppContext(), "Safe_Toast_Show", (cacheShowShit + 1))
                                    }
                                } else {
                                    ARouter.getInstance()
                                            .build((if (uri.path?.contains("homePage")?: false) "/${uri.host}${uri.path}" else uri.path))
                                            .with(Bundle().apply {
                                                for (paraName in uri.queryParameterNames) {
                                                    if (paraName == "url") {
                                                        continue
                                                    }
                                                    putString(paraName, uri.getQueryParameter(paraName))
                                                }
                                                refBean?.run {
                                                    putParcelable("refBean", refBean)
                                                }
                                            }).run {
                                                 // The homePage routes reuse the top instance and may
                                                 // start a new task, so returning home does not stack
                                                 // another copy.
                                                 if (uri.path?.contains("homePage")?: false) { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK) }
                                                navigation()
                                    }
                                }
                            }
                        }
                        }
                }
            }
            "MkOpenAppKefu" -> { // 打开客服
                // The host activity's support FragmentManager is handed to the helper that opens
                // the customer-service view.
                val fragmentManager: FragmentManager = (imp.getContext().supportFragmentManager)
                WxApiHelper.openKefu(fragmentManager)
            }
            "MKSaveImage" -> {
                val type = object : TypeToken<SaveImage>() {}.type
                // A null params string makes Gson return null, and a null or empty urls list skips
                // the whole branch.
                val imageBean: SaveImage? = GsonProvider.getInstance().gson.fromJson(jsPara.params, type) as SaveImage?
                if (!imageBean?.urls.isNullOrEmpty()) {
                    val urls = imageBean!!.urls
                    if (!PermissionHelper.getInstance().hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogHelper.showPermissionDialog(this.context, "宣宝申请文件访问权限",
                                "以便您能够将图片、文件等下载保存到本地以防丢失，拒绝或取消权限不影响其他服务",
                                "取消", "授权", DialogInterface.OnClickListener { dialog, which ->
                        }, DialogInterface.OnClickListener { dialog, which ->
                            PermissionHelper.getInstance().requestPermission(this.context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback(){
                                override fun onGranted() {
                                    // Every URL is downloaded through the presenter, one call
                                    // each, with an empty title.
                                    for (url in urls) {
                                        sharePresenter?.downloadAndShareImage("", url)
                                    }
                                }
                                override fun onDenied(permission: String) {
                                    ToastUtils.showLong("保存失败！因为没有读写SD卡权限\n请在系统权限设置中找到Acme开启存储权限")
                                }
                            })
                        })

                    } else {
                        // As in the other save flows, a permission already held still goes through
                        // requestPermission, and the downloads start in onGranted.
                        PermissionHelper.getInstance().requestPermission(this.context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback(){
                            override fun onGranted() {
                                for (url in urls) {
                                    sharePresenter?.downloadAndShareImage("", url)
                                }
                            }
                            override fun onDenied(permission: String) {
                                ToastUtils.showLong("保存失败！因为没有读写SD卡权限\n请在系统权限设置中找到Acme开启存储权限")
                            }
                        })
                    }
                }
            }
            "MKFeatureSupportList" -> {
                // Serialises to ["h5_preview_first"], so the page receives
                // window.<cb>(["h5_preview_first"]).
                val featureSupportJsonList = Gson().toJson(JsonArray().apply { add("h5_preview_first") }).toString()
                val js = "window.${jsCbFnName}(" + featureSupportJsonList + ")"
                MainThreadHandler.runOnMainThread {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imp.getWebView().evaluateJavascript(js, null)
                    }
                }
            }
            else  -> {
                // Every type not matched above, including names in bridgeList such as MKToast or
                // MKBack, is handled by imp.
                imp.appInvoke(jsPara)
            }
        }
    }

    /**
     * Returns the bridge type names this interface reports to its base class. The spellings must
     * match the when branches above exactly, including "MkFileDownload".
     */
    override fun bridgeList(): ArrayList<String> {
        return arrayListOf("MKRouter",
                "MKLifecycle",
                "MKShare",
                "MkFileDownload",
                "MKToast",
                "MKBack",
                "MKUserInfo",
                "MKAppVersion",
                "MKVibrate",
                "MKSaveImage",
                "MKAlbumList",
                "MKPhotoList",
                "MKFeatureSupportList",
                "MKPhotoSelected",
                "MKCamera",
                "MKAlbumAuthStatus",
                "MKAlbumAuthSetting",
                "MKLog",
                "MKLogBaseInfo",
                "MKTypeCheck",
                "MKLogOut",
                "MKSupportAi")
    }

    /**
     * Read through imp on every access, so it always reflects imp's current activity.
     */
    override val context: FragmentActivity
        get() = imp.getContext()

    /**
     * Returns the URL schemes this interface reports to its base class, currently only
     * "makacommand".
     */
    override fun schemeList(): ArrayList<String> {
        return arrayListOf("makacommand")
    }

    /**
     * Sets the debug flag and stores uid and token together in infoArray, both fields of the base
     * class.
     */
    fun setDebug(debug: Boolean, uid: String, token: String) {
        isDebug = debug
        infoArray = arrayOf<String>(uid, token)
    }
    /**
     * Gson target for MkFileDownload params. Both fields default to null, so keys missing from the
     * JSON stay null.
     */
    data class MKFileDownload(
        var fileData: String? = null,
        var filename: String? = null
    )
}
