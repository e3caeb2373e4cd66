/*
 * Parcelable holder of one integer num; Parcelize generates the parcel read and write code.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserWordsEntity(
    val num:Int
) : Parcelable
