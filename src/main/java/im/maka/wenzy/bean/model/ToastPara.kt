/*
 * Wraps one nullable message; @Parcelize generates its Parcelable implementation.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ToastPara(
    var message: String? = null
) : Parcelable
