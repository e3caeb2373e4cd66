package com.garlanex.user.data.team

import com.garlanex.user.db.bean.Team

/**
 * 团队数据列表
 */
data class TeamsModel(val teams: List<Team>?)
