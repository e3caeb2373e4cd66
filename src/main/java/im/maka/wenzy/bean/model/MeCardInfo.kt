/*
 * Carries two nullable, mutable card text values that can be passed through a Parcel.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MeCardInfo(
        var vipCardTipsText: String?,
        var vipCardTitleText: String?
) : Parcelable
