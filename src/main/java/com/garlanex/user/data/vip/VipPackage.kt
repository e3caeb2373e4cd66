/*
 * Describes one purchasable VIP package, read by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable.
 */
package com.garlanex.user.data.vip

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor, so selected is written into the
 * parcel too; as the only var, it can be flipped in place without copying.
 */
@Parcelize
data class VipPackage(
    @SerializedName("canContract") val canContract: Boolean,
    @SerializedName("canTrial") val canTrial: Boolean,
    @SerializedName("contract_price") val contractPrice: Int,
    @SerializedName("contract_quantity") val contractQuantity: Int,
    @SerializedName("contract_trial_day") val contractTrialDay: Int,
    @SerializedName("corner") val corner: String,
    @SerializedName("corner_text") val cornerText: String,
    @SerializedName("customer_vip_id") val customerVipId: Int,
    @SerializedName("customer_vip_package_id") val customerVipPackageId: Int,
    @SerializedName("is_auto_renewal") val isAutoRenewal: Boolean,
    @SerializedName("name") val name: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("total") val total: Int,
    var selected: Boolean
): Parcelable
