/*
 * Adds a fixed set of device, app, session and user headers to each outgoing OkHttp request. For
 * non-GET requests whose body is a FormBody, it also rebuilds that body. intercept first copies
 * the existing form fields into a map and adds uid, token (except for PUT) and a timestamp. It
 * then builds the header-stamped request, and addRequestBody swaps in a new form body made by
 * buildFormBody. The session id lives in the shared AppState singleton: it is created on first use
 * and reused by later requests. The header names are the public string constants declared below.
 */
package im.maka.wenzy.base.utils.http.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.common.base.AppState;
import com.common.base.utils.ChannelUtils;
import com.common.base.utils.ChannelUtils2;
import com.google.gson.Gson;
import com.garlanex.core.utils.CoreConfig;
import com.garlanex.core.utils.DeviceIdentifier;
import com.garlanex.user.data.user.DefaultUserRepo;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.secret.Md5Utils;
import com.common.base.utils.AppInfoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.common.core.Logger;

public class HeaderInterceptor implements Interceptor{

    private static final String logTag = "HeaderInterceptor";

    /**
     * Leaves the request body alone when params is null, which happens for GET and for non-form
     * bodies. Only POST, PATCH and DELETE get the rebuilt body. A PUT request keeps its original
     * body, because no case matches it.
     */
    private void addRequestBody(HashMap<String, String> params, Request.Builder builder,
            String method) {
        if (params == null || builder == null) {
            return;
        }
        RequestBody newBody = buildFormBody(params);
        if (newBody == null) {
            return;
        }
        switch (method) {
            case "POST": {
                builder.post(newBody);
                break;
            }
            case "PATCH": {
                builder.patch(newBody);
                break;
            }
            case "DELETE": {
                builder.delete(newBody);
                break;
            }
            default: {
                ///do nothing
            }
        }
    }

    /**
     * Copies every entry with a non-null key and value, then appends uid and token when logged in
     * and the map lacks them. Because the source is a HashMap, fields come out in hash order
     * rather than their original form order.
     */
    private RequestBody buildFormBody(HashMap<String, String> params) {
        if (params == null) {
            return null;
        }

        FormBody.Builder concatedFormBuilder = new FormBody.Builder();
        //add source params
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            // A failing add is logged and only that field is dropped, so one bad pair does not
            // abort the whole body.
            try {
                concatedFormBuilder.add(entry.getKey(), entry.getValue());
            } catch (Throwable e) {
                Logger.logError(logTag, "build new request body error", e);
            }
        }
        //add header params
        if (DefaultUserRepo.getInstance().isLogin()) {
            // These checks read the source map, not the builder. For non-PUT requests intercept
            // has usually inserted uid and token already, so nothing is added twice.
            if (!params.containsKey(userId)) {
                String uid = DefaultUserRepo.getInstance().getLoginUid();
                if (!TextUtils.isEmpty(uid)) {
                    concatedFormBuilder.add(userId, uid);
                }
            }
            if (!params.containsKey(authToken)) {
                String token = DefaultUserRepo.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    concatedFormBuilder.add(authToken, token);
                }
            }
        }
        return concatedFormBuilder.build();
    }

    /**
     * Strip control information from a string
     */
    public static String stripControlChars(String raw) {
        // Null becomes an empty string, so the result can always be passed to addHeader.
        if (raw == null)
            return "";

        StringBuilder stripped = new StringBuilder();
        int n = raw.length();
        for (int i=0; i < n; i++) {
            char c = raw.charAt(i);
            // Keeps tab plus printable ASCII 32 to 126 and drops everything else. For example,
            // "Pixel\n7é" becomes "Pixel7". The results are used as header values, and OkHttp
            // rejects header values containing control or non-ASCII characters.
            if (c > 31 || c == '\t') {
                if (c < 127)
                    stripped.append(c);
            }
        }

        return stripped.toString();
    }

    /**
     * 构建统计所需的公共参数（URL 编码后的 JSON）
     */
    private String buildAnalyticsParams() {
        // Collects industry values from SPUtils (empty string if unset), the VIP name when a
        // highest VIP exists, channel and version. It serializes them to JSON and URL-encodes the
        // result.
        Map<String, String> params = new HashMap<>();

        params.put("first_industry", SPUtils.getInstance().getString("first_industry",""));
        params.put("second_industry", SPUtils.getInstance().getString("second_industry",""));

        if(DefaultUserRepo.getInstance().getHighestUserVip() != null){
            params.put("vip_type", DefaultUserRepo.getInstance().getHighestUserVip().getCustomerVipName());
        }

        params.put("channel_id", ChannelUtils.INSTANCE.getChannelId(MakaApplicationLike.getAppContext()));
        params.put("channel_name", ChannelUtils2.getChannelName(MakaApplicationLike.getAppContext()));

        params.put("version", AppInfoUtils.getVersionName(MakaApplicationLike.getAppContext()));

        String paramsJson = new Gson().toJson(params);
        String encodedParams = "";
        // UTF-8 is a charset every Java platform must support, so the empty-string fallback is not
        // expected to be returned.
        try {
            encodedParams = URLEncoder.encode(paramsJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encodedParams;
    }

    /**
     * user-agent
     */
    public static final String userAgent = "user-agent";

    /**
     * app渠道ID
     */
    public static final String channelId = "channelid";

    /**
     * app渠道编号
     */
    public static final String adChannel = "adchannel";

    /**
     * 应用环境：release debug
     */
    public static final String environment = "environment";

    /**
     * ip地址
     */
    public static final String ipAddress = "ip";

    /**
     * 设备id
     */
    public static final String deviceId = "deviceid";

    /**
     * 设备平台
     */
    public static final String platform = "device";

    /**
     * 设备类型
     */
    public static final String deviceType = "devicetype";

    /**
     * 设备品牌
     */
    public static final String deviceBrand = "device-brand";

    /**
     * 设备经纬度
     */
    public static final String longitude = "longitude";
    public static final String latitude = "latitude";

    /**
     * 城市
     */
    public static final String city = "city";

    /**
     * 省份
     */
    public static final String province = "province";

    /**
     * 语言区域（eg:CN JP）
     */
    public static final String languageCode = "language";

    /**
     * 应用版本号
     */
    public static final String appVersion = "version";

    /**
     * Build号
     */
    public static final String buildNumber = "build";

    /**
     * 用户Id
     */
    public static final String userId = "uid";

    /**
     * 用户Token
     */
    public static final String authToken = "token";

    /**
     * 本次跟踪的id
     */
    public static final String traceId = "traceid";

    /**
     * 本次会话id
     */
    public static final String sessionId = "sessionid";

    /**
     * 安装时间
     */
    public static final String installTime = "x-install-time";

    /**
     * 是否为首日访问
     */
    public static final String firstDayVisit = "is_first_day_visit";

    /**
     * 包名
     */
    public static final String bundleId = "bundleid";

    /**
     * 网络类型
     */
    public static final String networkType = "networktype";

    /**
     * ab test 分组
     */
    public static final String abTestGroup = "abtest-classification";

    /**
     * The value sent under this name is an MD5 hash of the IMEI, or of the fallback OAID when no
     * IMEI is known.
     */
    public static final String imei = "imei";

    public static final String oaid = "oaid";

    /**
     * The header name keeps the mixed case "androidID" exactly.
     */
    public static final String androidId = "androidID";

    /**
     * mac地址
     */
    public static final String macAddress = "mac";

    /**
     * Stores the id in AppState's trace-id field and creates a random UUID only when that field is
     * empty. Every later request therefore sends the same sessionid until AppState's value
     * changes, while the traceid header below gets a fresh UUID per request.
     */
    private String getOrCreateSessionId() {
        AppState appState = AppState.INSTANCE;
        if (TextUtils.isEmpty(appState.getTraceId())) {
            appState.setTraceId(UUID.randomUUID().toString());
        }
        return appState.getTraceId();
    }

    /**
     * 请求客户端时间
     */
    public static final String clientTime = "clienttime";

    /**
     * 用户是否为首次安装
     */
    public static final String firstInstall = "is_first_install";

    /**
     * Reads the country from the resources' configuration locale. intercept builds its language
     * header from Locale.getDefault() instead.
     */
    public String getCountryCode() {
        return MakaApplicationLike.getAppContext().getResources().getConfiguration().locale.getCountry();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request tmp = chain.request();
        String requestMethod = tmp.method();
        HashMap<String, String> params = null;
        // Only non-GET requests with a FormBody are unpacked; JSON, multipart and other bodies
        // pass through untouched. Repeated field names collapse in the HashMap to the last value,
        // e.g. a=1&a=2 gives a=2.
        if (!"GET".equals(requestMethod) && tmp.body() instanceof FormBody) {
            FormBody formBody = (FormBody) tmp.body();
            params = new HashMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
            // PUT skips the uid and token injection but still receives the timestamp below.
            if (!"PUT".equals(requestMethod)) {
                if (DefaultUserRepo.getInstance().isLogin() && UserManager.getInstance() != null) {
                    if (!params.containsKey(userId)) {
                        String uid = DefaultUserRepo.getInstance().getLoginUid();
                        if (!TextUtils.isEmpty(uid)) {
                            params.put(userId, uid);
                        }
                    }
                    if (!params.containsKey(authToken)) {
                        String token = DefaultUserRepo.getInstance().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            params.put(authToken, token);
                        }
                    }
                }
            }
            // Milliseconds since the epoch as a decimal string. It is added to every collected
            // form, including one that already had a timestamp field.
            params.put("timestamp",new Date().getTime()+"");
        }
        // Only a channel name of exactly "test" switches the environment header to "debug"; any
        // other name, including a missing one, reports "release".
        String env="release";
        if ("test".equals(ChannelUtils2.getChannelName(MakaApplicationLike.getAppContext()))) {
            env="debug";
        }

        // OkHttp's addHeader appends rather than replaces, so a header already on the original
        // request is sent twice. It also rejects null names or values, so each value source here
        // must return a non-null string.
        Request.Builder builder = chain.request().newBuilder()
            .addHeader(deviceId, DeviceIdentifier.getUuid())
            .addHeader(userId, UserManager.getInstance().getLoginUid2())
            .addHeader(authToken, UserManager.getInstance().getToken2())
            .addHeader(platform, "android")
            .addHeader(deviceType, stripControlChars(Build.MODEL + "/" + AppInfoUtils.getOsVersion()))
            .addHeader(deviceBrand, stripControlChars(Build.BRAND))
            .addHeader(latitude, "")
            .addHeader(longitude, "")
            .addHeader(channelId, ChannelUtils.INSTANCE.getChannelId(MakaApplicationLike.getAppContext()))
            .addHeader(userAgent, "appclient")
            .addHeader(environment, env)
            .addHeader(appVersion, AppInfoUtils.getVersionName(MakaApplicationLike.getAppContext()))
            .addHeader(buildNumber, AppInfoUtils.getBuildNumber(MakaApplicationLike.getAppContext()) + "")
            .addHeader(traceId, UUID.randomUUID().toString())
            .addHeader(sessionId, getOrCreateSessionId())
            .addHeader(installTime, AppInfoUtils.getInstallTime(MakaApplicationLike.getAppContext()))
            .addHeader(firstDayVisit, AppInfoUtils.isFirstDayVisit(MakaApplicationLike.getAppContext()))
            .addHeader(bundleId, AppInfoUtils.getBundleId(MakaApplicationLike.getAppContext()) + "")
            .addHeader(networkType, NetworkUtils.getNetworkType().name())
            .addHeader(imei, Md5Utils.md5String(CoreConfig.imei == null ? DeviceIdentifier.getFallbackOaid() : CoreConfig.imei))
            .addHeader(oaid, DeviceIdentifier.getOaid())
            .addHeader(androidId, DeviceIdentifier.getAndroidId())
            .addHeader(macAddress, DeviceIdentifier.getWifiMacAddress())
            .addHeader(clientTime, System.currentTimeMillis() + "")
            .addHeader(adChannel, AppState.INSTANCE.getPageUrl())
            .addHeader(firstInstall, AppInfoUtils.isFirstInstall(MakaApplicationLike.getAppContext()) ? "1" : "0")
            .addHeader(languageCode, Locale.getDefault().getCountry())
            .addHeader("appid", "gov");

        // Runs after the headers are set so that a rebuilt body and the new headers end up on the
        // same builder.
        addRequestBody(params, builder, tmp.method());

        return chain.proceed(builder.build());
    }
}
