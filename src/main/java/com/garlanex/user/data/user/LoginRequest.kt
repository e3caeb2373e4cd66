package com.garlanex.user.data.user

import com.google.gson.annotations.SerializedName

/**
 * Gson serializes qqUnionId as "qq_unionid". phone, code and id_token default to empty strings
 * rather than null. The fields from loginType on are those ThirdLoginRequest fills; Gson leaves
 * out the ones left null.
 */
sealed class LoginRequest(
        var type: String? = null,
        var username: String? = null,
        var password: String? = null,
        var market: String? = null,
        var from: String? = null,
        var packageName: String? = null,
        var source: String? = null,
        var secret: String? = null,
        var thumb: String? = null,
        var nickname: String? = null,
        @SerializedName("qq_unionid")
        var qqUnionId: String? = null,
        var phone:String? = "",
        var code:String? = "",
        var id_token: String? = "",
        var loginType: String? = null,
        var oId: String? = null,
        var appId: String? = null,
        var channel: String? = null,
        var currentTerminal: String? = null,
        var authSimId: String? = null,
        var openId: String? = null,
        var access_token: String? = null,
        var imageurl: String? = null,
        var nickName: String? = null,
        var unionId: String? = null
)
