package com.garlanex.user.data.user

/**
 * 公司规模(公司人数)。
 */
data class CompanySize(val id: Int, val name: String)
