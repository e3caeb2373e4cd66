package com.garlanex.user.data.team

import com.google.gson.annotations.SerializedName

/**
 * 描述 : 企业团队身份
 */
data class TeamInfo(val logo: String?,
                    val name: String,
                    @SerializedName(value = "uid")
                    val teamUid: String)
