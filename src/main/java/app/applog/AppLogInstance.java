/*
 * Contract for one tracker: configuration setters, identity getters, event, page and view
 * tracking, profile operations, and lifecycle through init, start, stop, flush and sync. AppLog
 * forwards most calls one-to-one to a shared implementation, while AppLogFactory and
 * AppLog.createInstance hand out more. Any member added here must therefore be implemented for
 * every instance, and forwarded in AppLog if it should be reachable statically. Members such as
 * reset, enableSecurity, setWhiteList, setMaxCache, getEngine, getSession and isRunning have no
 * AppLog counterpart.
 */
package app.applog;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.core.EventHandler;
import com.bytedance.applog.core.EventInterceptor;
import com.bytedance.applog.core.TrackerEngine;
import com.bytedance.applog.core.TrackerSession;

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

public interface AppLogInstance {

    /**
     * AppLog calls this at most once on the shared instance, after filling in a default stats
     * name; factory-made instances receive the config exactly as the caller built it.
     */
    void init(@NonNull Context context, @NonNull AppConfig config);

    void bindOneId(Map<String, String> param, IDBindCallback callback);

    void reset();

    String getUserUniqueId();

    void setHeaderInfo(JSONObject info);

    void setCustomHeaders(HashMap<String, Object> header);

    void setEventCallback(EventTracker callback);

    void setDeepLinkUrl(String url);

    void removeEventCallback(EventTracker callback);

    void setUdid(String udid);

    void setExtraInfo(JSONObject param);

    void enableSecurity(@NonNull Context context);

    void setStatsCallback(StatsCallback callback);

    void setJsonCallback(JsonCallback jsonCallback);

    void setUserId(@NonNull String userId);

    void setCustomParams(Map<String, String> customParams);

    void ignoreView(View view);

    /**
     * May return null, so callers must check before calling getParams on the result.
     */
    @Nullable
    ParamsProvider getParamsProvider();

    void setEnableEventLog(boolean enabled);

    void setPageTag(Object activity, String tag);

    void setViewId(@NonNull View view, @NonNull String id);

    void setWhiteList(String[] whiteList);

    @NonNull
    String getDeviceId();

    @Deprecated
    boolean isDebugMode();

    void resetSession();

    boolean isClassIgnored(Class<?> cls);

    void setViewLabel(View view, String tag);

    @Nullable
    EventInterceptor getEventInterceptor();

    void setAppName(@NonNull String appName);

    @Nullable
    ProfileSettings getProfileSettings();

    /**
     * AppLog passes its isHttp argument into this flag parameter.
     */
    void startLogging(Context context, Map<String, String> map, boolean flag, Level level);

    void setChannel(@NonNull String channel);

    void setBlacklistEvents(List<String> blacklist, boolean debug);

    boolean isViewExposed(View view);

    void setTimerCallback(int flag, TimerCallback callback);

    void setLevelCallback(LevelParamsProvider provider);

    @Nullable
    String getSessionId();

    void setPreloadParams(JSONObject preloadParams);

    void initLogger(@NonNull Context context);

    void registerPlugin(@NonNull EventInterceptor plugin);

    void setLoginCallback(@Nullable ResultCallback loginCallback);

    boolean isRegistered();

    TrackerConfig getTrackerConfig(@NonNull String appName);

    void setBackgroundEnabled(boolean enabled);

    @NonNull
    String getAnonymousId();

    /**
     * Paired with getMaxCache; neither is forwarded by AppLog, so both are reachable only through
     * an instance reference.
     */
    void setMaxCache(int maxCache);

    @NonNull
    JSONObject getHeader();

    @NonNull
    String getDeviceModel();

    JsonCallback getJsonListener();

    void setObjectProperties(Object instance, JSONObject extra);

    @NonNull
    String getAppName();

    /**
     * AppLog exposes this String overload as setViewExposureTag; setViewProperties is the separate
     * JSONObject variant.
     */
    void setViewProperty(@NonNull View view, @NonNull String tag);

    BindListener getBindListener();

    void setCookie(@Nullable String cookieName, @Nullable String cookieValue);

    /**
     * Takes a RoutingCallback, and getEventListener returns that same type; EventListener objects
     * use registerEventListener instead.
     */
    void setEventListener(RoutingCallback listener);

    void onEvent(@NonNull String event, @Nullable JSONObject eventInfo);

    @NonNull
    String getInstanceName();

    void sendEvent(JSONObject obj, UploadCallback callback);

    void setTrackDomain(@NonNull String domain);

    boolean isEnabled();

    void setAccount(Account account);

    void setEventHandler(EventHandler handler);

    void setHeader(@NonNull String key, @NonNull String header);

    void setAutoTrack(boolean flag);

    TrackerEngine getEngine();

    /**
     * Alternative to init that also takes an activity. AppLog guards both with one flag, so the
     * shared instance receives only one of them through the facade.
     */
    void initWithActivity(@NonNull Context context, @NonNull AppConfig config, Activity activity);

    void trackViewImpression(View view);

    void setCategory(@Nullable String category);

    @Nullable
    JSONObject getTrackingListener();

    void setSecurityContext(@NonNull Context context);

    /**
     * Meant for a worker thread per the annotation, unlike flushBuffer, which has no thread
     * annotation.
     */
    @WorkerThread
    void flush();

    @NonNull
    String getInstanceId();

    /**
     * Shares the StatsCallback type with setStatsCallback; AppLog forwards each to its own method,
     * not one to the other.
     */
    void setStatsListener(StatsCallback listener);

    @NonNull
    String getAppVersion();

    Context getContext();

    String getDeepLinkUrl();

    @NonNull
    String getSdkVersion();

    @AnyThread
    void setCallback(@Nullable ResultCallback callback);

    @NonNull
    String getCountryCode();

    void setCustomSettings(ProfileSettings settings);

    void setServerUrl(String serverUrl);

    void trackObject(Object object);

    @NonNull
    String getAppKey();

    void stop();

    void ignoreClasses(Class<?>... classes);

    ViewExposureManager getExposureManager();

    void registerEventListener(EventListener listener);

    void setParamsProvider(ParamsProvider provider);

    void unregisterEventListener(EventListener listener);

    void setUserUniqueId(@NonNull String id);

    boolean isInitialized();

    JSONObject getViewProperties(View view);

    void setTimestamp(Long value);

    void trackEventWithBundle(@NonNull String event, @Nullable Bundle bundle, int flag);

    void flushBuffer();

    void setPageProperties(String path, JSONObject extra);

    /**
     * Nullable even with a non-null default, so results must be checked.
     */
    @Nullable
    <T> T getConfigValue(String key, T defaultValue);

    void setDelayMillis(long millis);

    void trackLocation(float x, float y, String label);

    String getDeviceIdWithLevel(Context context, String key, boolean invoke, Level level);

    void setCustomValue(String key, Object value);

    void registerListeners(EventListener eventListener, ProfileCallback profileCallback);

    int getMaxCache();

    boolean isStarted();

    void profileSet(JSONObject properties);

    void profileSetOnce(JSONObject properties);

    void profileUnset(String name);

    /**
     * AppLog publishes this map as getCustomParams.
     */
    Map<String, String> getHeaders();

    void ignoreViewClasses(Class<?>... classes);

    boolean isActive();

    /**
     * May return null, so callers must check before using the session.
     */
    @Nullable
    TrackerSession getSession();

    void registerProfileCallback(EventListener eventListener, ProfileCallback callback);

    @Deprecated
    String getChannelInfo();

    @Deprecated
    void setDataRecording(boolean record);

    <T> T getCustomValueTyped(String key, T defaultValue, Class<T> clz);

    void trackViewProperties(View view, JSONObject extra);

    void setUserAgent(@NonNull String userAgent);

    void setViewProperties(View view, JSONObject extra);

    void start();

    void uploadCustomData(JSONObject otherInfo, UploadCallback callback);

    void setTrackUrl(String url);

    void trackDialog(Dialog dialog, String id);

    void trackActivity(@NonNull Activity activity, int delay);

    boolean isDataCollectionEnabled();

    @NonNull
    String getDeviceBrand();

    RoutingCallback getEventListener();

    void trackPageView(Activity activity, JSONObject setting);

    void trackEvent(@NonNull String event, @Nullable Bundle bundle);

    boolean isRunning();

    boolean isPrivacyMode();

    void setUserIdentity(boolean reset, String info);

    @Nullable
    AppConfig getAppConfig();

    void onActivityStart(Activity activity);

    void setNetworkParams(JSONObject params);

    /**
     * Implementations may throw any of these checked exceptions, and AppLog passes them to its own
     * callers unchanged.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    /**
     * AppLog hands its flag argument into this delay parameter as is.
     */
    void trackEventWithDelay(@NonNull String event, @Nullable JSONObject params, int delay);

    @NonNull
    StatsManager getStatsManager();

    void trackCustomEvent(@NonNull String event, @Nullable JSONObject params);

    void setBindListener(BindListener listener);

    /**
     * Worker-thread only per the annotation, as with flush.
     */
    @WorkerThread
    void sync();
}
