/*
 * Reads the channel id and channel name from this app's own manifest meta-data and returns each
 * value URL-encoded as UTF-8. Both methods follow the same steps on their own and share no state.
 */
package com.common.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import java.net.URLEncoder

/**
 * 获取渠道
 */
object ChannelUtils {
    fun getChannelId(ctx:Context): String {
        val pn = ctx.packageName
        val pm = ctx.packageManager
        try {
            val appInfo =
                pm.getApplicationInfo(pn, PackageManager.GET_META_DATA)
            val msg = appInfo.metaData
            if (msg != null) {
                // A missing key gives an empty string, and then the method falls through to "0".
                val v = msg["channelId"]?.toString() ?: ""
                if (!TextUtils.isEmpty(v)) {
                    // The value is URL-encoded, so a channel such as "a b" comes back as "a+b".
                    return URLEncoder.encode(v, "utf-8")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // "0" is the fallback whenever the package info can't be read or the key is absent or
            // empty.
            return "0"
        }
        return "0"
    }

    fun getChannelName(ctx:Context): String {
        val pn = ctx.packageName
        val pm = ctx.packageManager
        try {
            val appInfo =
                pm.getApplicationInfo(pn, PackageManager.GET_META_DATA)
            val msg = appInfo.metaData

            if (msg != null ){
                val v = msg["channelName"]?.toString() ?: ""
                if (TextUtils.isEmpty(v).not()){
                    return URLEncoder.encode(v,"utf-8")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return "0"
        }
        return "0"
    }
}
