/*
 * Room entity wrapping one login id, an empty string by default.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity

@Entity
data class LoginType (
    var loginid: String = ""
)
