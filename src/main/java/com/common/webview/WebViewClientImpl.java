/*
 * Turns WebViewClient navigation callbacks into PageStateListener states: page start, page finish,
 * load errors and intercepted URL loads each report a WebController state constant, with the URL,
 * or null for errors. Events are dropped while no listener is set.
 */
package com.common.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Expand WebViewClient, add page status callback
 */
public class WebViewClientImpl implements WebViewClientProvider {

    private WebController controller;

    private PageStateListener listener;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (null != listener) {
                listener.onPageState(WebController.STATE_FINISHED, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (null != listener) {
                listener.onPageState(WebController.STATE_STARTED, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On SDK 23 and above only errors for the main frame are reported, so a failed image
            // or script does not produce STATE_ERROR; below 23 every call to this method reports
            // one.
            if (Build.VERSION.SDK_INT >= 23) {
                if (request.isForMainFrame() && null != listener) {
                    listener.onPageState(WebController.STATE_ERROR, null);
                }
            } else {
                if (null != listener) {
                    listener.onPageState(WebController.STATE_ERROR, null);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (null != listener) {
                listener.onPageState(WebController.STATE_URL_OVERRIDE, url);
            }
            // Returning true tells the WebView not to load the URL itself; the listener receives
            // STATE_URL_OVERRIDE with the URL, and navigation stays on the current page unless the
            // listener loads it.
            return true;
        }

    };

    @Override
    public void setListener(PageStateListener listener) {
        this.listener = listener;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }
}
