/*
 * Holds a user's VIP state parsed by Gson, mapping the JSON key isAndroidCanTrial onto canTrial.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

data class Vip(
    val paid: Boolean,
    val status: Int,
    @SerializedName("isAndroidCanTrial") val canTrial: Boolean,
    val vipList: List<VipX>
)
