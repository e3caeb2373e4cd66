/*
 * Holds a team-members response: a total count and a list of members that may be null, both
 * parcelable and filled from JSON by Gson, with SerializedName mapping keys such as is_admin, tel
 * and role.
 */
package com.garlanex.user.data.team

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 描述 : 获取企业团队成员信息的返回实体类
 */
@Parcelize
data class MembersModel(
    val total: Int,
    val members: List<MemberInfo>?
) : Parcelable {
    /**
     * Server fields sit beside mutable var flags. memberRole throws IllegalStateException whenever
     * _role is null, so read _role directly when the role may be absent.
     */
    @Parcelize
    data class MemberInfo(
        val accountId: String,
        @SerializedName(value = "is_admin")
        val isAdmin: Boolean,  // 是否是管理员
        val status: String,
        @SerializedName(value = "tel")
        val phone: String,
        val avatar: String,
        val nickname: String,
        val name: String,
        val remark: String?,
        @SerializedName(value = "role")
        var _role: MemberRole?,
        val member_rename: Boolean,
        val member_delete: Boolean,
        val set_character: Boolean,
        val can_set_characters_list: List<MemberRole>?,
        var select: Boolean,
        var deleteMode: Boolean,
        var canDelete: Boolean,
        var editRoleMode: Boolean,
        var canEditRole: Boolean
    ) : Parcelable {
        // 非空的角色，未设置时抛出异常
        val memberRole: MemberRole
            get() = _role ?: throw IllegalStateException("field role requires nonnull but is null.")
    }
}
