// Stand-in for the Tencent X5 (TBS) QbSdk: no X5 core is downloaded or loaded, so the web views
// run on the platform WebView and the cache calls clear the platform's stores.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5 is true when the X5 core was loaded; here it never is. */
        void onViewInitFinished(boolean isX5);
    }

    private QbSdk() {
    }

    /** Settings for the X5 core's loader; with no core they have nothing to act on. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** Allows the X5 core's download over mobile data; no core is ever downloaded. */
    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    /** Reports, on the main thread, a finished start-up that fell back to the platform WebView. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** Clears the web views' HTTP cache and web storage, and the cookies when asked. Main thread. */
    public static void clearAllWebViewCache(Context context, boolean includeCookies) {
        android.webkit.WebView webView = new android.webkit.WebView(context);
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
        if (includeCookies) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
