package com.common.webview;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient extension supported in WebController.
 */
public interface ChromeClientProvider {

    /**
     * WebViewController passes itself here before installing the returned client.
     */
    void setListener(WebChromeCallback listener);

    WebChromeClient getWebChromeClient();

}
