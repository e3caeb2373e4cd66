package com.garlanex.user.data.team

import com.google.gson.annotations.SerializedName
import com.garlanex.user.data.user.UserModel

/**
 * JSON keys uid, is_admin and role map to renamed fields; callers read memberRole, which is never
 * null.
 */
data class MemberDetail(
    @SerializedName("uid") val teamUid :String,
    val status :Int,
    @SerializedName("is_admin") val isAdmin :Boolean,
    val accountId :String,
    @SerializedName("role") private val _role: MemberRole?,
    val profile :UserModel.Profile?
){
    // Falls back to a plain member role when the server sends none
    val memberRole: MemberRole
        get() = if (null!=_role)_role else MemberRole(0,"成员","user","",false)
}
