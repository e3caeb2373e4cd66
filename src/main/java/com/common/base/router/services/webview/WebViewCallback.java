/*
 * Declares a single-method callback that receives one string result.
 */
package com.common.base.router.services.webview;

public interface WebViewCallback {
    void onResult(String result);
}
