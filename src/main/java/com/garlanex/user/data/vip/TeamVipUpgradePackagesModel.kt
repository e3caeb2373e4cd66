package com.garlanex.user.data.vip

/**
 * 团设餐升级套餐页面结构
 */
data class TeamVipUpgradePackagesModel (
    val currentVipInfo: CurrentVipInfo?,
    val packages: List<UpgradeVipPackage>?,
)
