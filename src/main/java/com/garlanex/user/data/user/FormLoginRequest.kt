/*
 * Builds a password login payload of type form, sending the username as nickname too; market and
 * packageName come from the application context, and packageName falls back to empty.
 */
package com.garlanex.user.data.user

import com.common.core.system.SystemInfo
import com.garlanex.core.AppNetworkHelper
import com.garlanex.core.utils.ChannelHelper

class FormLoginRequest(username:String, password:String) : LoginRequest(
        "form",
        username,
        password,
        ChannelHelper.getChannelName(AppNetworkHelper.getApplicationContext()),
        "direct",
        SystemInfo.getAppPackageName(AppNetworkHelper.getApplicationContext()) ?: "",
        LoginSource.PASSWORD.source,
        "",
        "",
        username,
        ""
)
