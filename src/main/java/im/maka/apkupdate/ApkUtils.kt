/*
 * Provides helpers to hash a downloaded file and to hand an APK to the system installer.
 * computeMd5 streams the file through an MD5 digest and returns a lowercase hex string; it reports
 * every failure as an empty string, plus an optional log entry. installApk makes the file
 * readable, builds an ACTION_VIEW intent and picks a content or file URI by API level before
 * starting the installer activity.
 */
package im.maka.apkupdate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object ApkUtils {
    /**
     * 计算文件md5
     *
     * @param targetFile 目标文件
     * @param logger logger
     * @return 文件md5
     */
    fun computeMd5(targetFile: File?, logger: Logger? = null): String {
        // A missing file or a non-regular file, such as a directory, yields "" so callers can
        // compare the result against an expected hash without null checks.
        if (targetFile == null || !targetFile.isFile) {
            logger?.log("targetFile == null || !targetFile.isFile")
            return ""
        }

        val buffer = ByteArray(1024)
        val digest: MessageDigest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            logger?.log("NoSuchAlgorithmException", e)
            return ""
        }

        var output: FileInputStream? = null

        try {
            output = FileInputStream(targetFile)
            var len: Int
            while (output.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            // Signum 1 keeps the digest positive. BigInteger drops leading zero bytes, so a digest
            // starting with 0x0a formats to 31 hex chars, and padStart restores the leading '0' to
            // make 32.
            val result = BigInteger(1, digest.digest()).toString(16).padStart(32, '0')
            logger?.log("the file md5 is $result")
            return result
        } catch (e: IOException) {
            logger?.log("IOException", e)
            return ""
        } finally {
            try {
                output?.close()
            } catch (_: IOException) {
            }
        }
    }

    /**
     * 安装apk文件
     *
     * @param context Activity
     * @param apkFile apk文件
     * @param logger logger
     */
    @SuppressLint("SetWorldReadable")
    fun installApk(context: Activity, apkFile: File, logger: Logger? = null) {
        try {
            apkFile.setExecutable(true, false)
            apkFile.setReadable(true, false)
        } catch (e: Exception) {
            logger?.log("an error occurred.", e)
        }
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Intent.ACTION_VIEW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    apkFile
            )
        } else {
            Uri.fromFile(apkFile)
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }
}
