/*
 * Immutable record of a membership package's ids, counts, per-day price and optional current VIP
 * details.
 */
package com.garlanex.user.data.vip

data class AppendMemberPackage(
        val lastOrderPackageId: Int,
        val vipId: Int,
        val total: Int,
        val quantity: Int,
        val currentVipSurplusDays: Int,
        val vipBuyType: Int,
        val packagePricePerDay: Float,
        val currentVipInfo: CurrentVipInfo?
) {
}
