// Stand-in for the AppLog SDK's instance. No AppLog server is rebuilt: nothing is uploaded, no
// device is registered (the device id stays empty), id binding and uploads report failure, and
// automatic page/click tracking is not done. Events go to the registered listeners and the log;
// settings, ids, headers, profile and custom values are kept and read back.
package com.bytedance.applog.core;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.log.Logger;
import com.bytedance.applog.oneid.IDBindCallback;
import com.bytedance.applog.stats.StatsManager;
import com.bytedance.applog.tracking.BindListener;
import com.bytedance.applog.tracking.TrackerConfig;
import com.bytedance.applog.upload.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.applog.AppConfig;
import app.applog.AppLogInstance;
import app.applog.EventListener;
import app.applog.EventTracker;
import app.applog.JsonCallback;
import app.applog.LevelParamsProvider;
import app.applog.ParamsProvider;
import app.applog.ProfileCallback;
import app.applog.ProfileSettings;
import app.applog.ResultCallback;
import app.applog.StatsCallback;
import app.applog.TimerCallback;
import routing.callback.RoutingCallback;

public class AppLogInstanceImpl implements AppLogInstance {
    public static final String SDK_VERSION = "0.0.0";
    private static final String NO_SERVER = "No AppLog server is reachable";

    private final String instanceName;
    private final String instanceId = UUID.randomUUID().toString();
    private final String anonymousId = UUID.randomUUID().toString();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TrackerEngine engine = new TrackerEngine();
    private final StatsManager statsManager = new StatsManager();
    private final ViewExposureManager exposureManager = new ViewExposureManager();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<EventTracker> eventTrackers = new CopyOnWriteArrayList<>();
    private final List<ProfileCallback> profileCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, String> customParams = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Object> customValues = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, JSONObject> pageProperties = Collections.synchronizedMap(new HashMap<>());
    private final Map<View, JSONObject> viewProperties = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<Object, JSONObject> objectProperties = Collections.synchronizedMap(new WeakHashMap<>());
    private final Set<Class<?>> ignoredClasses = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> blacklist = Collections.synchronizedSet(new HashSet<>());
    private final Map<Integer, TimerCallback> timerCallbacks = Collections.synchronizedMap(new HashMap<>());
    private JSONObject header = new JSONObject();
    private JSONObject profile = new JSONObject();
    private volatile Context context;
    private volatile AppConfig config;
    private volatile boolean initialized;
    private volatile boolean started;
    private volatile boolean enabled = true;
    private volatile TrackerSession session = new TrackerSession();
    private String userUniqueId;
    private String userId;
    private String appName;
    private String channel;
    private String deepLinkUrl;
    private String udid;
    private String category;
    private String userAgent;
    private String serverUrl;
    private String trackUrl;
    private String trackDomain;
    private String[] whiteList;
    private int maxCache;
    private long delayMillis;
    private Long timestamp;
    private Account account;
    private JSONObject extraInfo;
    private JSONObject preloadParams;
    private JSONObject networkParams;
    private ProfileSettings profileSettings;
    private ParamsProvider paramsProvider;
    private LevelParamsProvider levelParamsProvider;
    private EventInterceptor eventInterceptor;
    private EventHandler eventHandler;
    private RoutingCallback routingCallback;
    private BindListener bindListener;
    private JsonCallback jsonCallback;
    private StatsCallback statsCallback;
    private ResultCallback resultCallback;
    private ResultCallback loginCallback;
    private boolean eventLogEnabled;
    private boolean backgroundEnabled;
    private boolean autoTrack;
    private boolean dataRecording = true;
    private Context securityContext;

    public AppLogInstanceImpl() {
        this("default");
    }

    public AppLogInstanceImpl(String instanceName) {
        this.instanceName = instanceName;
    }

    // ---- start and state

    @Override
    public void init(@NonNull Context context, @NonNull AppConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.channel = config.getChannel();
        initialized = true;
    }

    @Override
    public void initWithActivity(@NonNull Context context, @NonNull AppConfig config, Activity activity) {
        init(context, config);
    }

    @Override
    public void start() {
        started = initialized;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isActive() {
        return started;
    }

    @Override
    public boolean isRunning() {
        return started;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isDataCollectionEnabled() {
        return enabled && dataRecording;
    }

    @Override
    public boolean isPrivacyMode() {
        return !enabled;
    }

    @Override
    public boolean isRegistered() {
        // Always false in this stub, because no device registration ever happens. The real SDK
        // reports true once its server has registered the device.
        return false;
    }

    @Override
    @Deprecated
    public boolean isDebugMode() {
        return Logger.isEnabled();
    }

    @Override
    @Deprecated
    public void setDataRecording(boolean record) {
        dataRecording = record;
    }

    @Override
    public void reset() {
        synchronized (this) {
            userUniqueId = null;
            userId = null;
            header = new JSONObject();
            profile = new JSONObject();
        }
        customParams.clear();
        customValues.clear();
        resetSession();
    }

    @Override
    public void resetSession() {
        session = new TrackerSession();
    }

    @Nullable
    @Override
    public TrackerSession getSession() {
        return session;
    }

    @Nullable
    @Override
    public String getSessionId() {
        return session.id;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Nullable
    @Override
    public AppConfig getAppConfig() {
        return config;
    }

    @Override
    public TrackerEngine getEngine() {
        return engine;
    }

    @NonNull
    @Override
    public StatsManager getStatsManager() {
        return statsManager;
    }

    @Override
    public ViewExposureManager getExposureManager() {
        return exposureManager;
    }

    @Override
    public TrackerConfig getTrackerConfig(@NonNull String appName) {
        return new TrackerConfig(appName);
    }

    // ---- events

    private void record(String event, @Nullable JSONObject params) {
        if (!isDataCollectionEnabled() || blacklist.contains(event)) {
            return;
        }
        // The event built here carries only the name, params, session id and local time. Header
        // fields, custom params, providers, interceptor, handler and event trackers are stored but
        // never added or called, whereas the real SDK puts custom header fields into the events it
        // uploads.
        JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            data.put("params", params == null ? new JSONObject() : params);
            data.put("session_id", session.id);
            data.put("local_time_ms", timestamp != null ? timestamp : System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        if (eventLogEnabled) {
            Logger.d("event " + data);
        }
        for (EventListener l : eventListeners) {
            l.onEventJson(event, params);
        }
        JsonCallback json = jsonCallback;
        if (json != null) {
            json.onJson(data);
        }
    }

    private static JSONObject toJson(@Nullable Bundle bundle) {
        JSONObject o = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    o.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        return o;
    }

    @Override
    public void onEvent(@NonNull String event, @Nullable JSONObject eventInfo) {
        record(event, eventInfo);
    }

    @Override
    public void trackCustomEvent(@NonNull String event, @Nullable JSONObject params) {
        record(event, params);
    }

    @Override
    public void trackEvent(@NonNull String event, @Nullable Bundle bundle) {
        record(event, toJson(bundle));
    }

    @Override
    public void trackEventWithBundle(@NonNull String event, @Nullable Bundle bundle, int flag) {
        record(event, toJson(bundle));
    }

    @Override
    public void trackEventWithDelay(@NonNull final String event, @Nullable final JSONObject params, int delay) {
        main.postDelayed(() -> record(event, params), Math.max(0, delay));
    }

    @Override
    public void setBlacklistEvents(List<String> list, boolean debug) {
        blacklist.clear();
        if (list != null) {
            blacklist.addAll(list);
        }
    }

    @Override
    public void setEnableEventLog(boolean enabled) {
        eventLogEnabled = enabled;
    }

    /** Nothing is buffered for upload, so there is nothing to send. */
    @Override
    public void flush() {
    }

    @Override
    public void flushBuffer() {
    }

    @Override
    public void sync() {
    }

    @Override
    public void sendEvent(JSONObject obj, UploadCallback callback) {
        if (callback != null) {
            callback.onFailure(NO_SERVER);
        }
    }

    @Override
    public void uploadCustomData(JSONObject otherInfo, UploadCallback callback) {
        if (callback != null) {
            callback.onFailure(NO_SERVER);
        }
    }

    @Override
    public void registerEventListener(EventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    @Override
    public void unregisterEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public void registerProfileCallback(EventListener eventListener, ProfileCallback callback) {
        registerListeners(eventListener, callback);
    }

    @Override
    public void registerListeners(EventListener eventListener, ProfileCallback profileCallback) {
        registerEventListener(eventListener);
        if (profileCallback != null && !profileCallbacks.contains(profileCallback)) {
            profileCallbacks.add(profileCallback);
        }
    }

    @Override
    public void setEventCallback(EventTracker callback) {
        if (callback != null && !eventTrackers.contains(callback)) {
            eventTrackers.add(callback);
        }
    }

    @Override
    public void removeEventCallback(EventTracker callback) {
        eventTrackers.remove(callback);
    }

    @Override
    public void setJsonCallback(JsonCallback callback) {
        jsonCallback = callback;
    }

    @Override
    public JsonCallback getJsonListener() {
        return jsonCallback;
    }

    @Override
    public void registerPlugin(@NonNull EventInterceptor plugin) {
        eventInterceptor = plugin;
    }

    @Nullable
    @Override
    public EventInterceptor getEventInterceptor() {
        return eventInterceptor;
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        eventHandler = handler;
    }

    // ---- profile

    private void profileChanged(String what, JSONObject changed) {
        for (ProfileCallback c : profileCallbacks) {
            switch (what) {
                case "set":
                    c.onSet(changed);
                    break;
                case "setOnce":
                    c.onSetOnce(changed);
                    break;
                default:
                    c.onUnset(changed);
                    break;
            }
        }
    }

    @Override
    public void profileSet(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (this) {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    profile.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        // Only the local profile copy and the profile callbacks change here. No profile event
        // passes through record, while the real SDK sends profile changes to its server as events.
        profileChanged("set", properties);
    }

    @Override
    public void profileSetOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        JSONObject added = new JSONObject();
        synchronized (this) {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!profile.has(key)) {
                    try {
                        profile.put(key, properties.opt(key));
                        added.put(key, properties.opt(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        profileChanged("setOnce", added);
    }

    @Override
    public void profileUnset(String name) {
        JSONObject removed = new JSONObject();
        synchronized (this) {
            try {
                removed.put(name, profile.remove(name));
            } catch (JSONException ignored) {
            }
        }
        profileChanged("unset", removed);
    }

    @Nullable
    @Override
    public ProfileSettings getProfileSettings() {
        return profileSettings;
    }

    @Override
    public void setCustomSettings(ProfileSettings settings) {
        profileSettings = settings;
    }

    // ---- ids

    /** Given by the AppLog server on registration, which never happens here. */
    @NonNull
    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getDeviceIdWithLevel(Context context, String key, boolean invoke, Level level) {
        return getDeviceId();
    }

    @NonNull
    @Override
    public String getAnonymousId() {
        return anonymousId;
    }

    @NonNull
    @Override
    public String getInstanceId() {
        return instanceId;
    }

    @NonNull
    @Override
    public String getInstanceName() {
        return instanceName;
    }

    @Override
    public synchronized String getUserUniqueId() {
        return userUniqueId;
    }

    @Override
    public synchronized void setUserUniqueId(@NonNull String id) {
        userUniqueId = id;
    }

    @Override
    public synchronized void setUserId(@NonNull String id) {
        userId = id;
    }

    @Override
    public void setUserIdentity(boolean reset, String info) {
        if (reset) {
            reset();
        }
        if (info != null) {
            setUserUniqueId(info);
        }
    }

    @Override
    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    public void bindOneId(Map<String, String> param, final IDBindCallback callback) {
        if (callback != null) {
            main.post(() -> callback.onFail(-1, NO_SERVER));
        }
    }

    @Override
    public void setBindListener(BindListener listener) {
        bindListener = listener;
    }

    @Override
    public BindListener getBindListener() {
        return bindListener;
    }

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    // ---- headers, params, custom values

    @Override
    public void setHeader(@NonNull String key, @NonNull String value) {
        synchronized (this) {
            try {
                header.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void setHeaderInfo(JSONObject info) {
        if (info == null) {
            return;
        }
        synchronized (this) {
            for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    header.put(key, info.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    @Override
    public void setCustomHeaders(HashMap<String, Object> custom) {
        if (custom != null) {
            setHeaderInfo(new JSONObject(custom));
        }
    }

    @NonNull
    @Override
    public synchronized JSONObject getHeader() {
        try {
            return new JSONObject(header.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void setCustomParams(Map<String, String> params) {
        if (params != null) {
            customParams.putAll(params);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        synchronized (customParams) {
            return new HashMap<>(customParams);
        }
    }

    @Override
    public void setParamsProvider(ParamsProvider provider) {
        paramsProvider = provider;
    }

    @Nullable
    @Override
    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    @Override
    public void setLevelCallback(LevelParamsProvider provider) {
        levelParamsProvider = provider;
    }

    @Override
    public void setCustomValue(String key, Object value) {
        customValues.put(key, value);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getConfigValue(String key, T defaultValue) {
        Object v = customValues.get(key);
        if (v == null || (defaultValue != null && !defaultValue.getClass().isInstance(v))) {
            return defaultValue;
        }
        return (T) v;
    }

    @Override
    public <T> T getCustomValueTyped(String key, T defaultValue, Class<T> clz) {
        Object v = customValues.get(key);
        return clz.isInstance(v) ? clz.cast(v) : defaultValue;
    }

    @Override
    public void setExtraInfo(JSONObject param) {
        extraInfo = param;
    }

    @Override
    public void setPreloadParams(JSONObject params) {
        preloadParams = params;
    }

    @Override
    public void setNetworkParams(JSONObject params) {
        networkParams = params;
    }

    @Override
    public void setCookie(@Nullable String cookieName, @Nullable String cookieValue) {
        if (cookieName != null) {
            setHeader("cookie_" + cookieName, cookieValue == null ? "" : cookieValue);
        }
    }

    // ---- app and device

    @Override
    public void setAppName(@NonNull String appName) {
        this.appName = appName;
    }

    @NonNull
    @Override
    public String getAppName() {
        return appName != null ? appName : "";
    }

    @Override
    public void setChannel(@NonNull String channel) {
        this.channel = channel;
    }

    @Override
    @Deprecated
    public String getChannelInfo() {
        return channel;
    }

    @NonNull
    @Override
    public String getAppKey() {
        AppConfig c = config;
        return c != null && c.getAppId() != null ? c.getAppId() : "";
    }

    @NonNull
    @Override
    public String getAppVersion() {
        Context c = context;
        if (c == null) {
            return "";
        }
        try {
            String name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        // This is a fixed value in this stub; the real SDK reports its own version here.
        return SDK_VERSION;
    }

    @NonNull
    @Override
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    @NonNull
    @Override
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    @NonNull
    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public void setUserAgent(@NonNull String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public void setTrackUrl(String url) {
        trackUrl = url;
    }

    @Override
    public void setTrackDomain(@NonNull String domain) {
        trackDomain = domain;
    }

    @Override
    public void setWhiteList(String[] whiteList) {
        this.whiteList = whiteList == null ? null : Arrays.copyOf(whiteList, whiteList.length);
    }

    @Override
    public void setMaxCache(int maxCache) {
        this.maxCache = maxCache;
    }

    @Override
    public int getMaxCache() {
        return maxCache;
    }

    @Override
    public void setDelayMillis(long millis) {
        delayMillis = millis;
    }

    @Override
    public void setTimestamp(Long value) {
        timestamp = value;
    }

    @Override
    public void setCategory(@Nullable String category) {
        this.category = category;
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    @Override
    public void setAutoTrack(boolean flag) {
        autoTrack = flag;
    }

    @Override
    public void enableSecurity(@NonNull Context context) {
        securityContext = context;
    }

    @Override
    public void setSecurityContext(@NonNull Context context) {
        securityContext = context;
    }

    // ---- deep links

    @Override
    public void setDeepLinkUrl(String url) {
        deepLinkUrl = url;
    }

    @Override
    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    @Override
    public void handleDeepLink(Uri uri) {
        deepLinkUrl = uri == null ? null : uri.toString();
    }

    // ---- callbacks kept for the server's answers, which never come

    @Override
    public void setStatsCallback(StatsCallback callback) {
        statsCallback = callback;
    }

    @Override
    public void setStatsListener(StatsCallback listener) {
        statsCallback = listener;
    }

    @Override
    public void setCallback(@Nullable ResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void setLoginCallback(@Nullable ResultCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void setEventListener(RoutingCallback listener) {
        routingCallback = listener;
    }

    @Override
    public RoutingCallback getEventListener() {
        return routingCallback;
    }

    @Override
    public void setTimerCallback(int flag, TimerCallback callback) {
        timerCallbacks.put(flag, callback);
    }

    @Nullable
    @Override
    public JSONObject getTrackingListener() {
        return null;
    }

    // ---- logging

    @Override
    public void initLogger(@NonNull Context context) {
        Logger.setEnabled(true);
    }

    /** Remote log streaming is not rebuilt; lines stay in the platform log. */
    @Override
    public void startLogging(Context context, Map<String, String> map, boolean flag, Level level) {
        Logger.setEnabled(true);
    }

    // ---- views, pages and objects (automatic tracking is not done)

    @Override
    public void trackViewImpression(View view) {
        if (view != null) {
            exposureManager.observe(view);
        }
    }

    @Override
    public boolean isViewExposed(View view) {
        return view != null && exposureManager.isExposed(view);
    }

    @Override
    public void setViewProperty(@NonNull View view, @NonNull String tag) {
        putViewProperty(view, "exposure_tag", tag);
    }

    @Override
    public void setViewId(@NonNull View view, @NonNull String id) {
        putViewProperty(view, "view_id", id);
    }

    @Override
    public void setViewLabel(View view, String tag) {
        putViewProperty(view, "label", tag);
    }

    private void putViewProperty(View view, String key, Object value) {
        if (view == null) {
            return;
        }
        synchronized (viewProperties) {
            JSONObject o = viewProperties.get(view);
            if (o == null) {
                o = new JSONObject();
                viewProperties.put(view, o);
            }
            try {
                o.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void setViewProperties(View view, JSONObject extra) {
        if (view != null) {
            viewProperties.put(view, extra);
        }
    }

    @Override
    public void trackViewProperties(View view, JSONObject extra) {
        setViewProperties(view, extra);
    }

    @Override
    public JSONObject getViewProperties(View view) {
        return view == null ? null : viewProperties.get(view);
    }

    @Override
    public void setObjectProperties(Object instance, JSONObject extra) {
        if (instance != null) {
            objectProperties.put(instance, extra);
        }
    }

    @Override
    public void trackObject(Object object) {
    }

    @Override
    public void setPageProperties(String path, JSONObject extra) {
        if (path != null) {
            pageProperties.put(path, extra);
        }
    }

    @Override
    public void setPageTag(Object activity, String tag) {
        setObjectProperties(activity, pageTag(tag));
    }

    private static JSONObject pageTag(String tag) {
        try {
            return new JSONObject().put("page_tag", tag);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void ignoreView(View view) {
        putViewProperty(view, "ignored", true);
    }

    @Override
    public void ignoreClasses(Class<?>... classes) {
        ignoredClasses.addAll(Arrays.asList(classes));
    }

    @Override
    public void ignoreViewClasses(Class<?>... classes) {
        ignoredClasses.addAll(Arrays.asList(classes));
    }

    @Override
    public boolean isClassIgnored(Class<?> cls) {
        return ignoredClasses.contains(cls);
    }

    /**
     * This body is empty, so no page event reaches listeners in this stub, unlike the real SDK,
     * where this call records a page view.
     */
    @Override
    public void trackPageView(Activity activity, JSONObject setting) {
    }

    @Override
    public void trackActivity(@NonNull Activity activity, int delay) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void trackDialog(Dialog dialog, String id) {
    }

    @Override
    public void trackLocation(float x, float y, String label) {
    }
}
