/*
 * Holds eight required non-null strings, one per named activity status; @Parcelize generates the
 * Parcel write and read code.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivityStatusMap(
	val offlined: String,
	val over: String,
	val pause: String,
	val planning: String,
	val running: String,
	val terminated: String,
	val timeError: String,
	val unknowError: String
): Parcelable
