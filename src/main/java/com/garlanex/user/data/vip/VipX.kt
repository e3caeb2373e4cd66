/*
 * Holds one VIP entry parsed by Gson; the JSON key "isLengthLimit" fills textLengthLimit, and
 * every other key matches its property name.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

data class VipX(
    val customerVipId: Int,
    val endTime: String,
    val iconUrl: String,
    val bgUrl: String,
    val name: String,
    val startTime: String,
    val status: Int,
    val subscribe: String,
    val trial: String,
    @SerializedName("isLengthLimit")
    val textLengthLimit: Boolean
)
