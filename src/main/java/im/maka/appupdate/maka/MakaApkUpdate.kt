package im.maka.appupdate.maka

import java.io.Serializable

/**
 * Carries one parsed update offer; Serializable lets it travel in fragment arguments.
 */
data class MakaApkUpdate(
    val versionCode: Long,
    val versionName: String,
    val forceUpdate: Boolean,
    val title: String,
    val content: String,
    val buttonText: String,
    val apkUrl: String,
    val md5: String
) : Serializable
