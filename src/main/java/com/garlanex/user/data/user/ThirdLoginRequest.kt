/*
 * Builds a third-party login request by mapping provider fields onto LoginRequest, with loginType,
 * currentTerminal and appId fixed.
 */
package com.garlanex.user.data.user

import com.common.core.system.AppSpUtils
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.utils.ChannelHelper

/**
 * Channel and authSimId are read from the application context when the object is built, and a null
 * authSimId becomes "".
 */
class ThirdLoginRequest(id: String?, source: String?,secret:String?,
                        thumb:String?,nickname:String?,qqUnionId:String? = "",id_token:String? ="") :LoginRequest(
    loginType = "app_third",
    oId = id,
    appId = "",
    channel = ChannelHelper.getChannelName(AppNetworkHelper.getApplicationContext()),
    currentTerminal = "direct",
    authSimId = AppSpUtils.getAuthSimId(AppNetworkHelper.getApplicationContext())?:"",
    openId = source,
    access_token = secret,
    imageurl = thumb,
    nickName = nickname,
    unionId = qqUnionId,
    id_token = id_token
)
