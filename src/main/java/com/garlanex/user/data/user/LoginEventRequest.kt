/*
 * Immutable holder for one login event's avatar, type, id and username.
 */
package com.garlanex.user.data.user

data class LoginEventRequest (
        val avatar:String,
        val loginType:String,
        val loginid:String,
        val username:String
)
