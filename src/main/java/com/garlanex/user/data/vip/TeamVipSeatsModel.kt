/*
 * Gson wrapper whose "quantity" JSON object deserializes into a TeamVipSeats seat list.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

data class TeamVipSeatsModel(
    @SerializedName("quantity")
    val seats: TeamVipSeats
)
