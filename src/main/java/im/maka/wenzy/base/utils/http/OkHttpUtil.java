/*
 * Wraps one shared OkHttpClient for the app's JSON API. It builds URLs and form bodies that carry
 * the login uid and token, signs form parameters, and stamps every request with common version,
 * device and channel headers. It then enqueues calls whose responses are parsed and passed to
 * callbacks. Network I/O runs on OkHttp's threads, while parsing and the callbacks for enqueued
 * responses are posted to handler. A response counts as success only when its JSON "code" equals
 * CODE_OK; other codes go through sendErrorMessage to handler, which turns 402 and 106 into RxBus
 * events and -2 into a network toast.
 */
package im.maka.wenzy.base.utils.http;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.core.gson.GsonProvider;
import com.common.base.utils.ChannelUtils2;
import com.common.base.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garlanex.user.data.user.DefaultUserRepo;

import im.maka.wenzy.R;
import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.dagger.module.NetworkModule;
import im.maka.wenzy.base.utils.CacheManager;
import im.maka.wenzy.base.utils.UserManager;
import im.maka.wenzy.base.utils.http.exception.ApiException;
import im.maka.wenzy.base.utils.rx.RxBus;
import com.common.base.utils.SignUtils;
import com.common.base.utils.AppInfoUtils;
import im.maka.wenzy.base.utils.system.DisplayUtils;
import im.maka.wenzy.bean.model.baseModel.BaseDataModel;
import im.maka.wenzy.bean.model.baseModel.BaseListDataModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.core.Logger;

/**
 * http请求 封装
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";

    /**
     * Header names used by buildCommonHeaders; SIGN_HEADER is added only on the signed paths
     * (postSigned, postSignedBody and non-GET request/requestForm).
     */
    private static final String BUILD_HEADER = "build";
    private static final String VERSION_HEADER = "version";
    private static final String DEVICE_HEADER = "device";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String SIGN_HEADER = "sign";
    private static final String BUNDLE_ID_HEADER = "bundleId";
    private static final String CHANNEL_HEADER = "channel";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static OkHttpUtil instance;
    Gson gson;
    private OkHttpClient okHttpClient;
    /**
     * Calls made through enqueueWithCallback, enqueueJsonRequest and enqueueStringRequest are
     * appended here; only cancelAllCalls empties the list.
     */
    private List<Call> pendingCalls;
    /**
     * Built once from the device model and app version name, and passed through filterControlChars
     * each time headers are built.
     */
    private String userAgent;
    private String appVersion;

    /**
     * 返回标准状态码
     */
    public static final int CODE_OK = 200;

    /**
     * Private so that getInstance is the only entry point; it needs the application component to
     * be ready, because the client and the app version both come from the application context.
     */
    private OkHttpUtil() {
        okHttpClient = NetworkModule.createOkHttpClient(MakaApplicationLike.getAppComponent().getApplication());
        pendingCalls = new LinkedList<>();
        gson = GsonProvider.getInstance().getGson();

        userAgent = "" + Build.MODEL + "/" + AppInfoUtils.getAppVersionName();
        appVersion = CacheManager.getAppVersion(MakaApplicationLike.getAppContext());
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this singleton; every Runnable posted below and every message from sendErrorMessage is
     * handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatch reads only msg.what: 402 and 106 become ApiErrorHolder events, -2 shows the
            // network error toast, and any other code is dropped.
            if (msg.what == 402) {
                RxBus.getInstance().post(new ApiErrorHolder(new ApiException(402)));
            } else if (msg.what == 106) {
                RxBus.getInstance().post(new ApiErrorHolder(new ApiException(106)));
            } else if (msg.what == -2) {
                ToastUtil.showResource(R.string.maka_exception_network);
            }
        }
    };

    /**
     * Shared path for get, postSigned and postSignedBody: the call is tracked in pendingCalls and
     * its outcome goes through ResponseCallback, which parses into a BaseDataModel of the given
     * type.
     */
    private Call enqueueWithCallback(final Type type, final DataCallback callback, final Request request) {
        Call call = okHttpClient.newCall(request);
        pendingCalls.add(call);
        call.enqueue(new ResponseCallback(this, request, callback, type));
        return call;
    }

    /**
     * The server code becomes what, which is all handleMessage looks at; the server's "message"
     * text, or an empty string when absent, rides along in obj.
     */
    private void sendErrorMessage(JSONObject jsonObject, int code) {
        Message message = new Message();
        message.what = code;
        message.obj = jsonObject.optString("message");
        handler.sendMessage(message);
    }

    /**
     * Mutates param: when logged in and UserManager exists it adds uid and token, and it always
     * adds a millisecond timestamp, then signs the whole map. param must really be a HashMap,
     * because the cast throws ClassCastException otherwise.
     */
    @NonNull
    private String buildSign(Map<String, String> param) {
        if (DefaultUserRepo.getInstance().isLogin() && UserManager.getInstance() != null) {
            String uid = DefaultUserRepo.getInstance().getLoginUid();
            if (!TextUtils.isEmpty(uid)) {
                param.put("uid", uid);
            }

            String token = DefaultUserRepo.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                param.put("token", token);
            }
        }
        param.put("timestamp", "" + (new Date().getTime()));
        return SignUtils.sign((HashMap<String, String>) param);
    }

    /**
     * Example: "/list?a=1" with {"p":"2"} at time 1000 gives "/list?a=1&_ts=1000&p=2". No
     * credentials are added here.
     */
    public static String appendTimestampToUrl(String url, Map<String, String> param) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("_ts", "" + System.currentTimeMillis());
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * Converts pixels to density-independent units, truncates, then doubles: width 301 at density
     * 3.0 gives 100.33, cut to 100, then 200. With height 450, "a.jpg@50w" becomes
     * "a.jpg@200w_300h_100q", because the old suffix is stripped first.
     */
    public static String getImageThumbnailUrl(String url, int width, int height) {
        int targetOSSWidth = (int) (width / DisplayUtils.getDensity()) * 2;
        int targetOSSHeight = (int) (height / DisplayUtils.getDensity()) * 2;

        String baseUrl = stripImageSuffix(url);

        return baseUrl + "@" + targetOSSWidth + "w_" + targetOSSHeight + "h_100q";
    }

    /**
     * Returns null only for a null url, and params must be non-null. Credentials go into the query
     * only when logged in and UserManager is available, and no _ts is added, unlike
     * appendTimestampToUrl.
     */
    public static String buildUrlWithParams(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (DefaultUserRepo.getInstance().isLogin() && UserManager.getInstance() != null) {
            String uid = DefaultUserRepo.getInstance().getLoginUid();
            if (!TextUtils.isEmpty(uid)) {
                builder.appendQueryParameter("uid", uid);
            }

            String token = DefaultUserRepo.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.appendQueryParameter("token", token);
            }
        }
        return builder.toString();
    }

    /**
     * Entries with a null key or value are skipped, and an entry whose add throws is dropped
     * instead of failing the whole body. When logged in, uid and token are added after the
     * caller's fields; unlike buildLoginFormBody, UserManager is not checked.
     */
    public static RequestBody buildFormBody(Map<String, String> body) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                formBuilder.add(entry.getKey(), entry.getValue());
            } catch (Exception ignore) {
            }
        }

        if (DefaultUserRepo.getInstance().isLogin()) {
            String uid = DefaultUserRepo.getInstance().getLoginUid();
            if (!TextUtils.isEmpty(uid)) {
                formBuilder.add("uid", uid);
            }

            String token = DefaultUserRepo.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                formBuilder.add("token", token);
            }
        }
        return formBuilder.build();
    }

    /**
     * Same filtering as buildFormBody but adds no credentials itself; anything already in body,
     * such as fields put there by buildSign, is still sent.
     */
    public static RequestBody buildFormBodyNoLogin(Map<String, String> body) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                formBuilder.add(entry.getKey(), entry.getValue());
            } catch (Exception ignore) {
            }
        }
        return formBuilder.build();
    }

    /**
     * Adds _ts, then param, then credentials. The guard is a plain substring test on the raw url:
     * both values are appended unless url contains both "uid" and "token" somewhere, so a url with
     * "uid=5" but no "token" still gets both. Login state is not checked, only that UserManager
     * exists and each value is non-empty.
     */
    public static String buildUrlWithLogin(String url, Map<String, String> param) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("_ts", "" + System.currentTimeMillis());
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (!url.contains("uid") || !url.contains("token")) {
            if (UserManager.getInstance() != null) {
                String uid = DefaultUserRepo.getInstance().getLoginUid();
                if (!TextUtils.isEmpty(uid)) {
                    builder.appendQueryParameter("uid", uid);
                }

                String token = DefaultUserRepo.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    builder.appendQueryParameter("token", token);
                }
            }
        }
        return builder.toString();
    }

    /**
     * body may be null. Entries are added with no null check or exception handling, so a bad key
     * or value fails inside FormBody.Builder.add. Credentials require both login and a UserManager
     * instance.
     */
    public static RequestBody buildLoginFormBody(Map<String, String> body) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (body != null) {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        if (DefaultUserRepo.getInstance().isLogin()) {
            if (UserManager.getInstance() != null) {
                String uid = DefaultUserRepo.getInstance().getLoginUid();
                if (!TextUtils.isEmpty(uid)) {
                    formBuilder.add("uid", uid);
                }

                String token = DefaultUserRepo.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    formBuilder.add("token", token);
                }
            }
        }
        return formBuilder.build();
    }

    // 过滤 User-Agent 中的非法字符
    private String filterControlChars(String str) {
        // Null becomes an empty string. A disallowed character is dropped rather than replaced, so
        // a model name with one non-ASCII letter loses only that letter; OkHttp rejects header
        // values containing such characters, so this keeps buildCommonHeaders from throwing.
        if (str == null) {
            return "";
        }

        StringBuilder valid = new StringBuilder();
        int n = str.length();
        for (int i = 0; i < n; i++) {
            char c = str.charAt(i);
            // Allows: 0x09 (\t), 0x20~0x7E
            if ((c <= 0x1F && c != '\t') || c >= 0x7F) {
                continue;
            }
            valid.append(c);
        }
        return valid.toString();
    }

    /**
     * Because handler is created together with the instance, the first caller's thread must have a
     * Looper and becomes the thread that runs the callbacks.
     */
    public static OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * Returns the "data" object as JSON text only when code is CODE_OK. Every other case returns
     * null: a different code, text that is not JSON, or "data" missing or not an object (the
     * NullPointerException that follows is caught too).
     */
    public static String parseData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == CODE_OK) {
                return jsonObject.optJSONObject("data").toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Cuts at the first '@', so "a.jpg@50w_50h" becomes "a.jpg"; null yields an empty string, and
     * getImageThumbnailUrl then returns only the suffix.
     */
    private static String stripImageSuffix(String imgPath) {
        if (imgPath == null) {
            return "";
        }
        int flag = imgPath.indexOf("@");
        if (flag == -1) {
            return imgPath;
        } else {
            return imgPath.substring(0, flag);
        }
    }

    /**
     * A fresh builder is made for each request. header() replaces values rather than adding them,
     * so callers that set uid or token again create no duplicates.
     */
    private Request.Builder buildCommonHeaders() {
        Request.Builder builder = new Request.Builder()
                .header(BUILD_HEADER, "" + AppInfoUtils.getVersionCode())
                .header(VERSION_HEADER, appVersion)
                .header(DEVICE_HEADER, "android")
                .header(USER_AGENT_HEADER, filterControlChars(userAgent))
                .header(BUNDLE_ID_HEADER, AppInfoUtils.getBundleId(MakaApplicationLike.getAppContext()))
                .header(CHANNEL_HEADER, ChannelUtils2.getChannelName(MakaApplicationLike.getAppContext()));

        String uid = DefaultUserRepo.getInstance().getLoginUid();
        String token = DefaultUserRepo.getInstance().getToken();
        // The Cookie is always set; the separate uid and token headers are set only when the
        // values are non-empty.
        builder.header("Cookie", String.format("token=%s;Makauid=%s", token, uid));
        if (!TextUtils.isEmpty(uid)) {
            builder.header("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    /**
     * Used by getJson. The body is read on OkHttp's thread, then parsing and the callback run on
     * handler's thread; on a non-OK code the error is dispatched first and the callback still
     * receives null.
     */
    private Call enqueueJsonRequest(final Type type, final ListCallback callback, final Request request) {
        Call call = okHttpClient.newCall(request);
        pendingCalls.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call _call, final IOException e) {
                // 日志中不输出 query，避免泄露 token
                Logger.i(TAG, "--on error--> message = " + e.getMessage() + ", url = " + request.url().newBuilder().query(null).build().toString());

                // Only timeouts, refused connections and unreachable hosts raise the network
                // toast; any other IOException just delivers null.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                    handler.sendEmptyMessage(-2);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() consumes the body, so it is read once here and only the text is passed
                // across threads.
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == CODE_OK) {
                                // type must describe a BaseListDataModel; a missing or null data
                                // field is reported as null, the same as a failure.
                                BaseListDataModel model = gson.fromJson(result, type);
                                if (model == null || model.getData() == null) {
                                    callback.onResult(null);
                                } else {
                                    callback.onResult(model.getData());
                                }
                            } else {
                                sendErrorMessage(jsonObject, code);
                                callback.onResult(null);
                            }
                        } catch (JsonSyntaxException e1) {
                            callback.onResult(null);
                        } catch (JSONException e) {
                            callback.onResult(null);
                        }
                    }
                });
            }
        });
        return call;
    }

    /**
     * On CODE_OK the callback gets the whole raw body text, not a parsed model.
     */
    private Call enqueueStringRequest(final StringCallback callback, final Request request) {
        Call call = okHttpClient.newCall(request);
        pendingCalls.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call _call, final IOException e) {
                Logger.i(TAG, "--on error--> message = " + e.getMessage() + ", url = " + request.url().newBuilder().query(null).build().toString());
                // Unlike the other failure paths, every IOException here, not only connection
                // errors, triggers the network toast.
                handler.sendEmptyMessage(-2);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == CODE_OK) {
                                callback.onResult(result);
                            } else {
                                sendErrorMessage(jsonObject, code);
                                callback.onResult(null);
                            }
                        } catch (JSONException e) {
                            callback.onResult(null);
                        }
                    }
                });
            }
        });
        return call;
    }

    public void cancelAllCalls() {
        pendingCalls.clear();
    }

    /**
     * A null url is answered at once on the caller's thread with onLoadSuccess(null), and no Call
     * is returned. Otherwise _ts and credentials go into the query, and the uid and token headers
     * are set again after buildCommonHeaders.
     */
    public Call get(Type type, String url, DataCallback callback) {
        if (null == url) {
            callback.onLoadSuccess(null);
            return null;
        }
        String requestUrl = buildUrlWithLogin(url, null);
        Request.Builder requestBuilder = buildCommonHeaders()
                .url(requestUrl);
        if (UserManager.getInstance() != null) {
            String uid = DefaultUserRepo.getInstance().getLoginUid();
            if (!TextUtils.isEmpty(uid)) {
                requestBuilder.header("uid", uid);
            }
            String token = DefaultUserRepo.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header("token", token);
            }
        }
        Request request = requestBuilder.build();
        return enqueueWithCallback(type, callback, request);
    }

    /**
     * url is used as given: no _ts and no credentials in the query, only the common headers.
     */
    public Call getJson(Type type, String url, ListCallback callback) {
        Request request = buildCommonHeaders()
                .url(url)
                .build();
        return enqueueJsonRequest(type, callback, request);
    }


    /**
     * Not tracked in pendingCalls and returns no Call. The body is passed on whatever its code,
     * with no JSON check, so error codes never reach sendErrorMessage.
     */
    public void search(final String url, final StringCallback callback) {
        final Request.Builder requestBuilder = buildCommonHeaders();
        requestBuilder.url(url);
        okHttpClient.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Logger.i(TAG, "--on error--> message = " + e.getMessage() + ", url = " + Uri.parse(url).buildUpon().clearQuery().build().toString());
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                    handler.sendEmptyMessage(-2);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    public Call getString(String url, StringCallback callback) {
        Request request = buildCommonHeaders()
                .url(url)
                .build();
        return enqueueStringRequest(callback, request);
    }

    /**
     * param may be null. buildSign must run before buildFormBody, because it puts the timestamp
     * and, when logged in, uid and token into param, and these then appear in the posted body; the
     * signature goes in the sign header.
     */
    public Call postSigned(Type type, String url, Map<String, String> param, DataCallback callback) {
        if (param == null) {
            param = new HashMap<>();
        }
        String sign = buildSign(param);

        RequestBody body = buildFormBody(param);
        Request request = buildCommonHeaders()
                .header(SIGN_HEADER, sign)
                .url(url)
                .post(body)
                .build();
        return enqueueWithCallback(type, callback, request);
    }

    /**
     * Same as postSigned, but the signed form body is sent with PUT.
     */
    public Call postSignedBody(Type type, String url, Map<String, String> param, DataCallback callback) {
        if (param == null) {
            param = new HashMap<>();
        }
        String sign = buildSign(param);
        RequestBody body = buildFormBody(param);
        Request request = buildCommonHeaders()
                .header(SIGN_HEADER, sign)
                .url(url)
                .put(body)
                .build();
        return enqueueWithCallback(type, callback, request);
    }

    /**
     * Builds the call but neither enqueues nor tracks it, so the caller executes it. GET puts
     * param and credentials into the query; HEAD sets only the URL and param is not sent; any
     * other method gets a signed form body sent under that method name.
     */
    public Call request(String requestUrl, String method, Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }

        Request.Builder builder = buildCommonHeaders();
        if ("GET".equalsIgnoreCase(method)) {
            builder.url(buildUrlWithLogin(requestUrl, param));
            builder.get();
        } else if ("HEAD".equalsIgnoreCase(method)) {
            builder.url(requestUrl);
        } else {
            String sign = buildSign(param);
            RequestBody body = buildFormBody(param);
            builder.header(SIGN_HEADER, sign)
                    .url(requestUrl)
                    .method(method, body);
        }
        return okHttpClient.newCall(builder.build());
    }

    /**
     * Like request, but GET adds only _ts and param to the query, with no credentials, and other
     * methods use buildFormBodyNoLogin. Because buildSign already put the timestamp and, when
     * logged in, uid and token into param, those still reach the body.
     */
    public Call requestForm(String requestUrl, String method, Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }

        Request.Builder builder = buildCommonHeaders();
        if ("GET".equalsIgnoreCase(method)) {
            builder.url(appendTimestampToUrl(requestUrl, param));
            builder.get();
        } else {
            String sign = buildSign(param);
            RequestBody body = buildFormBodyNoLogin(param);
            builder.header(SIGN_HEADER, sign)
                    .url(requestUrl)
                    .method(method, body);
        }
        return okHttpClient.newCall(builder.build());
    }


    /**
     * Callback for enqueueWithCallback. outer is passed in explicitly, and both paths hand their
     * work to outer.handler, so DataCallback runs on that thread; a null callback means the result
     * is discarded.
     */
    class ResponseCallback implements okhttp3.Callback {
        final OkHttpUtil outer;
        final Request request;
        final DataCallback callback;
        final Type type;

        ResponseCallback(OkHttpUtil outer, Request request, DataCallback callback, Type type) {
            this.outer = outer;
            this.request = request;
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Logger.i(TAG, "--on error--> message = " + e.getMessage() + ", url = " + request.url().newBuilder().query(null).build().toString());
            if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                outer.handler.sendEmptyMessage(-2);
            }
            if (callback != null) {
                outer.handler.post(new EmptyResultRunnable(this));
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // With no callback the response body is not read.
            if (callback == null) {
                return;
            }

            // Read here on OkHttp's thread; only the text is posted for parsing.
            final String result = response.body().string();
            outer.handler.post(new ResponseParseRunnable(this, result));
        }
    }

    /**
     * Delivers a null result after a transport failure.
     */
    static class EmptyResultRunnable implements Runnable {
        final ResponseCallback outer;

        EmptyResultRunnable(ResponseCallback outer) {this.outer = outer;}

        @Override
        public void run() {
            outer.callback.onLoadSuccess(null);
        }
    }

    /**
     * Parses one response body on handler's thread; each path below ends in one onLoadSuccess
     * call.
     */
    static class ResponseParseRunnable implements Runnable {
        final ResponseCallback outer;
        final String json;

        ResponseParseRunnable(ResponseCallback outer, String json) {
            this.outer = outer;
            this.json = json;
        }

        @Override
        public void run() {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                int code = jsonObject.optInt("code");
                // opt returns null only when "data" is absent; an explicit JSON null stays as
                // JSONObject.NULL and counts as present.
                Object data = jsonObject.opt("data");
                if (data == null) {
                    jsonObject.remove("data");
                }
                // Non-OK codes are reported through handler first, then the callback still
                // receives null.
                if (code != CODE_OK) {
                    dispatchErrorMessage(outer.outer, jsonObject, code);
                    outer.callback.onLoadSuccess(null);
                    return;
                }

                // Without a type the caller gets a BaseDataModel built from raw text: the text of
                // the "data" value when present, otherwise the whole body.
                if (outer.type == null) {
                    if (data == null) {
                        outer.callback.onLoadSuccess(new BaseDataModel(json));
                    } else {
                        outer.callback.onLoadSuccess(new BaseDataModel(data.toString()));
                    }
                } else {
                    // With a type, Gson maps the body. If that fails or gives null, a minimal
                    // object with code 200 and empty data is mapped instead, so the callback gets
                    // null only when even that fallback cannot be parsed.
                    BaseDataModel model = null;
                    try {
                        model = outer.outer.gson.fromJson(jsonObject.toString(), outer.type);
                    } catch (JsonSyntaxException e) {
                    }
                    if (model == null) {
                        try {
                            model = outer.outer.gson.fromJson("{code:200,data:{}}", outer.type);
                        } catch (JsonSyntaxException e) {
                        }
                    }
                    outer.callback.onLoadSuccess(model);
                }
            } catch (JSONException e) {
                outer.outer.handler.sendEmptyMessage(-2);
                outer.callback.onLoadSuccess(null);
            }
        }
    }

    /**
     * Static bridge that lets the static nested ResponseParseRunnable reach the private
     * sendErrorMessage.
     */
    static void dispatchErrorMessage(OkHttpUtil _this, JSONObject jsonObject, int code) {
        _this.sendErrorMessage(jsonObject, code);
    }
}
