/*
 * Reads the app's channel name from the manifest meta-data key "channelName", falling back to a
 * fixed default.
 */
package com.garlanex.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

object ChannelHelper {
    fun getChannelName(context: Context): String? {
        var channelName: String? = null
        val pm = context.packageManager
        val packageName = context.packageName
        try {
            val appInfo: ApplicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val bundle: Bundle? = appInfo.metaData
            val channelNameId = "channelName"
            // get accepts any value type, so a numeric meta-data value still becomes a string
            // through toString.
            val channelValue = bundle?.get(channelNameId)
            if (channelValue != null) {
                channelName = channelValue.toString()
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        // Used when the package lookup fails or the key is absent, so the result is never null
        // despite the nullable return type.
        return channelName ?: "maka_office"
    }
}
