/*
 * Downloads a work's exported files and saves them where the user can reach them.
 * downloadWithPermission checks the storage permission, then coDownload fetches the file URLs and
 * hands each to downloadImageFile. That step writes the file to app storage, reports progress over
 * RxBus, and then either copies a PDF to Downloads and offers a share dialog or adds an image to
 * the gallery. Object-level fields carry state across these steps: firstUrl picks which download
 * drives the progress bar, while downloadCount and localUrls collect results until the batch count
 * is reached. A separate video path downloads one URL and registers it with MediaStore, using
 * different code before and from Android Q; loadImageInto shows a single PNG with Glide.
 */
package im.maka.wenzy.base.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.common.base.AppState
import com.common.base.utils.KeyValueCache
import com.common.base.utils.ToastUtil
import com.common.net.ApiClient
import com.garlanex.core.RxBus
import com.garlanex.core.utils.permission.PermissionCallback
import com.garlanex.core.utils.permission.PermissionHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import im.maka.wenzy.R
import im.maka.wenzy.base.MakaApplicationLike
import im.maka.wenzy.base.share.ExportPdfSuccessDialogFragment
import im.maka.wenzy.base.utils.http.ApiService
import im.maka.wenzy.bean.model.LoadingProgressEvent

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import cache.CacheDirManager

object MakaDownloadUtil {

    interface UrlCallback{
        fun onUrlReady(url:String)
    }
    /**
     * Receives each non-PDF file through onFileReady as it is saved, then onCompleted once the
     * finished-download count reaches the batch size; PDF downloads call neither.
     */
    interface DownloadFileListener{
        fun onFileReady(file: File)
        fun onCompleted()
    }

    /**
     * URL at index 0 of the latest batch; only that download's progress is posted, so the bar
     * follows one file instead of mixing several.
     */
    private var firstUrl = ""
    /**
     * Gallery locations of saved images, each followed by '#'. It is stored under workId +
     * "_local_urls" when the batch completes and cleared at the start of each non-PDF batch.
     */
    private var localUrls = StringBuffer()
    private val scannedUris = ArrayList<Uri>()

    /**
     * Successful downloads in the current batch: reset to 0 by coDownload and compared with the
     * batch size to detect completion.
     */
    private var downloadCount:Int = 0

    /**
     * 媒体扫描完成后的回调日志
     */
    private fun logScanResult(path: String?, uri: Uri?) {
        StringBuilder().append("通知相册更新->file ")
            .append(path).append(" was scanned seccessfully: ")
            .append(uri)
    }


    /**
     * Runs in the activity's lifecycleScope, so the work is cancelled when the activity is
     * destroyed. It fetches the URL list for the work and type, resets batch state and starts one
     * download per URL. Any exception, including the NullPointerException from a null cache
     * directory, posts progress -99 as the failure signal.
     */
    private fun coDownload(
        activity: AppCompatActivity,
        uid: String,
        workId: String,
        type: String,
        listener: DownloadFileListener? = null
    ){
        activity.lifecycleScope.launch {
            try {
                val response = ApiClient.getInstance().provide(ApiService::class.java)
                    .getDownloadUrls(uid, workId, type = type)
                val cacheDir = CacheDirManager.getInstance().getDir("image")
                if (!cacheDir!!.exists()) {
                    cacheDir.mkdirs()
                }
                downloadCount = 0
                // A PDF export leaves the previously stored image locations in place; only image
                // batches replace them.
                if ("pdf" != type) {
                    //新的下载任务，清除旧的本地地址记录
                    KeyValueCache.getInstance().remove(workId + "_local_urls")
                    localUrls.setLength(0)
                }
                // A null response or URL list ends the coroutine quietly, without the -99 failure
                // event.
                response ?: return@launch
                val items = response.fullUrls ?: return@launch
                // Downloads start in sequence but finish asynchronously in any order. The index
                // goes into the file name, so names within one batch differ.
                items.forEachIndexed{index, url ->
                    if (index == 0){
                        firstUrl = items[index]
                    }
                    downloadImageFile(activity,url, workId, index, type, items.size, listener)
                }

            }catch (e:Exception){
                RxBus.getInstance().post(LoadingProgressEvent(-99))
            }

        }
    }

    /**
     * Requests a single PNG URL on GlobalScope, which is not tied to any lifecycle, and calls
     * trigger only when success equals 1. A null URL is passed on as an empty string. When an
     * exception is caught, the caller gets no callback at all.
     */
    private fun coDownloadUrl(
        uid: String,
        workId: String,
        trigger: (url: String)->Unit = { url-> }
    ){
        GlobalScope.launch {
            try {
                val response = ApiManager.retrofit
                    .create(ApiService::class.java)
                    .getDownloadUrl(uid, worksId = workId, type = "png")
                if (response.success == 1){
                    trigger(response.data?.url?:"")
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Time of the last intermediate progress post, used to limit such posts to one per 100 ms.
     */
    private var lastProgressTime = 0L

    /**
     * Saves one URL to cache/pic under the app's external files directory, named
     * workId_index_millis.type; work w1 at index 2 with type png gives w1_2_<millis>.png. What
     * happens next depends on the listener callbacks below.
     */
    private fun downloadImageFile(
        activity: Activity,
        url: String?,
        workId: String?,
        index: Int,
        type: String,
        allCount: Int,
        listener: DownloadFileListener? = null
    ){
        MakaApplicationLike.getAppContext().apply {
            val fileName = "${workId}_${index}_${System.currentTimeMillis() }.$type"
            StringBuilder().append("保存图片:").append(fileName)
            val filePath = File(getExternalFilesDir(null), "cache/pic" ).absolutePath
            StringBuilder().append("download url: ").append(url)
            StringBuilder().append("download type: ").append(type)
            OkHttpDownloader.getInstance().downloadFile(url,
                filePath,
                fileName,
                object : OkHttpDownloader.FileDownloadListener {

                    // Any single failure posts -99 and leaves downloadCount unchanged, so that
                    // batch never reaches onCompleted.
                    override fun onDownloadFailed(e: Exception) {
                        RxBus.getInstance().post(
                            LoadingProgressEvent(
                                -99
                            )
                        )
                    }

                    override fun onDownloadSuccess(file: File) {
                        downloadCount++
                        val fileName = file.name
                        // The branch is chosen by the saved file's extension, not by the type
                        // argument.
                        if (fileName.endsWith(".pdf")){
                            //弹出 下载成功分享弹窗
                            val exportPdfDialog =
                                ExportPdfSuccessDialogFragment.newInstance()
                            // Destination is the public Downloads directory, with the file named
                            // from AppState.appVersion plus ".pdf"; the dialog title uses the same
                            // name.
                            val pdfPath = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ).absolutePath
                            ).absolutePath + "/" + AppState.appVersion + ".pdf"

                            FileUtil.copyFile(
                                file.absolutePath,
                                pdfPath
                            )
                            exportPdfDialog.setTitle(
                                AppState.appVersion + ".pdf"
                            )
                            exportPdfDialog.setOnClickListener { v -> shareFile(activity, pdfPath, v) }
                            // The dialog needs a fragment manager. With a plain Activity the PDF
                            // is still copied, but no dialog appears.
                            if (activity is FragmentActivity) {
                                exportPdfDialog.show(
                                    activity.supportFragmentManager,
                                    "ExportPdfSuccessFragment"
                                )
                            }
                        }else{
                            FileUtil.saveImageToGallery(activity, file.absolutePath) {
                                localUrls.append(it)
                                localUrls.append("#")
                            }
                            listener?.onFileReady(file)
                            // Completion is judged by count alone: with allCount 3, the third
                            // success, in whatever order, writes localUrls to the cache and calls
                            // onCompleted.
                            if (downloadCount == allCount) {
                                KeyValueCache.getInstance().put(
                                    workId + "_local_urls",
                                    localUrls.toString()
                                )
                                listener?.onCompleted()
                            }
                        }
                    }

                    override fun onDownloading(progress: Int) {

                        if (url == firstUrl){
                            // Maps this file's progress 0–100 onto 40–100 of the bar: 50 becomes
                            // 50 × 0.6 = 30, plus 40 = 70, and 100 becomes 100.
                            val progressModified = (progress * 0.6).roundToInt() + 40;
                            // The final 100 is posted with allCount attached and skips the 100 ms
                            // throttle, so the end event is not dropped.
                            if (progressModified == 100) {
                                RxBus.getInstance().post(
                                    LoadingProgressEvent(
                                        progressModified,
                                        allCount
                                    )
                                )
                            }else if(System.currentTimeMillis() - lastProgressTime > 100) {
                                RxBus.getInstance().post(
                                    LoadingProgressEvent(
                                        progressModified
                                    )
                                )
                                lastProgressTime = System.currentTimeMillis()
                            }
                        }
                    }
                })
        }
    }

    @SensorsDataInstrumented
    private fun shareFile(activity: Activity, filePath: String?, v: View?) {
        var uri: Uri? = FileUtil.findMediaUri(activity, filePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileprovider",
                File(filePath)
            )
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.setDataAndType(uri, "text/plain")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "text/plain"
        // Grants read access on the URI to one fixed external package directly, on top of the
        // flags set on the intent.
        activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val share = Intent.createChooser(intent, "分享到：")
        activity.startActivity(share)
        RxBus.getInstance().post(
            LoadingProgressEvent(
                200
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun getCacheDirectory(context: Context): String {

        return if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            context.cacheDir.path
        } else {
            context.externalCacheDir!!.path
        }
    }

    /**
     * Registers an existing file by absolute path through the DATA column and returns the new
     * content URI, or null for a null file. The duration comes from getVideoDuration, so a missing
     * file records 0 and an unreadable one records the 10 s default.
     */
    fun insertVideoToGallery(videoFile: File?): Uri? {
        if(videoFile == null){
            return null;
        }
        val context = MakaApplicationLike.getAppContext();
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DESCRIPTION, "Maka Video File saved " + System.currentTimeMillis() + " ");
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName())
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName())
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath())
        values.put(MediaStore.Video.Media.SIZE, videoFile.length())
        // DATE_ADDED is stored in seconds, hence the division by 1000.
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Video.Media.DURATION, getVideoDuration(videoFile))

        val newUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri ))
        return newUri
    }


    /**
     * Copies the file's bytes into a new MediaStore entry whose relative path is DCIM, then
     * reports true with the path expected under the public DCIM directory. If insert or
     * openOutputStream returns null, result is never called. Any exception reports false with a
     * null path.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveVideoToMediaStore(context: Context, oldPath: String, targetDirName: String, result: (Boolean, String?) -> Unit) {
        try {
            val oldFile = File(oldPath)
            val values = ContentValues( )
            values.put(MediaStore.Video.Media.DESCRIPTION, "Maka Video File saved " + System.currentTimeMillis() + " ");
            values.put(MediaStore.Video.Media.DISPLAY_NAME, oldFile.name)
            values.put(MediaStore.Video.Media.TITLE, oldFile.name)
            values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(oldPath))
            val relativePath = Environment.DIRECTORY_DCIM
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
            val galleryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val resolver = context.contentResolver
            val newUri = resolver.insert(galleryUri, values)
            if (newUri != null) {
                resolver.openOutputStream(newUri)?.let {
                    val inputStream = FileInputStream(oldFile);
                    inputStream.copyTo(it)
                    inputStream.close()
                    it.close()

                    MediaScannerConnection.scanFile(context, arrayOf(relativePath + "/" + targetDirName), null) { path, uri ->
                        logScanResult(path, uri)
                    }
                    result(true, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath ).absolutePath + "/" + oldFile.name)
                }
            }
        } catch (e: Exception) {
            result(false, null)
        }
    }


    /**
     * Used before Android Q: copies the file into DCIM/MAKA, or into DCIM itself when that
     * subfolder cannot be created, then registers the copy through insertVideoToGallery. Unlike
     * saveVideoToMediaStore, failures here throw to the caller instead of reporting false.
     */
    fun copyVideoToGallery(context: Context, oldPath: String, block: (Boolean, String?) -> Unit) {
        var galleryDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        var galleryPath = File(galleryDir, "MAKA")
        if (!galleryPath.exists() && !galleryPath.mkdirs()) {
            galleryPath = galleryDir
        }
        if (!galleryPath.exists()) {
            throw RuntimeException(context.getString(R.string.msg_error_save_to_gallery))
        }
        val oldFile = File(oldPath)
        val fileName = galleryPath.absolutePath + "/" + oldFile.name
        val fos = FileOutputStream(File(fileName))
        val fis = FileInputStream(oldFile)
        fis.copyTo(fos) //内容copy
        fis.close()
        fos.close()
        insertVideoToGallery(File(fileName))
        block(true, fileName)
    }

    /**
     * Downloads into cache/video under the app's external files directory. The name comes from the
     * URL path through FileNameUtils, with '-' replaced by '_' before making it unique. It throws
     * at once when that directory is null. blockResult receives the outcome of the gallery save,
     * and blockProgress receives every raw progress value, without throttling.
     */
    fun downloadVideo(
        context: Context,
        downLoadUrl: String,
        blockResult: (Boolean, String?) -> Unit, blockProgress: (Int) -> Unit
    ) {
        val uri = Uri.parse(downLoadUrl)
        val fileName = FileNameUtils.getRemoteFileName(uri.path ?: "")
        val fileDir = context.getExternalFilesDir(null) ?: throw Exception("MediaFile Not Found")
        val filePath = fileDir.absolutePath + "/cache/video"
        val saveFileName = FileNameUtils.getUniqueFileName(filePath, fileName.replace("-", "_"))
        OkHttpDownloader.getInstance().downloadFile(
            downLoadUrl,
            filePath,
            saveFileName,
            object : OkHttpDownloader.FileDownloadListener{
                override fun onDownloadFailed(e: Exception?) {
                    blockResult(false, null)
                }

                // A null file produces no result callback at all.
                override fun onDownloadSuccess(file: File?) {
                    file?.let{
                        StringBuilder().append("onDownloadSuccess : ").append(it.name)
                        // From Android Q the copy must go through MediaStore; older versions write
                        // to DCIM directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveVideoToMediaStore(
                                context,
                                it.absolutePath,
                                it.name,
                                blockResult
                            )
                        } else {
                            copyVideoToGallery(context, it.absolutePath, blockResult)
                        }
                    }
                }

                override fun onDownloading(progress: Int) {
                    StringBuilder().append("onDownloading  ").append(progress)
                    blockProgress(progress)
                }
            }
        )

    }


    /**
     * Entry point for work downloads: starts coDownload at once if WRITE_EXTERNAL_STORAGE is
     * already held, otherwise after the user grants it. A denial only shows a toast, and no
     * download starts.
     */
    fun downloadWithPermission(
        activity: AppCompatActivity,
        uid: String,
        workId: String,
        type: String,
        downloadFileListener: DownloadFileListener? = null
    ){
        if (!PermissionHelper.getInstance()
                .hasPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.getInstance()
                .requestPermissions(activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    object : PermissionCallback(){
                        override fun onDenied(permission: String) {
                            ToastUtil.showToast("拒绝外部存储权限会导致该功能无法使用，请在手机设置中打开maka的存储权限")
                        }

                        override fun onGranted() {
                            coDownload(activity, uid, workId, type, downloadFileListener)
                        }
                    })

        } else {
            coDownload(activity, uid, workId, type, downloadFileListener)
        }
    }

    /**
     * Loads the work's PNG preview into iv. Nothing is shown when the URL request fails or success
     * is not 1.
     */
    fun loadImageInto(
        activity: Activity,
        uid: String,
        workId: String,
        iv: ImageView
    ){
        coDownloadUrl(uid, workId, trigger = {url->
            activity.runOnUiThread {
                Glide.with(activity)
                    .load(url)
                    .into(iv)
            }

        })
    }

    /**
     * Returns 0 for a missing file and otherwise the metadata duration in milliseconds. If reading
     * throws, or the value is null, the !! throws inside the try and the 10 000 ms default is
     * kept.
     */
    fun getVideoDuration(filePath: File): Long { // 获取视屏文件的时长
        if (!filePath.exists()) {
            return 0
        }
        var videoDuration: Long = 10 * 1000 //default 10s
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(filePath.absolutePath)
                val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                videoDuration = duration!!.toLong()
            } catch (ignored: Exception) {
            }
        }
        return videoDuration
    }


    fun getMimeType(path: String?): String { // 获取 mimetype
        if (path == null) {
            return "*/*"
        }

        val mediaMetadataRetriever = MediaMetadataRetriever()
        return try {
            mediaMetadataRetriever.setDataSource(path)
            val mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            mimeType ?: "*/*"
        } catch (ignored: Exception) {
            "*/*"
        } finally {
            mediaMetadataRetriever.release()
        }
    }
}
