/*
 * Holds an order id and its receipt text as a Parcelable data class, with Parcelize generating the
 * parcel code.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommitGoogleData(val orderId: String,
                            val receipt: String
):Parcelable
