/*
 * Records analytics and error events as MlsLog rows in a local database and later posts them in
 * batches through LogApi. createLogEntity builds every row with identity, trace and session ids,
 * version and a timestamp. The public methods add an action, a level and either extra or context
 * text, then insert the row on the io scheduler and get the callbacks on the main thread.
 * appendLog instead keeps keyed entries in pendingLogs, and deleteLog later inserts them.
 * uploadLogs reads stored rows, adds current device, network and user details, posts them, and
 * deletes the rows once the post succeeds.
 */
package com.common.base.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.common.base.AppState;
import com.common.base.utils.AppInfoUtils;
import com.common.base.utils.ChannelUtils;
import com.common.base.utils.ChannelUtils2;
import com.common.core.sharepref.SharePrefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garlanex.core.utils.DeviceIdentifier;
import com.garlanex.user.data.user.DefaultUserRepo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LogManager {
    private static final String TAG = "LogManager";
    private Context context;
    /**
     * Keyed entries are merged by appendLog and held only in memory until deleteLog or
     * removePendingLog. It is a plain HashMap, written from the caller's thread and from
     * main-thread callbacks.
     */
    private HashMap<String, MlsLog> pendingLogs = new HashMap<>();
    private LogApi logApi;
    private final Gson gson = new Gson();
    /**
     * Used in uploadLogs to parse each row's extra text; Gson's JsonParser reads leniently, so the
     * single-quoted form from mapToString is accepted.
     */
    JsonParser jsonParser = new JsonParser();

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance.
     */
    private static volatile LogManager instance; // 用于控制实例唯一化

    /**
     * The context is kept exactly as passed by the first getInstance caller.
     */
    private LogManager(Context context) {
        this.context = context;
        this.logApi = com.common.base.TeamVipDaoImpl.getService(LogApi.class);
    }

    /**
     * 获取扩展信息
     */
    private String getExtraInfo() {
        // The fields are gathered at call time, not at logging time, and serialized with Gson so
        // uploadLogs can parse the result into a JsonObject for userInfo.
        Map<String, String> value = new HashMap<>();
        value.put("first_industry", SPUtils.getInstance()
                .getString("first_industry", ""));
        value.put("second_industry",
                SPUtils.getInstance()
                        .getString("second_industry", ""));
        if (DefaultUserRepo.getInstance().getHighestUserVip() != null) {
            value.put("vip_type", DefaultUserRepo.getInstance()
                    .getHighestUserVip()
                    .getCustomerVipName());
        } else {
            // The fallback text is used when there is no highest VIP, and it is sent as is.
            value.put("vip_type", "未登录或非会员");
        }
        value.put("channel_id", ChannelUtils.INSTANCE.getChannelId(context));
        value.put("channel_name", ChannelUtils2.getChannelName(context));
        value.put("version", AppInfoUtils.getAppVersionName(context));
        return new Gson().toJson(value);
    }

    /**
     * When the login uid is null it is treated as empty, and only then is anonymousId filled from
     * SharePrefs.
     */
    private MlsLog createLogEntity() {
        String uid = DefaultUserRepo.getInstance().getLoginUid();
        if (uid == null) {
            uid = "";
        }
        MlsLog log = new MlsLog();
        if (uid.isEmpty()) {
            log.setAnonymousId(
                    SharePrefs.getString(context, "anonymous_id", ""));
            log.setUid(SharePrefs.getString(context, "anonymous_id", ""));
        }

        String version = LogJsonUtils.getAppVersion(context);

        // The trace id is shared through AppState by every entry, while the session id is a new
        // random UUID for each entry.
        log.setTraceId(getSessionId());
        log.setSessionId(UUID.randomUUID().toString());
        if (version == null) {
            version = "";
        }
        log.setVersion(version);
        log.setUid(uid);
        log.setService("Sample-Android");
        log.setPlatform("android");
        // The time is stored in whole seconds, so 12_345 ms becomes 12.
        log.setCreateTime(System.currentTimeMillis() / 1000);

        return log;
    }

    /**
     * Double-checked locking creates one instance, and the ctx argument of later calls is ignored.
     */
    public static LogManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * A null trace id is replaced by a new UUID stored in AppState, so later entries reuse it
     * until AppState changes.
     */
    private String getSessionId() {
        AppState appState = AppState.INSTANCE;
        if (appState.getTraceId() == null || appState.getTraceId() == "") {
            // 生成新的UUID
            String newTraceId = UUID.randomUUID().toString();
            // 存储新UUID到AppState
            appState.setTraceId(newTraceId);
        }
        return appState.getTraceId();
    }

    /**
     * The first call for a key creates an entry with action set to the key and level 5. Later
     * calls parse the stored extra back through jsonToMap and merge the new values, which
     * overwrite equal keys. For example, {a=1} then {a=2, b=3} leaves a=2 and b=3. The result
     * returns this for chaining.
     */
    public LogManager appendLog(String key, HashMap<String, String> extra) {
        if (pendingLogs.containsKey(key)) {
            MlsLog logEntity = pendingLogs.get(key);

            Map<String, String> extraMap = LogJsonUtils.jsonToMap(logEntity.getExtra());
            extraMap.putAll(extra);
            logEntity.setExtra(LogJsonUtils.mapToString(extraMap));
        } else {
            MlsLog logEntity = createLogEntity();
            logEntity.setAction(key);
            logEntity.setLevel(5);
            logEntity.setExtra(LogJsonUtils.mapToString(extra));
            pendingLogs.put(key, logEntity);
        }
        return this;
    }

    /**
     * Insert errors are only printed, and the caller is not told whether the row was stored.
     */
    public void saveEvent(String key, HashMap<String, String> extra) {
        MlsLog logEntity = createLogEntity();
        logEntity.setAction(key);
        logEntity.setLevel(5);
        logEntity.setExtra(LogJsonUtils.mapToString(extra));

        AppDatabase.getDatabase(context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        aLong.toString();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The same as saveEvent, but any value type is allowed and each value is written via toString.
     */
    public void saveEventObject(String key, HashMap<String, Object> extra) {
        MlsLog logEntity = createLogEntity();
        logEntity.setAction(key);
        logEntity.setLevel(5);
        logEntity.setExtra(LogJsonUtils.mapToString(extra));

        AppDatabase.getDatabase(context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        aLong.toString();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The details go into context rather than extra, so that uploadLogs can map them to module,
     * type and the context object.
     */
    public void logDevelopmentError(String module, String url, String log_type, String message) {
        HashMap<String, String> context = new HashMap<>();
        context.put("module", module);
        context.put("url", url);
        context.put("log_type", log_type);
        context.put("error_message", message);

        MlsLog logEntity = createLogEntity();
        logEntity.setAction("development_log");
        logEntity.setLevel(5);
        logEntity.setContext(LogJsonUtils.mapToString(context));

        // The local map named context hides the field, so the database call must use this.context.
        AppDatabase.getDatabase(this.context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        aLong.toString();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * No level or extra is set, and both success and failure are ignored.
     */
    public void logAction(String action) {
        MlsLog logEntity = createLogEntity();
        logEntity.setAction(action);
        AppDatabase.getDatabase(context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    // 传递消息
    public void logMessage(String action, String message) {
        // The free-text message is stored alongside the action, and insert errors are ignored.
        MlsLog logEntity = createLogEntity();
        logEntity.setAction(action);
        logEntity.setMessage(message);
        AppDatabase.getDatabase(context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The context keys match logDevelopmentError, since uploadLogs reads module, log_type,
     * error_message and url and stops at the first one missing.
     */
    public void logNativeCrash(String crashMessage) {
        HashMap<String, String> context = new HashMap<>();
        context.put("module", "other");
        context.put("url", "");
        context.put("log_type", "");
        context.put("error_message", crashMessage);

        MlsLog logEntity = createLogEntity();
        logEntity.setAction("native_crash");
        logEntity.setLevel(5);
        logEntity.setContext(LogJsonUtils.mapToString(context));

        new StringBuilder().append("异常上报:").append(LogJsonUtils.mapToString(context));

        AppDatabase.getDatabase(this.context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The upload starts only after the insert succeeds, so the crash row is
                    // already stored when uploadLogs reads the database.
                    @Override
                    public void onSuccess(Long aLong) {
                        aLong.toString();
                        // 队列中有数据就上报
                        LogManager.getInstance(LogManager.this.context.getApplicationContext())
                                .uploadLogs();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The entry is dropped without being written to the database.
     */
    public void removePendingLog(String key) {
        pendingLogs.remove(key);
    }

    /**
     * The pending entry is inserted into the database and removed from memory only after the
     * insert succeeds. On failure it stays in pendingLogs, and a missing key does nothing.
     */
    public void deleteLog(String key) {
        MlsLog logEntity = pendingLogs.get(key);
        if (logEntity == null) {
            return;
        }
        AppDatabase.getDatabase(context)
                .logDao()
                .insertLog(logEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        pendingLogs.remove(key);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Rows are read on the io scheduler and converted on the main thread, and each row becomes one
     * LogPara in a single batch.
     */
    public void uploadLogs() {
        AppDatabase.getDatabase(context)
                .logDao()
                .getRecentLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MlsLog>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MlsLog> dbLogs) {
                        List<LogPara> logParas = new ArrayList<>();
                        // An empty table sends nothing.
                        if(dbLogs.size()==0){
                            return;
                        }
                        for (MlsLog dbLog : dbLogs) {
                            LogPara logPara = new LogPara();
                            logPara.setAction(dbLog.getAction());
                            logPara.setTraceId(dbLog.getTraceId());
                            logPara.setAnonymousId(dbLog.getAnonymousId());
                            logPara.setSessionId(dbLog.getSessionId());
                            logPara.setVersion(dbLog.getVersion());
                            logPara.setUid(dbLog.getUid());
                            logPara.setLevel(dbLog.getLevel());
                            logPara.setPlatform(dbLog.getPlatform());
                            logPara.setService(dbLog.getService());
                            logPara.setCreateTime((dbLog.getCreateTime()));
                            // User info, channel, device id, IP and network type reflect the state
                            // at upload time, not at logging time, and getExtraInfo runs once per
                            // row.
                            logPara.setUserInfo(new JsonParser().parse(getExtraInfo()).getAsJsonObject());
                            logPara.setChannelId(ChannelUtils.INSTANCE.getChannelId(context));
                            logPara.setChannelName(ChannelUtils2.getChannelName(context));
                            // An OS version of 13, model X1 and brand Y give 13/X1-Y.
                            logPara.setPhoneModel(AppInfoUtils.getOsVersion() + "/"
                                    + AppInfoUtils.getModel()
                                    + "-" + Build.BRAND);
                            logPara.setDeviceId(DeviceIdentifier.getUuid());
                            // The true argument asks NetworkUtils for an IPv4 address.
                            logPara.setIpAddr(NetworkUtils.getIPAddress(true));
                            logPara.setNetworkType(NetworkUtils.getNetworkType()
                                    .name());
                            // Only rows given a context, from logDevelopmentError and
                            // logNativeCrash, reach this branch. A missing key throws
                            // JSONException, which leaves the later fields unset for that row
                            // while the row is still sent.
                            if (!TextUtils.isEmpty(dbLog.getContext())) {
                                try {
                                    JSONObject context = new JSONObject(dbLog.getContext());
                                    logPara.setModule(context.getString("module"));
                                    logPara.setType(context.getString("log_type"));
                                    Map<String, String> map = new HashMap<>();
                                    map.put("error_message", context.getString("error_message"));
                                    map.put("url", context.getString("url"));
                                    logPara.setContext(new JsonParser().parse(new Gson().toJson(map)).getAsJsonObject());
                                } catch (JSONException e) {
                                }
                            }

                            try {
                                // A parsed value that is not a JSON object throws
                                // IllegalStateException, and extra is then left unset.
                                JsonObject extra = jsonParser.parse(dbLog.getExtra()).getAsJsonObject();
                                logPara.setExtra(extra);
                            } catch (IllegalStateException e) {
                            }

                            logParas.add(logPara);
                        }

                        // A sent batch is deleted from the database; after a failed post its
                        // entries stay and go with the next upload.
                        logApi.postLogBatch(logParas)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(response -> {
                                    // This runs on the io scheduler chosen by observeOn, so the
                                    // delete stays off the main thread.
                                    deleteSent(dbLogs);
                                }, error -> {
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    // Exactly the rows that were read and posted are deleted, so rows inserted
                    // while the post was in flight remain for the next upload.
                    private void deleteSent(List<MlsLog> dbLogs) {
                        AppDatabase.getDatabase(context)
                                .logDao()
                                .deleteLogs(dbLogs);
                    }
                });
    }
}
