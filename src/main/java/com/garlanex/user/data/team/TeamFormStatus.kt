package com.garlanex.user.data.team

import com.google.gson.annotations.SerializedName

/**
 * 描述 : 企业团队表单填写的状态
 */
data class TeamFormStatus(
    @SerializedName(value = "submit")
    val hasSubmit: Boolean
)
