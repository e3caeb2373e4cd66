/*
 * Parcelable holder that nests AppControlInfo entries beside two flags.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * With no arguments: empty list, code 0, needBindPhone true.
 */
@Parcelize
data class AppMainToggleBridge(
	val app: List<AppControlInfo>? = ArrayList(),
	val appAiToggleCode: Int = 0,
	val needBindPhone: Boolean = true
) : Parcelable
