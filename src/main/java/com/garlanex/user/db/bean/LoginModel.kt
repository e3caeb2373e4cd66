/*
 * Room entity keeping a login's uid and token; the JSON key isReg fills isFirst.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class LoginModel(
    @PrimaryKey
    val roomId: Int,
    val uid: String,
    val token: String,
    @SerializedName("isReg")
    val isFirst: Boolean
)
