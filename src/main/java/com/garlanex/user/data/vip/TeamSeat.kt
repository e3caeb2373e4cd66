package com.garlanex.user.data.vip

/**
 * 团队席位数
 */
data class TeamSeat(
    val personNum: Int,//席位数
    var select:Boolean//是否选中
)
