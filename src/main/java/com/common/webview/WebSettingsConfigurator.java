package com.common.webview;

import android.webkit.WebView;

/**
 * Interface for configuring WebSettings.
 */
public interface WebSettingsConfigurator {

    /**
     * Configure the WebView's settings
     * @param webView WebView object
     */
    void configure(WebView webView);

    /**
     * Get user-agent
     * @return the user-agent string, or an empty string if not configured yet
     */
    String getUserAgent();
}
