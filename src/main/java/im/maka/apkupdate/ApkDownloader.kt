package im.maka.apkupdate

import java.io.File

/**
 * Notes:
 * apk下载器
 *
 */
interface ApkDownloader {
    /**
     * 下载文件
     *
     * @param url url
     * @param targetFile 下载路径
     * @param downloadListener downloadListener
     * @param tag tag
     */
    fun download(
            url: String,
            targetFile: File,
            downloadListener: DownloadListener,
            tag: Any
    )

    /**
     * 检查更新
     *
     * @param url url
     * @param checkUpdateCallback checkUpdateCallback
     * @param tag tag
     */
    fun checkUpdate(
            url: String,
            checkUpdateCallback: CheckUpdateCallback,
            tag: Any
    )

    /**
     * 取消操作。该操作必须与[ApkDownloader.checkUpdate][ApkDownloader.download]的tag相同
     *
     * @param tag tag
     */
    fun cancel(tag: Any)
}
