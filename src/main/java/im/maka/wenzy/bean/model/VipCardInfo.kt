/*
 * Parcelable holder of one mutable, nullable statusText; Parcelize generates its parcel code.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipCardInfo(
    var statusText: String?
) : Parcelable
