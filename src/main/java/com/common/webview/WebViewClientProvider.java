package com.common.webview;

import android.webkit.WebViewClient;

/**
 * Extended interface of WebViewClient supported in WebController.
 */
public interface WebViewClientProvider {

    /**
     * WebViewController registers itself here before installing the returned client.
     */
    void setListener(PageStateListener listener);

    WebViewClient getWebViewClient();

}
