/*
 * Gson-mapped auth data whose getters substitute default objects for missing values.
 */
package com.garlanex.user.data.vip

import com.google.gson.annotations.SerializedName

data class AuthoritiesModel(
        @SerializedName("auth")
        private val _auth: Auth?,
        @SerializedName("team_auth")
        private val _teamAuth: TeamAuth?) {

    /**
     * Builds a fresh Auth() on every read while the field is null.
     */
    val authority: Auth
        get() = _auth ?: Auth()

    val teamAuthority: TeamAuth
        get() = _teamAuth ?: TeamAuth()
}
