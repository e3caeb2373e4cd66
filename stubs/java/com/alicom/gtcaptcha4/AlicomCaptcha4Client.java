// Stand-in for the Alicom captcha (gtcaptcha4) client. No captcha service is reached: no captcha
// page is shown and each verification ends in the failure listeners, on the main thread.
package com.alicom.gtcaptcha4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AlicomCaptcha4Client {

    public interface OnSuccessListener {
        /** result is the validation's outcome, msg its JSON. */
        void onSuccess(boolean result, String msg);
    }

    public interface OnFailureListener {
        /** error is a JSON object with code and msg. */
        void onFailure(String error);
    }

    public interface OnWebViewShowListener {
        void onWebViewShow();
    }

    /** The code reported when no captcha service can be reached. */
    public static final String CODE_SERVICE_UNAVAILABLE = "-1";

    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnWebViewShowListener> webViewShowListeners = new ArrayList<>();
    private boolean logEnabled;
    private String captchaId;
    private AlicomCaptcha4Config config;

    private AlicomCaptcha4Client() {
    }

    public static AlicomCaptcha4Client getClient(Context context) {
        return new AlicomCaptcha4Client();
    }

    public void setLogEnable(boolean enabled) {
        logEnabled = enabled;
    }

    public void init(String captchaId, AlicomCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
    }

    public AlicomCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public AlicomCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public AlicomCaptcha4Client addOnWebViewShowListener(OnWebViewShowListener listener) {
        webViewShowListeners.add(listener);
        return this;
    }

    public void verifyWithCaptcha() {
        final String error;
        try {
            error = new JSONObject().put("code", CODE_SERVICE_UNAVAILABLE)
                    .put("msg", "Captcha service unavailable").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnFailureListener l : new ArrayList<>(failureListeners)) {
                    l.onFailure(error);
                }
            }
        });
    }
}
