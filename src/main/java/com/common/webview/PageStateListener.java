package com.common.webview;

import androidx.annotation.Nullable;

/**
 * Callback for page load state changes.
 */
public interface PageStateListener {

    /**
     * state is a WebController STATE_ value. url is null for STATE_ERROR.
     */
    void onPageState(int state, @Nullable String url);

}
