/*
 * Gson-mapped upgrade options whose public list is empty rather than null when absent.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

data class SuperVipUpgradePackagesModel(
        @SerializedName("customerVip")
        val currentVip: String?,
        @SerializedName("upgradeInfo")
        private val _upgradePackages: List<UpgradePackage>?
) {
    /**
     * A missing or null upgradeInfo yields an empty list from listOf().
     */
    val upgradePackages: List<UpgradePackage>
        get() = _upgradePackages ?: listOf()
}
