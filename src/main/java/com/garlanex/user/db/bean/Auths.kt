/*
 * Pairs the wechat and phone login entries, each defaulting to an empty LoginType.
 */
package com.garlanex.user.db.bean

import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity
data class Auths(
    @SerializedName("wechat")
    val wechat: LoginType? = LoginType(),
    @SerializedName("phone")
    var phone: LoginType? = LoginType()
)
