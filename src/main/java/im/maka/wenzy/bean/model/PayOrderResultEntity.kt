/*
 * Wraps a response's code, message, success flag and Data payload, made Parcelable by @Parcelize.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayOrderResultEntity(
    val code: Int,
    val data: Data,
    val message: String,
    val success: Boolean
) : Parcelable
