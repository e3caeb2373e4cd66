/*
 * Groups a VIP tier's packages with its trial and upgrade flags, parsed by Gson and passed as a
 * Parcelable.
 */
package com.garlanex.user.data.vip

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipPackageModel(
    @SerializedName("canTrial") val canTrial: Boolean,
    @SerializedName("canUpgrade") val canUpgrade: Boolean,
    @SerializedName("corner_text") val cornerText: String,
    @SerializedName("customer_vip_id") val customerVipId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("packages") private val _vipPackages: List<VipPackage>?,
    @SerializedName("trialType") val trialType: String
) : Parcelable {
    /**
     * requireNotNull throws IllegalArgumentException on each read if packages was null after
     * parsing.
     */
    val vipPackages: List<VipPackage> get() = requireNotNull(_vipPackages)
}
