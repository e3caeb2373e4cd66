/*
 * Parcelable pair of a single url and a url list that defaults to an empty ArrayList.
 */
package im.maka.wenzy.bean.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SaveImage(
    var url: String? = "",
    var urls: List<String> = arrayListOf()
) : Parcelable
