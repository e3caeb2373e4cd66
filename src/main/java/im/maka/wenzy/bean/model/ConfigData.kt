/*
 * Carries version, dialog, store URL and flag settings as nullable strings that can be passed
 * through a Parcel.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Any argument left out defaults to an empty string rather than null, and flags stay strings, not
 * booleans.
 */
@Parcelize
data class ConfigData(
    val reviewVersion: String? = "",
    val forceVersion: String? = "",
    val forceTitle: String? = "",
    val forceContent: String? = "",
    val currentVersion: String? = "",
    val title: String? = "",
    val content: String? = "",
    val storeUrl: String? = "",
    val dateDuration: String? = "",
    val button_text: String? = "",
    val bindPhoneOpen: String? = "",//是否开启手机绑定
    val bindPhoneCanBack: String? = "",//手机绑定是否允许回退
    val showCJSAd: String? = ""//是否展示广告
    ):Parcelable
