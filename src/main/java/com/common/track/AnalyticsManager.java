/*
 * Singleton that holds the registered trackers keyed by an int type, the application context and
 * channel from setup, the default type, and the set of ignored event names. Each public operation
 * wraps its per-tracker call in a TrackOpsAction. dispatch then runs that action on the listed
 * types, or on the default type when none are listed. When no tracker is registered, dispatched
 * calls do nothing, and no type checks are made. Event calls are first checked against the ignored
 * set.
 */
package com.common.track;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * Holder class that creates INSTANCE the first time getInstance loads it.
     */
    private static class InstanceHolder {
        private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    }

    private Context context;
    /** 渠道号*/
    private String channel;
    /** 默认对象 index*/
    private int defaultTrackIndex = -1;
    /**
     * Holds one tracker per type. Registering the same type again replaces the earlier tracker.
     */
    private Map<Integer, AnalyticsTracker> trackers = new HashMap<>();
    /** 忽略的事件*/
    private Set<String> ignoredEvents = new HashSet<>();

    /** 反调用*/
    private interface TrackOpsAction {
        /**
         * Called once for each target tracker by dispatch.
         */
        void apply(AnalyticsTracker track);
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AnalyticsManager() {
    }

    private void applyAt(@NonNull TrackOpsAction action, int type) {
        AnalyticsTracker track = trackers.get(type);
        // An unregistered type throws NullPointerException before the action runs.
        track = Preconditions.checkNotNull(track, "Initialization parameter values are incorrect");
        action.apply(track);
    }

    /**
     * Trackers run in the order the types are given. For types {1, 2} where only 1 is registered,
     * tracker 1 gets the call and then type 2 throws. Null or empty types mean the default type.
     */
    private void dispatch(@NonNull TrackOpsAction action, @Nullable int... types) {
        Map<Integer, AnalyticsTracker> trackers = this.trackers;
        Objects.requireNonNull(trackers, "Track is null," +
                "please check your init or add function is execute !");
        // This return comes before any type check, so with no trackers even an unknown type or a
        // missing default raises no error.
        if (trackers.isEmpty()) {
            return;
        }
        if (types == null || types.length < 1) {
            if (defaultTrackIndex == -1) {
                throw new IllegalArgumentException("Args and defaultTrack are not exist");
            }
            applyAt(action, defaultTrackIndex);
            return;
        }
        for (int type : types) {
            applyAt(action, type);
        }
    }

    private static void callUnignoreActivity(Activity activity, AnalyticsTracker track) {
        track.unignoreActivity(activity);
    }

    private static void callProfileSet(JSONObject properties, AnalyticsTracker track) {
        track.profileSet(properties);
    }

    private static void callTrackWithMap(String eventName, Map properties, AnalyticsTracker track) {
        track.trackWithMap(eventName, properties);
    }

    private static void callRegisterSuperProperties(JSONObject superProperties, AnalyticsTracker track) {
        track.registerSuperProperties(superProperties);
    }

    private static void callLogin(String userId, AnalyticsTracker track) {
        track.login(userId);
    }

    private static void callLogout(AnalyticsTracker track) {
        track.logout();
    }

    /**
     * Not static because it reads the channel field when it runs, not when the action is created.
     */
    private void callTrackInstallation(AnalyticsTracker track) {
        track.trackInstallation(channel);
    }

    private static void callEnableLog(AnalyticsTracker track) {
        track.enableLog();
    }

    private static void callTrackWithJson(String eventName, JSONObject properties,
                                          AnalyticsTracker track) {
        track.track(eventName, properties);
    }

    private static void callIgnoreActivity(Activity activity, AnalyticsTracker track) {
        track.ignoreActivity(activity);
    }

    private static void callProfilePushId(String pushTypeKey, String pushId, AnalyticsTracker track) {
        track.profilePushId(pushTypeKey, pushId);
    }

    /**
     * <pre>
     * 通过{@link Analytics} 和 {@link AnalyticsManager} 的方法需要接受参数
     * TrackTypes ，表明数据需要发送到不同的平台统计。
     *
     * 如果没有设置该参数 将会发送到 {@link #setDefaultTrack(int)} 设置的渠道
     * </pre>
     */
    public void login(@NonNull String userId, @Nullable int... types) {
        // checkNotEmpty also rejects ids made only of whitespace. It throws NullPointerException
        // for them.
        Preconditions.checkNotEmpty(userId, "Parameter userId value is empty !");
        dispatch(type -> callLogin(userId, type), types);
    }

    public void logout(@Nullable int... types) {
        dispatch(type -> callLogout(type), types);
    }


    public void enableLog() {
        // No types are passed, so this always reaches only the default tracker and throws if no
        // default is set. profileSet works the same way.
        dispatch(type -> callEnableLog(type));
    }

    public void ignoreActivity(Activity activity, @Nullable int... types) {
        dispatch(type -> callIgnoreActivity(activity, type), types);
    }

    public void profilePushId(String pushTypeKey, String pushId, @Nullable int... types) {
        dispatch(type -> callProfilePushId(pushTypeKey, pushId, type), types);
    }

    public void unignoreActivity(Activity activity, @Nullable int... types) {
        dispatch(type -> callUnignoreActivity(activity, type), types);
    }

    public void setDefaultTrack(int type) {
        // The type is checked before it is stored, so defaultTrackIndex only ever holds a
        // registered type or -1.
        Preconditions.checkNotNull(trackers.get(type), "Initialization parameter values are incorrect");
        defaultTrackIndex = type;
    }

    public void setIgnoredEvents(Collection<String> events) {
        // The set is cleared first and then replaced as a whole. If events is null, addAll throws
        // and the set is left empty.
        ignoredEvents.clear();
        ignoredEvents.addAll(events);
    }

    public void profileSet(JSONObject properties) {
        dispatch(type -> callProfileSet(properties, type));
    }

    public void trackWithMap(@NonNull String eventName, @Nullable Map<String, Object> properties,
                             @Nullable int... types) {
        Preconditions.checkNotEmpty(eventName, "Parameter value is empty !");
        // The blank-name check runs before the ignored check. An ignored event then reaches no
        // tracker, even when types are listed.
        if (isIgnoredEvent(eventName)) {
            return;
        }
        dispatch(type -> callTrackWithMap(eventName, properties, type), types);
    }

    public void trackWithJson(@Nullable JSONObject properties, @NonNull String eventName,
                              @Nullable int... types) {
        Preconditions.checkNotEmpty(eventName, "Parameter value is empty !");
        if (isIgnoredEvent(eventName)) {
            return;
        }
        dispatch(type -> callTrackWithJson(eventName, properties, type), types);
    }

    public void registerTracker(int type, @NonNull AnalyticsTracker track, @NonNull TrackOptions options) {
        Preconditions.checkNotNull(track, "Initialization parameter values are incorrect");
        Preconditions.checkNotNull(options, "Parameter TrackOptions is empty!");
        // setup accepts a null channel, but registration rejects it. A blank channel passes here
        // and fails only later in trackInstallation.
        Preconditions.checkNotNull(channel, "Parameter channel is empty!");
        Preconditions.checkNotNull(context, "Parameter context is empty!");
        // The tracker is stored before initialize runs, so it stays registered even if initialize
        // throws.
        trackers.put(type, track);
        // Any channel already in options is overwritten with the one from setup.
        options.setChannel(channel);
        track.initialize(context, options);
    }

    /**
     * <pre>
     * 添加一个事件 该事件不会被统计
     * </pre>
     */
    public void addIgnoredEvent(String event) {
        ignoredEvents.add(event);
    }

    public void registerSuperProperties(JSONObject superProperties, @Nullable int... types) {
        dispatch(type -> callRegisterSuperProperties(superProperties, type), types);
    }

    public boolean isIgnoredEvent(String eventName) {
        // An event is ignored only on an exact, case-sensitive match of its name.
        return ignoredEvents.contains(eventName);
    }

    public void setup(@NonNull Context context, @Nullable String channel) {
        Preconditions.checkNotNull(context, "Context parameter is empty");
        // Only the application context is kept, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    public void trackInstallation(@Nullable int... types) {
        // Rejects a channel that is null, empty or only whitespace.
        Preconditions.checkNotEmpty(channel, "Parameter mChannel is empty !");
        dispatch(this::callTrackInstallation, types);
    }

}
