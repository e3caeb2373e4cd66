package com.garlanex.user.data.team

// 管理员
const val ROLE_ADMIN = "admin"

// 超级用户
const val ROLE_SUPERVISOR = "super-user"

// 设计师
const val ROLE_DESIGNER = "designer"

// 普通用户
const val ROLE_USER = "user"
