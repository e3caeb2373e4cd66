/*
 * Static facade over one process-wide AppLogInstance. Each public method forwards its arguments to
 * the shared instance and returns its result unchanged, so the facade keeps no tracking state of
 * its own. The only logic here is in init and initWithActivity. They take the class lock, refuse a
 * second start through the facade, fill in a default stats name, and only then hand the config to
 * the instance. setLogEnabled is the one call that goes to the logger instead of the instance.
 * Further trackers come from createInstance or AppLogFactory and are called directly.
 */
package app.applog;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.core.EventInterceptor;
import com.bytedance.applog.core.TrackerUtils;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import routing.callback.RoutingCallback;
import com.bytedance.applog.stats.StatsManager;
import com.bytedance.applog.tracking.BindListener;
import com.bytedance.applog.tracking.TrackerConfig;
import com.bytedance.applog.upload.UploadCallback;

public final class AppLog {
    /**
     * Built once during class initialization by calling createInstance, so the first use of any
     * AppLog member creates the implementation. The reference never changes after that, which is
     * why every forwarder reads it without locking.
     */
    public static final AppLogInstance instance = createInstance();
    /**
     * Records only whether init or initWithActivity has run through this facade. It is volatile so
     * reads outside the lock see the write. It is separate from instance.isInitialized(), which
     * asks the instance itself, and calling getInstance().init directly never sets it.
     */
    public static volatile boolean initialized = false;

    /**
     * Gives access to the same shared object every static method uses. This is the way to reach
     * members the facade does not forward, such as reset, setMaxCache or getSession.
     */
    public static AppLogInstance getInstance() {
        return instance;
    }

    /**
     * Takes the same StatsCallback type as setStatsCallback but forwards to a different instance
     * method, so the two are not aliases here.
     */
    public static void setStatsListener(StatsCallback listener) {
        instance.setStatsListener(listener);
    }

    /**
     * The JSON object and callback pass through unchanged; this facade adds no null check on
     * either.
     */
    public static void sendEvent(JSONObject firstLats, UploadCallback callback) {
        instance.sendEvent(firstLats, callback);
    }

    @NonNull
    public static StatsManager getStatsManager() {
        return instance.getStatsManager();
    }

    public static void unregisterEventListener(EventListener listener) {
        instance.unregisterEventListener(listener);
    }

    @NonNull
    public static String getAppVersion() {
        return instance.getAppVersion();
    }

    public static void registerProfileCallback(EventListener eventListener, ProfileCallback profileCallback) {
        instance.registerProfileCallback(eventListener, profileCallback);
    }

    /**
     * Returns instance.getHeaders(), not a getter paired with setCustomParams; whether the two
     * share storage is decided by the instance.
     */
    public static Map<String, String> getCustomParams() {
        return instance.getHeaders();
    }

    public static void setDeepLinkUrl(String url) {
        instance.setDeepLinkUrl(url);
    }

    @NonNull
    public static String getSdkVersion() {
        return instance.getSdkVersion();
    }

    public static void setLoginCallback(@Nullable ResultCallback loginCallback) {
        instance.setLoginCallback(loginCallback);
    }

    @NonNull
    public static String getInstanceName() {
        return instance.getInstanceName();
    }

    public static void setEventCallback(EventTracker callback) {
        instance.setEventCallback(callback);
    }

    @NonNull
    public static String getDeviceId() {
        return instance.getDeviceId();
    }

    @Deprecated
    public static boolean isDebugMode() {
        return instance.isDebugMode();
    }

    public static void setCustomParams(Map<String, String> params) {
        instance.setCustomParams(params);
    }

    public static void setServerUrl(String serverUrl) {
        instance.setServerUrl(serverUrl);
    }

    @NonNull
    public static String getCountryCode() {
        return instance.getCountryCode();
    }

    /**
     * Takes a RoutingCallback, not an EventListener; EventListener objects go through
     * registerEventListener instead.
     */
    public static void setEventListener(RoutingCallback routingCallback) {
        instance.setEventListener(routingCallback);
    }

    @Nullable
    public static ProfileSettings getProfileSettings() {
        return instance.getProfileSettings();
    }

    public static void setAccount(Account account) {
        instance.setAccount(account);
    }

    @Nullable
    public static String getSessionId() {
        return instance.getSessionId();
    }

    public static void setParamsProvider(ParamsProvider provider) {
        instance.setParamsProvider(provider);
    }

    @NonNull
    public static String getAnonymousId() {
        return instance.getAnonymousId();
    }

    public static void registerPlugin(@NonNull EventInterceptor plugin) {
        instance.registerPlugin(plugin);
    }

    public static ViewExposureManager getExposureManager() {
        return instance.getExposureManager();
    }

    public static void setHeader(@NonNull String key, @NonNull String header) {
        instance.setHeader(key, header);
    }

    public static JSONObject getViewProperties(View view) {
        return instance.getViewProperties(view);
    }

    public static void setExtraInfo(JSONObject extraInfo) {
        instance.setExtraInfo(extraInfo);
    }

    public static boolean isDataCollectionEnabled() {
        return instance.isDataCollectionEnabled();
    }

    /**
     * Forwards to setEnableEventLog; the Flag suffix exists only in the facade's name.
     */
    public static void setEnableEventLogFlag(boolean enable) {
        instance.setEnableEventLog(enable);
    }

    public static void trackViewImpression(View view) {
        instance.trackViewImpression(view);
    }

    /**
     * Calls the static Logger directly rather than the shared instance, so it needs neither init
     * nor any instance state to have been set up.
     */
    public static void setLogEnabled(boolean enabled) {
        com.bytedance.applog.log.Logger.setEnabled(enabled);
    }

    public static void ignoreViewClasses(Class<?>... cls) {
        instance.ignoreViewClasses(cls);
    }

    public static void setBackgroundEnabled(boolean enable) {
        instance.setBackgroundEnabled(enable);
    }

    public static void ignoreClasses(Class<?>... cls) {
        instance.ignoreClasses(cls);
    }

    public static void setBlacklistEvents(List<String> blacklist, boolean debug) {
        instance.setBlacklistEvents(blacklist, debug);
    }

    /**
     * Starts the shared instance at most once. The check and the set run under the AppLog class
     * lock, so two racing threads cannot both get past the guard. A null or empty stats name is
     * replaced in the caller's own config object before the hand-off. Example: a config built
     * without a stats name returns applog_stats from getStatsName() after this call, even if
     * instance.init later throws.
     */
    public static void init(@NonNull Context context, @NonNull AppConfig config) {
        synchronized (AppLog.class) {
            // warnIf receives the flag and the message. When it returns true, the method leaves
            // before touching the config or the instance, so a repeated call changes nothing here.
            if (TrackerUtils.warnIf(initialized, "Default AppLog is initialized, please create another instance by `AppLog.newInstance()`")) {
                return;
            }
            // Set before instance.init runs, so if that call throws the flag stays true and any
            // retry through the facade is refused.
            initialized = true;
            if (TextUtils.isEmpty(config.getStatsName())) {
                config.setStatsName("applog_stats");
            }
            // Still inside the synchronized block, so a concurrent caller of init or
            // initWithActivity waits until the instance has finished this call.
            instance.init(context, config);
        }
    }

    public static void setBindListener(BindListener providerCallback) {
        instance.setBindListener(providerCallback);
    }

    /**
     * Same guard, lock and default stats name as init, and it shares the same flag. Only one of
     * the two can get through per process, in whichever order they are called. The activity is
     * passed on untouched.
     */
    public static void initWithActivity(@NonNull Context context, @NonNull AppConfig config, Activity activity) {
        synchronized (AppLog.class) {
            if (TrackerUtils.warnIf(initialized, "Default AppLog is initialized, please create another instance by `new AppLogInstance()`")) {
                return;
            }
            initialized = true;
            if (TextUtils.isEmpty(config.getStatsName())) {
                config.setStatsName("applog_stats");
            }
            instance.initWithActivity(context, config, activity);
        }
    }

    public static void setUserId(@NonNull String userId) {
        instance.setUserId(userId);
    }

    public static void setViewId(@NonNull View view, @NonNull String id) {
        instance.setViewId(view, id);
    }

    public static void setLevelCallback(LevelParamsProvider callback) {
        instance.setLevelCallback(callback);
    }

    /**
     * Maps onto setViewProperty(view, tag), the String overload, and not onto setViewProperties,
     * which takes a JSONObject.
     */
    public static void setViewExposureTag(@NonNull View view, @NonNull String tag) {
        instance.setViewProperty(view, tag);
    }

    @Deprecated
    public static void setDataRecording(boolean record) {
        instance.setDataRecording(record);
    }

    public static boolean isViewExposed(View view) {
        return instance.isViewExposed(view);
    }

    public static void trackLocation(float X, float Y, String name) {
        instance.trackLocation(X, Y, name);
    }

    public static boolean isClassIgnored(Class<?> cls) {
        return instance.isClassIgnored(cls);
    }

    public static void setAppName(@NonNull String appName) {
        instance.setAppName(appName);
    }

    public static boolean isStarted() {
        return instance.isStarted();
    }

    public static void setCustomValue(String key, Object value) {
        instance.setCustomValue(key, value);
    }

    public static boolean isPrivacyMode() {
        return instance.isPrivacyMode();
    }

    public static void setCustomHeaders(HashMap<String, Object> customHeaders) {
        instance.setCustomHeaders(customHeaders);
    }

    /**
     * Declares the instance's reflection and JSON checked exceptions and catches none of them, so
     * callers must handle or rethrow all five.
     */
    public static void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        instance.handleDeepLink(uri);
    }

    public static boolean isEnabled() {
        return instance.isEnabled();
    }

    /**
     * The AnyThread annotation mirrors the interface's; the facade adds no thread switching.
     */
    @AnyThread
    public static void setCallback(@Nullable ResultCallback callback) {
        instance.setCallback(callback);
    }

    /**
     * Same StatsCallback type as setStatsListener, but it reaches the instance's setStatsCallback.
     */
    public static void setStatsCallback(StatsCallback callback) {
        instance.setStatsCallback(callback);
    }

    /**
     * Asks the instance, so it can differ from the static initialized flag, for example after
     * getInstance().init was called directly.
     */
    public static boolean isInitialized() {
        return instance.isInitialized();
    }

    public static void setAutoTrack(boolean flag) {
        instance.setAutoTrack(flag);
    }

    public static void registerEventListener(EventListener listener) {
        instance.registerEventListener(listener);
    }

    public static boolean isRegistered() {
        return instance.isRegistered();
    }

    public static void setTimestamp(Long timestamp) {
        instance.setTimestamp(timestamp);
    }

    public static void registerListeners(EventListener eventListener, ProfileCallback profileCallback) {
        instance.registerListeners(eventListener, profileCallback);
    }

    public static TrackerConfig getTrackerConfig(@NonNull String appName) {
        return instance.getTrackerConfig(appName);
    }

    public static void setUserIdentity(boolean reset, String info) {
        instance.setUserIdentity(reset, info);
    }

    public static String getDeviceIdWithLevel(Context context, String key, boolean invoke, Level level) {
        return instance.getDeviceIdWithLevel(context, key, invoke, level);
    }

    /**
     * Builds a new unnamed implementation on every call. One call supplies the shared field; any
     * later result is an independent object that the static methods never reach. Unlike
     * AppLogFactory, no name is required.
     */
    public static AppLogInstance createInstance() {
        return new com.bytedance.applog.core.AppLogInstanceImpl();
    }

    public static void setUserUniqueId(@NonNull String id) {
        instance.setUserUniqueId(id);
    }

    public static void removeEventCallback(EventTracker callback) {
        instance.removeEventCallback(callback);
    }

    public static void flushBuffer() {
        instance.flushBuffer();
    }

    public static void setHeaderInfo(JSONObject info) {
        instance.setHeaderInfo(info);
    }

    public static void bindOneId(Map<String, String> oneIds, IDBindCallback callback) {
        instance.bindOneId(oneIds, callback);
    }

    public static void trackActivity(@NonNull Activity activity, int delay) {
        instance.trackActivity(activity, delay);
    }

    public static void setCustomSettings(ProfileSettings settings) {
        instance.setCustomSettings(settings);
    }

    /**
     * The WorkerThread annotation lets lint flag calls from the main thread; nothing here moves
     * the work to another thread.
     */
    @WorkerThread
    public static void sync() {
        instance.sync();
    }

    public static void setTrackDomain(@NonNull String domain) {
        instance.setTrackDomain(domain);
    }

    public static void setUserAgent(@NonNull String userAgent) {
        instance.setUserAgent(userAgent);
    }

    /**
     * Same worker-thread rule as sync; flushBuffer below carries no such annotation.
     */
    @WorkerThread
    public static void flush() {
        instance.flush();
    }

    public static void trackEvent(@NonNull String event, @Nullable Bundle bundle) {
        instance.trackEvent(event, bundle);
    }

    public static void setDelayMillis(long millis) {
        instance.setDelayMillis(millis);
    }

    /**
     * Marked Nullable even when a non-null default is supplied, so callers must still check the
     * result.
     */
    @Nullable
    public static <T> T getConfigValue(String key, T defaultValue) {
        return instance.getConfigValue(key, defaultValue);
    }

    /**
     * The int flag is forwarded unchanged; its meaning is defined by the instance.
     */
    public static void trackEventWithBundle(@NonNull String event, @Nullable Bundle bundle, int flag) {
        instance.trackEventWithBundle(event, bundle, flag);
    }

    public static void setCategory(@Nullable String category) {
        instance.setCategory(category);
    }

    @NonNull
    public static String getInstanceId() {
        return instance.getInstanceId();
    }

    public static void onEvent(@NonNull String event, @Nullable JSONObject eventInfo) {
        instance.onEvent(event, eventInfo);
    }

    public static void setCookie(@Nullable String cookieName, @Nullable String cookieValue) {
        instance.setCookie(cookieName, cookieValue);
    }

    @Nullable
    public static ParamsProvider getParamsProvider() {
        return instance.getParamsProvider();
    }

    /**
     * The flag argument lands in the instance parameter named delay, exactly as passed.
     */
    public static void trackEventWithDelay(@NonNull String event, @Nullable JSONObject parameters, int flag) {
        instance.trackEventWithDelay(event, parameters, flag);
    }

    public static void trackDialog(Dialog dialog, String id) {
        instance.trackDialog(dialog, id);
    }

    @Deprecated
    public static String getChannelInfo() {
        return instance.getChannelInfo();
    }

    public static void trackCustomEvent(@NonNull String event, @Nullable JSONObject parameters) {
        instance.trackCustomEvent(event, parameters);
    }

    public static void setViewLabel(View view, String tag) {
        instance.setViewLabel(view, tag);
    }

    @NonNull
    public static JSONObject getHeader() {
        return instance.getHeader();
    }

    public static void setSecurityContext(@NonNull Context context) {
        instance.setSecurityContext(context);
    }

    public static void setPageTag(Object activity, String tag) {
        instance.setPageTag(activity, tag);
    }

    @Nullable
    public static EventInterceptor getEventInterceptor() {
        return instance.getEventInterceptor();
    }

    public static void initLogger(@NonNull Context context) {
        instance.initLogger(context);
    }

    public static void setViewProperties(View view, JSONObject extra) {
        instance.setViewProperties(view, extra);
    }

    @NonNull
    public static String getDeviceBrand() {
        return instance.getDeviceBrand();
    }

    public static void setUdid(String udid) {
        instance.setUdid(udid);
    }

    public static void start() {
        instance.start();
    }

    @NonNull
    public static String getAppName() {
        return instance.getAppName();
    }

    public static void setNetworkParams(JSONObject params) {
        instance.setNetworkParams(params);
    }

    public static void setTrackUrl(String url) {
        instance.setTrackUrl(url);
    }

    public static Context getContext() {
        return instance.getContext();
    }

    public static void setPreloadParams(JSONObject preloadParams) {
        instance.setPreloadParams(preloadParams);
    }

    public static void setChannel(@NonNull String channel) {
        instance.setChannel(channel);
    }

    @NonNull
    public static String getDeviceModel() {
        return instance.getDeviceModel();
    }

    public static void profileSet(JSONObject properties) {
        instance.profileSet(properties);
    }

    public static void setPageProperties(String path, JSONObject extra) {
        instance.setPageProperties(path, extra);
    }

    public static boolean isActive() {
        return instance.isActive();
    }

    public static void profileSetOnce(JSONObject properties) {
        instance.profileSetOnce(properties);
    }

    public static void ignoreView(View view) {
        instance.ignoreView(view);
    }

    @Nullable
    public static String getUserUniqueId() {
        return instance.getUserUniqueId();
    }

    public static void profileUnset(String name) {
        instance.profileUnset(name);
    }

    public static void trackViewProperties(View view, JSONObject extra) {
        instance.trackViewProperties(view, extra);
    }

    @Nullable
    public static JSONObject getTrackingListener() {
        return instance.getTrackingListener();
    }

    public static void resetSession() {
        instance.resetSession();
    }

    public static void onActivityStart(Activity activity) {
        instance.onActivityStart(activity);
    }

    /**
     * Returns the deprecated JsonCallback type that setJsonCallback accepts.
     */
    public static JsonCallback getJsonListener() {
        return instance.getJsonListener();
    }

    public static void setTimerCallback(int type, TimerCallback callback) {
        instance.setTimerCallback(type, callback);
    }

    public static void trackPageView(Activity activity, JSONObject setting) {
        instance.trackPageView(activity, setting);
    }

    /**
     * Passes the Class token through for the instance to use; the facade itself performs no cast.
     */
    public static <T> T getCustomValueTyped(String key, T defaultValue, Class<T> clz) {
        return instance.getCustomValueTyped(key, defaultValue, clz);
    }

    /**
     * isHttp arrives at the instance as the unnamed boolean of startLogging, and level is passed
     * as is.
     */
    public static void startLogging(Context context, Map<String, String> socketParams, boolean isHttp, Level level) {
        instance.startLogging(context, socketParams, isHttp, level);
    }

    public static void trackObject(Object instances) {
        instance.trackObject(instances);
    }

    @NonNull
    public static String getAppKey() {
        return instance.getAppKey();
    }

    public static void setJsonCallback(JsonCallback listener) {
        instance.setJsonCallback(listener);
    }

    /**
     * The parameter called instance hides the static field, which is why the field is named as
     * AppLog.instance. Without the qualifier the call would target the Object argument and fail to
     * compile.
     */
    public static void setObjectProperties(Object instance, JSONObject extra) {
        AppLog.instance.setObjectProperties(instance, extra);
    }

    @Nullable
    public static AppConfig getAppConfig() {
        return instance.getAppConfig();
    }

    public static void stop() {
        instance.stop();
    }

    public static void uploadCustomData(JSONObject otherInfo, UploadCallback callback) {
        instance.uploadCustomData(otherInfo, callback);
    }
}
