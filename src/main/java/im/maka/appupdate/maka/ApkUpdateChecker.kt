/*
 * Checks a remote JSON file for a newer APK and shows the update dialog when the offered version
 * is higher than the installed one. check picks the debug or release feed, adding the current time
 * as a query value so every request differs. It hands the download to UpdateConfig.downloader
 * together with an ApkUpdateCheckCallback. The callback parses the reply and compares version
 * codes. Nothing is requested when no downloader is configured. cancel stops a pending check
 * through the shared requestTag.
 */
package im.maka.appupdate.maka

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity

import im.maka.apkupdate.CheckUpdateCallback
import im.maka.apkupdate.UpdateConfig

import org.json.JSONObject

object ApkUpdateChecker {

    // Identifies the update check request so it can be cancelled
    private val requestTag = Any()

    /**
     * Returns the installed version code, or -1 if the package lookup fails; with -1, any parsed
     * update (whose code is nonzero) counts as newer.
     */
    private fun queryVersionCode(context: Context): Long {
        var versionCode: Long = -1
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists only from API 28; older releases expose the int versionCode,
            // widened here to Long.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (ignore: PackageManager.NameNotFoundException) {

        }
        return versionCode
    }

    /**
     * Returns null for an empty body, malformed JSON, a missing key or a wrong type, since any
     * exception from getLong, getString or getBoolean is caught.
     */
    private fun parseResponse(response: String): MakaApkUpdate? {
        if (response.isEmpty()) {
            return null
        }
        return try {
            val jsonObject = JSONObject(response)
            val versionCode = jsonObject.getLong("version_code")
            val versionName = jsonObject.getString("version_name")
            val title = jsonObject.getString("title")
            val content = jsonObject.getString("content")
            val buttonText = jsonObject.getString("button_text")
            val apkUrl = jsonObject.getString("apk_url")
            val md5 = jsonObject.getString("md5")
            val forceUpdate = jsonObject.getBoolean("force_update")
            // All text fields must be non-blank and the version code nonzero, so that the dialog
            // never shows empty texts or gets an unusable URL or checksum.
            if (versionCode != 0L && versionName.isNotBlank() && title.isNotBlank() && content.isNotBlank() && buttonText.isNotBlank() && apkUrl.isNotBlank() && md5.isNotBlank()) {
                MakaApkUpdate(
                    versionCode = versionCode,
                    versionName = versionName,
                    forceUpdate = forceUpdate,
                    title = title,
                    content = content,
                    buttonText = buttonText,
                    apkUrl = apkUrl,
                    md5 = md5)
            } else {
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    fun cancel() {
        UpdateConfig.downloader?.cancel(requestTag)
    }

    fun check(activity: FragmentActivity, debug: Boolean) {
        val url = if (debug) {
            "https://res.vendor.example/app_common/android_update/apk-update-debug.json?ts=${System.currentTimeMillis()}"
        } else {
            "https://res.vendor.example/app_common/android_update/apk-update-release.json?ts=${System.currentTimeMillis()}"
        }
        UpdateConfig.downloader?.checkUpdate(url, ApkUpdateCheckCallback(
            activity
        ), requestTag)
    }

    /**
     * Holds the activity so that, on success, it can read the installed version and use its
     * fragment manager; failures are ignored, so no dialog appears.
     */
    class ApkUpdateCheckCallback(private val activity: FragmentActivity) : CheckUpdateCallback {
        override fun onSuccess(response: String) {
            val update = parseResponse(response)
            val updateVersionCode = update?.versionCode ?: 0L
            val localVersionCode = queryVersionCode(activity)
            // For example, a remote code of 12 against an installed 11 shows the dialog, while an
            // equal 11 shows nothing.
            if (update != null && updateVersionCode > localVersionCode) {
                ApkUpdateDialogFragment.show(activity.supportFragmentManager, update)
            }
        }

        override fun onFailure(throwable: Throwable) {

        }
    }

}
