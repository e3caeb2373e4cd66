package im.maka.wenzy.bean.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable but default to non-null empty values.
 */
@Parcelize
data class AppControlInfo(
	val app_version: String? = "",
	val app_channel: List<String>? = ArrayList()
) : Parcelable
