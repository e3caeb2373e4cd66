package com.common.webview;

/**
 * Life cycle of WebView.
 */
public interface WebLifecycle {

    /**
     * Close the webview
     */
    void onDestroy();

    /**
     * The activity is paused.
     */
    void onPause();

    /**
     * The activity is display.
     */
    void onResume();

}
