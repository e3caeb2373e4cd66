package com.common.core.system

import android.content.Context

/**
 * Facts about the installed app that the login requests send.
 */
object SystemInfo {

    @JvmStatic
    fun getAppPackageName(context: Context): String? = context.packageName
}
