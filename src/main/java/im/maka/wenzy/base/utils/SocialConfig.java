/*
 * Holds the WeChat and QQ credentials as constants and hands them to the share SDK's
 * PlatformConfig in initPlatformConfig. ShareUtil reads WECHAT_APP_ID directly for its own WeChat
 * requests.
 */
package im.maka.wenzy.base.utils;

import com.umeng.socialize.PlatformConfig;

/**
 * The share and sign-in platforms' app ids, handed to the share SDK at start.
 */
public class SocialConfig {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static void initPlatformConfig() {
        PlatformConfig.setWeixin(WECHAT_APP_ID, WECHAT_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
    }
}
