/*
 * Wraps one WebView, forwards pause and resume to it and tears it down on destroy; after onDestroy
 * completes the reference is null, so every later call returns immediately.
 */
package com.common.webview;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Controls the lifecycle of a WebView.
 */
public class WebLifecycleImpl implements WebLifecycle {
    private WebView webView;

    public WebLifecycleImpl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDestroy() {
        if (null == webView) {
            return;
        }

        // Off the main thread onDestroy returns without releasing anything, so it has to be called
        // on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // A blank page is requested through SensorsDataAutoTrackHelper and loading is stopped
        // before the view is detached and destroyed.
        SensorsDataAutoTrackHelper.loadUrl(webView, "about:blank");
        webView.stopLoading();

        if (null != webView.getHandler()) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (null != parent) {
            parent.removeView(webView);
        }
        // Clearing the clients detaches the providers' callbacks from the WebView before destroy.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();

        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        if (null == webView) {
            return;
        }
        webView.onPause();
    }

    @Override
    public void onResume() {
        if (null == webView) {
            return;
        }
        webView.onResume();
    }
}
