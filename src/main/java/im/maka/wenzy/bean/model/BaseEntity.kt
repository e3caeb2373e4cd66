/*
 * Parcelable response pair: data as a raw string and code as an integer defaulting to -1.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseEntity(@SerializedName("data") val data: String = "", @SerializedName("code") val code: Int = -1) : Parcelable
