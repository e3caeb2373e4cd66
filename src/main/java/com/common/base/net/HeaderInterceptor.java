/*
 * OkHttp interceptor that rebuilds each outgoing request with app, device, channel and guest-id
 * headers, plus uid and token when a user is logged in. For form-encoded requests other than GET
 * and PUT, it gathers the form fields, uid, token and a millisecond timestamp into one map and
 * signs that map with SignUtils into a "sign" header. For POST, DELETE and PATCH it also replaces
 * the body with a form rebuilt from the same map, so the server receives the signed fields. Login
 * state comes from DefaultUserRepo and is read several times per request.
 */
package com.common.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.base.TeamVipDaoImpl;
import com.common.base.utils.AppInfoUtils;
import com.common.base.utils.ChannelUtils2;
import com.common.base.utils.SignUtils;
import com.garlanex.user.data.user.DefaultUserRepo;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private static final String TAG = "HeaderInterceptor";

    private static final String BUILD = "build";

    private static final String VERSION = "version";

    private static final String DEVICE = "device";

    private static final String USER_AGENT = "User-Agent";

    private static final String BUNDLE_ID = "bundleId";

    private static final String CHANNEL = "channel";

    private static final String SIGN = "sign";

    private static final String TIMESTAMP = "timestamp";

    private static final String UID = "uid";

    private static final String TOKEN = "token";

    private static final String AB_TEST_TYPE = "abTestType";

    //平台类型
    private static final String PLATFORM_TYPE = "platformType";

    private static final String PACKAGE_NAME = "packageName";

    private static final String GUEST_ID = "guest-id";

    /**
     * Asked for the guest-id on every request; a null or empty answer falls back to
     * AppInfoUtils.getGuestId().
     */
    private UuidProvider uuidProvider;

    /**
     * getStoredUuid returns null, so with this constructor guest-id always comes from
     * AppInfoUtils.getGuestId().
     */
    public HeaderInterceptor() {
        this(() -> {
            return getStoredUuid();
        });
    }

    public HeaderInterceptor(@NonNull UuidProvider uuidProvider) {
        this.uuidProvider = uuidProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        // The context comes from TeamVipDaoImpl's static accessor, not from the request.
        Context context = TeamVipDaoImpl.getContext();

        //build header
        Request.Builder headerBuilder = originRequest.newBuilder();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // original request is sent twice. The provider is called twice here, once for the empty
        // check and once for the value.
        headerBuilder.addHeader(BUILD, String.valueOf(AppInfoUtils.getVersionCode(context)))
                .addHeader(VERSION, AppInfoUtils.getVersionName(context))
                .addHeader(DEVICE, "android")
                .addHeader(USER_AGENT, sanitizeHeader(Build.MODEL + "/" + AppInfoUtils.getSystemVersion()))
                .addHeader(BUNDLE_ID, AppInfoUtils.getPackageName(context))
                .addHeader(CHANNEL, ChannelUtils2.getChannelName(context))
                .addHeader(GUEST_ID, TextUtils.isEmpty(uuidProvider.getUuid()) ? AppInfoUtils.getGuestId() : uuidProvider.getUuid())
                .addHeader(AB_TEST_TYPE, "A") //默认传A
                .addHeader(PLATFORM_TYPE, "Android") //平台类型
                .addHeader("appid", "gov")
                .addHeader(PACKAGE_NAME, AppInfoUtils.getPackageName(context));
        if (DefaultUserRepo.getInstance().isLogin()) {
            headerBuilder.addHeader(UID, DefaultUserRepo.getInstance().getLoginUid())
                    .addHeader(TOKEN, DefaultUserRepo.getInstance().getToken());
        }

        //build sign
        HashMap<String, String> signParams = new HashMap<>();
        String method = originRequest.method();
        // Only form bodies of methods other than GET and PUT are signed. A POST with no body, or
        // with a JSON body, gets no sign header.
        if (!"GET".equals(method) && !"PUT".equals(method) && originRequest.body() != null
                && originRequest.body() instanceof FormBody) {
            FormBody originBody = (FormBody) originRequest.body();
            for (int i = 0; i < originBody.size(); i++) {
                // A field name that appears twice keeps only its last value, because the map
                // overwrites earlier entries.
                signParams.put(originBody.name(i), originBody.value(i));
            }

            if (DefaultUserRepo.getInstance().isLogin()) {
                signParams.put(UID, DefaultUserRepo.getInstance().getLoginUid());
                signParams.put(TOKEN, DefaultUserRepo.getInstance().getToken());
            }
            // The signed map includes this timestamp, and the rebuilt body comes from the same
            // map, so the server sees exactly the timestamp that was signed.
            signParams.put(TIMESTAMP, String.valueOf(new Date().getTime()));
            String sign = SignUtils.sign(signParams);
            headerBuilder.addHeader(SIGN, sign);
        }

        // For POST, DELETE and PATCH, the rebuilt form replaces a form body or a missing body.
        // Other methods and other body types keep their body.
        RequestBody formBody = buildFormBody(signParams);
        // Example: a PUT with a form body sets replaceBody, but no branch below handles PUT, so it
        // keeps its unsigned original body. A POST with no body gets a new form holding only uid
        // and token when logged in, or an empty form otherwise.
        boolean replaceBody = originRequest.body() == null || originRequest.body() instanceof FormBody;
        if (!replaceBody) {
            // keep the original body
        } else if ("POST".equalsIgnoreCase(method)) {
            headerBuilder.post(formBody);
        } else if ("DELETE".equalsIgnoreCase(method)) {
            headerBuilder.delete(formBody);
        } else if ("PATCH".equalsIgnoreCase(method)) {
            headerBuilder.patch(formBody);
        }

        Request newRequest = headerBuilder.build();

        return chain.proceed(newRequest);
    }

    /**
     * Copies entries, skipping null keys and values; field order follows HashMap iteration, not
     * the original form order. Because intercept already puts uid and token into signed maps, the
     * additions below only take effect for maps built without them, such as a bodiless POST.
     */
    private RequestBody buildFormBody(HashMap<String, String> originParams) {
        if (originParams == null) {
            return null;
        }

        RequestBody formBody;
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> kv : originParams.entrySet()) {
            if (kv.getKey() != null && kv.getValue() != null) {
                try {
                    builder.add(kv.getKey(), kv.getValue());
                } catch (Throwable t) {
                }
            }
        }

        if (DefaultUserRepo.getInstance().isLogin()) {
            if (!originParams.containsKey(UID)) {
                builder.add(UID, DefaultUserRepo.getInstance().getLoginUid());
            }
            if (!originParams.containsKey(TOKEN)) {
                builder.add(TOKEN, DefaultUserRepo.getInstance().getToken());
            }
        }
        formBody = builder.build();
        return formBody;
    }

    /**
     * Keeps only printable ASCII from 0x20 to 0x7E plus tab, because OkHttp rejects header values
     * containing other characters. For example, "ab\ncd/14" becomes "abcd/14", and non-ASCII
     * letters are dropped.
     */
    private String sanitizeHeader(String src) {
        if (src == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int length = src.length();
        for (int offset = 0; offset < length; offset++) {
            char c = src.charAt(offset);
            if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static String getStoredUuid() {
        return null;
    }

    /**
     * Source of the guest id; it is queried on every intercepted request.
     */
    public interface UuidProvider {
        String getUuid();
    }
}
