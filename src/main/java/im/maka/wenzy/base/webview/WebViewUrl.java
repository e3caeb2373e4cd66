/*
 * Holds static helpers for the app's web pages: URL constants, resolving relative paths against a
 * web host, cookie handling through Android's CookieManager, and the header map sent with web view
 * requests. buildUrl("") is the cookie URL shared by getCookies and setCookie, so the cookies that
 * initCookie writes are the ones getCookies reads back. Header building pulls device, user and app
 * data from several singletons, plus a lazily created session id kept in AppState.
 */
package im.maka.wenzy.base.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.common.base.AppState;
import com.common.base.utils.AppInfoUtils;
import com.common.base.utils.ChannelUtils;
import com.common.base.utils.ChannelUtils2;
import com.garlanex.core.constants.HostConfig;
import com.garlanex.core.utils.CoreConfig;
import com.garlanex.core.utils.DeviceIdentifier;
import com.garlanex.user.data.user.DefaultUserRepo;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.http.interceptor.HeaderInterceptor;
import im.maka.wenzy.base.utils.secret.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WebViewUrl {

    /**
     * buildUrl returns absolute constants unchanged, while the path-only ones below get the web
     * host prefixed when passed through it.
     */
    public static final String URL_HEADLINE = "https://app.example/toutiao/home";
    public static final String URL_CLAUSE = "https://www.app.example/app/member-policy.html";
    public static final String URL_VIP_SALES = "appweb/android/vip/after_template";
    //参与合作
    public static final String URL_COOPERATION = "https://viewer.app.example/k/E8IXNRL0";
    public static final String URL_RECOMMEND_MAKE_MONEY = "appfs/recommend";

    public static final String URL_DETAIL_RULE = "appfs/recommend/rule";

    //app任务中心
    public static final String URL_USER_CENTER = "appfs/task/center";
    //会员权益领取说明
    public static final String URL_GIF_CODE = "appfs/member/gift";

    public static final String URL_PROMOTION = "toutiao/extend";

    // 充值会员通用H5地址
    public static final String URL_CONVERT_MEMBER = "nwap/convertVip";

    /**
     * Same path as URL_PURCHASE_MEMBER_NOTICE, so both resolve to the same page.
     */
    public static final String MEMBER_COMMON_PROMBLE = "appfs/member/rule";

    //充值会员，充值会员规则说明
    public static final String URL_PURCHASE_MEMBER_NOTICE = "appfs/member/rule";
    public static final String URL_PURCHASE_MEMBER_CLAUSE = "wap/clause";

    public static final String URL_USER_PROTOCOL = "https://www.app.example/home/UserAgreement.html";

    /**
     * Anything starting with "http", https included, is returned unchanged. For example,
     * "appfs/recommend" becomes the app HostConfig.webHostUrl + "appfs/recommend", and "" gives the
     * bare host used as the cookie URL. url must not be null.
     */
    public static String buildUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return im.maka.wenzy.base.utils.http.HostConfig.webHostUrl + url;
        }
    }

    /**
     * Uses the nwap base from the core HostConfig singleton, a different HostConfig from the one
     * buildUrl reads. There is no absolute-url check here, so "http..." input is prefixed too.
     */
    public static String buildWapUrl(String url){
        return HostConfig.getInstance().getNwapUrl() + url;
    }


    public static void clearCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance is used in the pre-Lollipop
        // branch below.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        // Removes cookies for every domain, not only the app hosts.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        // From Lollipop, flush writes the in-memory cookie store to disk; older versions use
        // CookieSyncManager.sync for the same purpose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public static String getCookies(Context context) {
        CookieSyncManager.createInstance(context);
        String url = buildUrl("");
        CookieManager cookieManager = CookieManager.getInstance();
        // Returns the Cookie header string for the bare web host, or null when that host has no
        // cookies.
        return cookieManager.getCookie(url);
    }

    private static String getInstallTime() {
        PackageManager packageManager = MakaApplicationLike.getAppContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(MakaApplicationLike.getAppContext().getPackageName(), 0);
            // firstInstallTime is in epoch milliseconds and is sent as decimal text; a missing
            // package gives "" instead.
            String installTime = String.valueOf(packageInfo.firstInstallTime);
            return installTime;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // 获取WebView header
    @NonNull
    public static Map<String, String> getWebViewHeader(String userAgent) {
        Map<String, String> webViewHeader = new HashMap<>();
        String channelName = ChannelUtils2.getChannelName(MakaApplicationLike.getAppContext());
        // Only the channel named "test" reports debug; every other channel, including null,
        // reports release.
        String env = "release";
        if ("test".equals(channelName)) {
            env = "debug";
        }
        // All puts share one try, so if any lookup throws, the map keeps the headers added before
        // it and the rest are dropped without notice.
        try {
            // webview header字段
            webViewHeader.put("deviceid", DeviceIdentifier.getUuid());
            webViewHeader.put("uid", UserManager.getInstance().getLoginUid2());
            webViewHeader.put("token", UserManager.getInstance().getToken2());
            webViewHeader.put("device", "android");
            webViewHeader.put("devicetype", HeaderInterceptor.stripControlChars(Build.MODEL + "/" + AppInfoUtils.getSystemVersion()));
            webViewHeader.put("device-brand", HeaderInterceptor.stripControlChars(Build.BRAND));
            webViewHeader.put("latitude", "");
            webViewHeader.put("longitude", "");
            webViewHeader.put("channelid", ChannelUtils.INSTANCE.getChannelId(MakaApplicationLike.getAppContext()));
            webViewHeader.put("user-agent", userAgent);
            webViewHeader.put("environment", env);
            webViewHeader.put("version", AppInfoUtils.getVersionName(MakaApplicationLike.getAppContext()));
            webViewHeader.put("build", "" + AppInfoUtils.getVersionCode(MakaApplicationLike.getAppContext()));
            // traceid is new on every call, while sessionid stays the same across calls because
            // getTraceId stores it.
            webViewHeader.put("traceid",  UUID.randomUUID().toString());
            webViewHeader.put("sessionid",  getTraceId());
            webViewHeader.put("x-install-time", getInstallTime());
            webViewHeader.put("is_first_day_visit", AppInfoUtils.isFirstDayVisit(MakaApplicationLike.getAppContext()));
            webViewHeader.put("bundleid", "" + AppInfoUtils.getBundleId(MakaApplicationLike.getAppContext()));
            webViewHeader.put("networktype", NetworkUtils.getNetworkType().name());
            // The IMEI, or the fallback OAID when CoreConfig.imei is null, is sent only as its MD5
            // hash; the MAC address is hashed the same way.
            webViewHeader.put("imei", Md5Utils.md5String(CoreConfig.imei != null ? CoreConfig.imei : DeviceIdentifier.getFallbackOaid()));
            webViewHeader.put("oaid", DeviceIdentifier.getOaid());
            webViewHeader.put("androidID", DeviceIdentifier.getAndroidId());
            webViewHeader.put("mac", Md5Utils.md5String(DeviceIdentifier.getWifiMacAddress()));
            webViewHeader.put("clienttime", "" + System.currentTimeMillis());
            webViewHeader.put("appid", "gov");
        } catch (Exception e) {
        }
        return webViewHeader;
    }

    private static String getTraceId() {
        AppState appState = AppState.INSTANCE;
        // Creates a random UUID the first time, or whenever the stored id is null or empty, and
        // reuses it after that.
        if (appState.getTraceId() == null || appState.getTraceId().isEmpty()){
            appState.setTraceId(UUID.randomUUID().toString());
        }
        return appState.getTraceId();
    }

    public static void initCookie(Context context) {
        if (context == null) {
            context = MakaApplicationLike.getAppContext();
        }
        // 登入插入cookie
        if (DefaultUserRepo.getInstance().isLogin()) {
            setCookie(context, "Makauid", UserManager.getInstance().getLoginUid2());
            setCookie(context, "token", UserManager.getInstance().getToken2());
        }
    }

    public static void setCookie(Context context, String key, String value) {
        CookieSyncManager.createInstance(context);
        String url = buildUrl("");
        CookieManager cookieManager = CookieManager.getInstance();
        // Each cookie is a bare key=value with no expiry or path, which makes it a session cookie.
        // The same pair goes to the web host and to three fixed hosts.
        cookieManager.setCookie(url, key + "=" + value);
        cookieManager.setCookie("www.app.example", key + "=" + value);
        cookieManager.setCookie("app.example", key + "=" + value);
        cookieManager.setCookie("wapstore.app.example", key + "=" + value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        new StringBuilder().append("setCookie:key=").append(key).append(", value=").append(value);
        new StringBuilder().append("getCookie=").append(getCookies(context));
    }
}
