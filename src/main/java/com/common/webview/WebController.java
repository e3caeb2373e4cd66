package com.common.webview;

import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.Map;

/**
 * Entity object based on WebView, all WebView operations are based on WebController for interaction.
 */
public interface WebController {
    /**
     * loadUrl sets STATE_IDLE. FINISHED and ERROR both count as done for page-load tasks, but only
     * FINISHED counts for isLoaded.
     */
    int STATE_IDLE = 0;
    int STATE_STARTED = 1;
    int STATE_FINISHED = 2;
    int STATE_ERROR = 3;
    int STATE_PENDING = 4;
    int STATE_URL_OVERRIDE = 5;

    /**
     * Add tasks to be executed after the page loading is completed.
     */
    void addPageLoadFinishTask(Runnable task);


    /**
     * group must not be null; the WebView is added to it with the given params.
     */
    void attachTo(ViewGroup group, ViewGroup.LayoutParams params);

    void setListener(WebViewListener listener);

    /**
     * Configure the WebView's settings
     */
    void setSettingsConfigurator(WebSettingsConfigurator setter);

    /**
     * Add user-agent
     */
    void appendUserAgent(String userAgentSuffix);

    void evaluateJavascript(String script, ValueCallback callback);

    void setChromeClientProvider(ChromeClientProvider provider);

    void setWebViewClientProvider(WebViewClientProvider provider);

    /**
     * loadUrl
     */
    void loadUrl(String url);

    /**
     * loadUrl
     */
    void loadUrl(String url, Map<String, String> header);

    /**
     * whether WebView has loaded the url
     */
    boolean isLoaded();

    /**
     * The lifecycle of WebView; onDestroy only acts on the main thread.
     */
    WebLifecycle getLifecycle();

    /**
     * Add JavascriptInterface.
     */
    void addJavascriptInterface(String name, Object object);

    /**
     * @return true If WebView can go back
     */
    boolean requestBack();

    /**
     * Close WebView
     */
    void close();

}
