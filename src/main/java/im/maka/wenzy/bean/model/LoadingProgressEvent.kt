/*
 * Parcelable, mutable progress holder whose progress defaults to 0 and size to 1; both may also be
 * set to null.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class LoadingProgressEvent
    (
    var progress: Int? = 0,
    var size: Int? = 1
) : Parcelable
