/*
 * Parcelable, immutable data class of three strings named test, staging and onLine, each
 * defaulting to an empty string.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainPageUrl(
    val test : String="",
    val staging : String="",
    val onLine : String=""
): Parcelable
