/*
 * Parcelable Gson data holder that maps the JSON "all" array of integer seat counts onto allSeats.
 */
package com.garlanex.user.data.vip

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamVipSeats(
    @SerializedName("all")
    val allSeats:List<Int>
):Parcelable{

}
