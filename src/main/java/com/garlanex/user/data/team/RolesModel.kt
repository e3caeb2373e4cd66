package com.garlanex.user.data.team

/**
 * 描述 : 企业团队角色列表的返回实体类
 */
data class RolesModel(val roles: List<MemberRole>)
