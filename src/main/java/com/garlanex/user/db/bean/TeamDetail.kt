/*
 * Room entity for a team's details, read from JSON by Gson, with the admin's fields stored as
 * extra columns of the same row.
 */
package com.garlanex.user.db.bean

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class TeamDetail(
    @PrimaryKey
    val roomId: Int = 0,//Room 主键
    val logo: String?,//队伍头像
    val name: String,//队伍名称
    @SerializedName(value = "uid") val teamUid: String,//队伍id
    @Embedded(prefix = "admin_") val admin: TeamAdmin,//管理员
    val isOverSeats: Boolean,//是否超出座位上限
    val isPersonalAccount: Boolean,//是否个人账号
    val teamMemberTotal: Int,//队伍成员总数
    val isDefaultTeam: Boolean//是否默认队伍
) {
    data class TeamAdmin(
        val accountId: String,
        @SerializedName(value = "thumb") val avatar: String?,//用户头像
        val nickname: String
    )
}
