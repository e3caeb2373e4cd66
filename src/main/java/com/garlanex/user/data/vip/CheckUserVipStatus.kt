/*
 * Immutable user profile record that combines account details, integer status fields and a
 * non-nullable Vip value.
 */
package com.garlanex.user.data.vip

data class CheckUserVipStatus(
        val address: String,
        val appid: String,
        val avatar: String,
        val city: String,
        val country: String,
        val fullName: String,
        val isTeam: Int,
        val regDate: String,
        val status: Int,
        val uid: Int,
        val username: String,
        val vip: Vip
) {
}
