/*
 * Room entity for one team membership, keyed by the team uid, with JSON names such as is_admin and
 * canSwitch mapped onto clearer field names.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class Team(
    @PrimaryKey @SerializedName("uid") val teamUid: String,
    @SerializedName("is_admin") val isAdmin: Boolean,
    val logo: String?,
    val name: String,
    @SerializedName("nickname") val memberNickname: String,
    @SerializedName("canSwitch") val canSwitchTo: Boolean,
    /** 是否为当前用户的默认团队 */
    val isDefaultTeam: Boolean,
    @Ignore
    var teamVip: TeamVip?,
    @Ignore
    var userVip: List<TeamVip>?
) {
    constructor(
        teamUid: String,
        isAdmin: Boolean,
        logo: String?,
        name: String,
        memberNickname: String,
        canSwitchTo: Boolean,
        isDefaultTeam: Boolean
    ) : this(teamUid, isAdmin, logo, name, memberNickname, canSwitchTo, isDefaultTeam, null, null)
}
