/*
 * Builds an app_third login payload from a phone number and code: the phone fills both nickname
 * and phone, username and password stay empty, and source is whatever the caller passes.
 */
package com.garlanex.user.data.user

import com.common.core.system.SystemInfo
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.utils.ChannelHelper

class PhoneLoginRequest(
        source: String? = "",
        phone:String? = "",
        code:String? = ""
) : LoginRequest(
        "app_third",
        "",
        "",
        ChannelHelper.getChannelName(AppNetworkHelper.getApplicationContext()),
        "",
        SystemInfo.getAppPackageName(AppNetworkHelper.getApplicationContext()) ?: "",
        source,
        "",
        "",
        phone,
        "",
        phone,
        code
)
