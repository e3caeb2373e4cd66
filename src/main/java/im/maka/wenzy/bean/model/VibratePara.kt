/*
 * Parcelable holder of a mutable, nullable Long time that defaults to zero, not null.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VibratePara(
    var time: Long? = 0
) : Parcelable
