package com.common.webview;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Set the default configuration of WebSettings.
 */
public class WebSettingsImpl implements WebSettingsConfigurator {

    /**
     * Kept so that getUserAgent returns an empty string until configure has run.
     */
    private WebSettings settings;

    @Override
    public void configure(WebView webView) {
        settings = webView.getSettings();
        // Allow access to content URLs
        settings.setAllowContentAccess(true);
        // Set WebView to support Js script
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Enable the application cache
        settings.setAppCacheEnabled(true);
        // Set WebView to support DOM storage
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Allow media playback without a user gesture
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Loads never use the HTTP cache; pages are always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Set font size
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setDefaultFixedFontSize(36);
        settings.setDefaultFontSize(36);
        // File URLs may load, but scripts in them cannot read other files or cross-origin content.
        // Any exception here is ignored and configure still completes.
        try {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowFileAccess(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Exception e) {

        }

    }

    @Override
    public String getUserAgent() {
        if (null == settings) {
            return "";
        }

        return settings.getUserAgentString();
    }
}
