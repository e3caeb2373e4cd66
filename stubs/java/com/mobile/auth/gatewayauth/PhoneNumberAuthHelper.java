// Stand-in for Aliyun number auth's PhoneNumberAuthHelper. No carrier number service is reached:
// no sign-in page is shown and every token request ends in onTokenFailed, with the SDK's result
// JSON (600007 without a SIM card, 600011 otherwise).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSdkInfo;
    private AuthUIConfig authUIConfig;
    private boolean userControlsCancel;
    private boolean hideNavigationBar;
    private boolean expandCheckedScope;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One helper per process; each call replaces its listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void userControlAuthPageCancel() {
        userControlsCancel = true;
    }

    public void keepAllPageHideNavigationBar() {
        hideNavigationBar = true;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
        expandCheckedScope = expand;
    }

    /** Whether one-tap sign-in can run here; it needs a carrier service, which is never reached. */
    public boolean checkEnvAvailable() {
        // This never returns true. The SDK's check can return true on a device whose SIM and
        // mobile network allow one-tap sign-in.
        return false;
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        final String result = failure();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l != null) {
                    l.onTokenFailed(result);
                }
            }
        });
    }

    /** No sign-in page is shown, so there is no spinner or page to close. */
    public void hideLoginLoading() {
    }

    /**
     * This is empty here. The SDK's quitLoginPage closes the sign-in page it opened.
     */
    public void quitLoginPage() {
    }

    private String failure() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean noSim = tm == null || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
        try {
            return new JSONObject()
                    .put("vendorName", "")
                    .put("code", noSim ? "600007" : "600011")
                    .put("msg", noSim ? "No SIM card" : "No carrier number service")
                    .put("requestId", UUID.randomUUID().toString())
                    .put("token", "")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
