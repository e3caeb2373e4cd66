/*
 * Parcelable wrapper pairing a code, message and success flag with one GoogleOrderResultData
 * record.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoogleOrderResult(
    val code: Int,
    val data: GoogleOrderResultData,
    val message: String,
    val success: Boolean
): Parcelable
