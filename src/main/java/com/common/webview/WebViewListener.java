package com.common.webview;

import androidx.annotation.Nullable;

/**
 * Single callback set on WebController that receives both Chrome client events and page state
 * events.
 */
public interface WebViewListener {

    void onProgressChanged(String url, int newProgress);

    void onReceivedTitle(String title);

    /**
     * For specific callback reference {@link PageStateListener}
     * @param code page state, one of the WebController STATE_ constants
     */
    void onPageState(int code, @Nullable String url);

}
