/*
 * Parcelable holder of three required non-null strings: regType, verifyCode and loginid.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BindPhoneBody (var regType:String,var verifyCode:String,var loginid:String): Parcelable
