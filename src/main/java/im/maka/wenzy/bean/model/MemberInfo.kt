/*
 * Parcelable member status holder; every field is nullable, so callers must handle missing values.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberInfo(
    var isVip: Boolean?,
    var meCardInfo: MeCardInfo?,
    var vipCardInfo: VipCardInfo?,
    var vipName: String?,
) : Parcelable
