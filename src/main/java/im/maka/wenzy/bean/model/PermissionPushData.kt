/*
 * Parcelable flag whose JSON key is "enable", held as a string that defaults to "0".
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class PermissionPushData(
    @SerializedName("enable")
    var enable: String = "0"
) : Parcelable
