package com.garlanex.user.data.team

/**
 * Team Info 的数据模型
 */
data class TeamInfoModel(val teamInfo: TeamInfo)
