package com.common.webview;

/**
 * Callback interface of WebChromeClient.
 */
public interface WebChromeCallback {
    /**
     * newProgress is the WebView load percentage, 0 to 100. url may be null.
     */
    void onProgressChanged(String url, int newProgress);

    void onReceivedTitle(String title);
}
