package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 认证信息
 */
@Parcelize
data class CheckType(
    var check_type:String?="",
    var check_scheme:String?=""
):Parcelable
