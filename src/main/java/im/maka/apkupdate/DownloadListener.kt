/*
 * Receives download progress as a whole percentage, then either the finished file or the failure
 * that ended the download.
 */
package im.maka.apkupdate

import java.io.File

interface DownloadListener {
    /**
     * 下载成功回调
     *
     * @param apk 下载文件
     */
    fun onSuccess(apk: File)

    /**
     * 下载失败回调
     *
     * @param throwable 抛出的异常
     */
    fun onFailure(throwable: Throwable)

    /**
     * 进度回调
     *
     * @param progress 进度
     */
    fun onProgress(progress: Int)
}
