/*
 * Reads the channel name from the app's manifest meta-data under the key channelName and returns
 * it URL-encoded, falling back to the default channel whenever the entry is missing or cannot be
 * read or encoded.
 */
package com.common.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChannelUtils2 {

    /**
     * Default channel returned when the meta-data lookup fails, holds no channelName entry, or the
     * value cannot be encoded.
     */
    private static final String channelName_def = "demo_office";


    /**
     * [获取通道信息]
     *
     * @param context
     * @return URL编码后的渠道名，读取失败时为默认渠道
     */
    public static String getChannelName(Context context) {
        String channelName;

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                channelName = channelName_def;
            } else {
                Object channelNameObj = applicationInfo.metaData.get("channelName");
                // Any meta-data value type is accepted through toString, so a numeric entry such
                // as 1001 becomes the string 1001.
                channelName = channelNameObj == null ? channelName_def : channelNameObj.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            channelName = channelName_def;
        }

        try {
            // The default channel is encoded as well, and spaces become plus signs, so a name of a
            // b would come back as a+b.
            channelName = URLEncoder.encode(channelName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            channelName = channelName_def;
        }

        return channelName;
    }
}
