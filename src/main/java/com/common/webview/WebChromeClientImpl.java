/*
 * Adapts a single WebChromeClient instance to the WebChromeCallback interface: it relays loading
 * progress, paired with the WebView's current URL, and received page titles to whichever listener
 * is set.
 */
package com.common.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Extension of WebChromeClient, forwards page title and loading progress to a listener.
 */
public class WebChromeClientImpl implements ChromeClientProvider {

    private WebChromeCallback listener;

    /**
     * The anonymous client reads the listener field on each callback, so setListener may be called
     * after getWebChromeClient has been handed out; with no listener set, events are dropped.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (listener != null) {
                listener.onProgressChanged(view.getUrl(), newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null) {
                listener.onReceivedTitle(title);
            }
        }
    };

    @Override
    public void setListener(WebChromeCallback listener) {
        this.listener = listener;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }
}
