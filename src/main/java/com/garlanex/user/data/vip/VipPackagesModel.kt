/*
 * Holds the VIP package offers parsed by Gson, one per JSON key, and exposes each one through a
 * getter that insists the key was present and non-null.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

/**
 * Vip Packages 套餐
 */
data class VipPackagesModel(
    // 高级Vip
    @SerializedName("senior")
    private val _seniorVip: VipPackageModel?,

    // 超级Vip
    @SerializedName("super")
    private val _superVip: VipPackageModel?,

    // 团队高级Vip
    @SerializedName("multi_senior")
    private val _teamSeniorVip: VipPackageModel?,

    // 团队超级Vip
    @SerializedName("multi_super")
    private val _teamSuperVip: VipPackageModel?,

    // 个人开发者
    @SerializedName("person")
    private val _personVip: VipPackageModel?,

    // 初创开发者
    @SerializedName("merchant")
    private val _merchantVip: VipPackageModel?,

    // 企业开发者
    @SerializedName("business")
    private val _businessVip: VipPackageModel?
) {
    /**
     * Each getter rereads its backing field on every access and throws IllegalArgumentException
     * from requireNotNull when it is null, so a response without "business" still parses and only
     * fails here.
     */
    val businessVip: VipPackageModel
        get() = requireNotNull(_businessVip)

    val merchantVip: VipPackageModel
        get() = requireNotNull(_merchantVip)

    val personVip: VipPackageModel
        get() = requireNotNull(_personVip)

    val seniorVip: VipPackageModel
        get() = requireNotNull(_seniorVip)

    val superVip: VipPackageModel
        get() = requireNotNull(_superVip)

    val teamSeniorVip: VipPackageModel
        get() = requireNotNull(_teamSeniorVip)

    val teamSuperVip: VipPackageModel
        get() = requireNotNull(_teamSuperVip)
}
