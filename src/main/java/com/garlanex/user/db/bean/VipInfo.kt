/*
 * Holds one VIP membership record, read from JSON by Gson and stored by Room as a VipInfo row
 * keyed by customerVipId.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class VipInfo(
        @SerializedName("customer_vip_id") @PrimaryKey val customerVipId: Int,
        @SerializedName("customer_vip_name") val customerVipName: String,
        @SerializedName("start_date") val startDate: String,
        @SerializedName("end_date") val endDate: String,
        val quantity: Int,
        val alias: String,
        @SerializedName("remain_day") val remainDay: Int,
        @SerializedName("auto_renewal") val autoRenewal: Boolean,
        @SerializedName("renewal_product_id") val renewalProductId: String?
)
