/*
 * Parcelable request body where mobile and type must be given, while the four other string fields
 * default to empty when omitted.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewSendCodeBody(var mobile: String,
                           var type: String,
                           var lotNumber: String = "",
                           var passToken: String = "",
                           var genTime: String = "",
                           var captchaOutput: String = "",
) : Parcelable
