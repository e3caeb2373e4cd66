/*
 * Owns one WebView and acts as its own page-state and chrome callback: the client providers report
 * to it, it records the latest state and forwards events to the WebViewListener. Runnables added
 * through addPageLoadFinishTask wait until a finish or error state arrives, and loadUrl resets the
 * state to idle so later tasks wait for the next load.
 */
package com.common.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Basic implementation of WebController.
 */
public class WebViewController implements WebController, PageStateListener, WebChromeCallback {

    private List<Runnable> pendingTasks = new ArrayList<>();

    private WebViewListener listener;

    private WebView webView;

    private WebLifecycleImpl lifecycle;

    /**
     * Last state code received, one of the STATE_ constants; it starts at 0, STATE_IDLE.
     */
    private int state;

    public WebViewController(Context context) {
        webView = new WebView(context);
        lifecycle = new WebLifecycleImpl(webView);
    }

    public WebViewController(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void setSettingsConfigurator(WebSettingsConfigurator configurator) {
        configurator.configure(webView);
    }

    @Override
    public void addPageLoadFinishTask(Runnable task) {
        if (task == null) {
            return;
        }

        // For example, after onPageFinished has set state to 2 the task runs at once on the
        // calling thread; after loadUrl has reset it to 0 the task is queued.
        if (state == STATE_FINISHED || state == STATE_ERROR) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    @Override
    public void attachTo(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        container.addView(webView, layoutParams);
    }

    @Override
    public void onPageState(int code, @Nullable String url){
        state = code;
        if (null != listener) {
            listener.onPageState(code, url);
        }

        if (state == STATE_FINISHED || state == STATE_ERROR) {
            // Copying and clearing before running means a task that re-enters onPageState or adds
            // tasks does not modify the list being iterated, and each queued task runs once.
            List<Runnable> tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
            for (Runnable runnable : tasks) {
                runnable.run();
            }
        }

    }

    @Override
    public void close() {
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void appendUserAgent(String userAgentSuffix) {
        // The suffix is joined without a separator, so it needs its own leading space to stay a
        // separate token.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(userAgentSuffix));
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback callback) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (null == listener) {
            return;
        }
        listener.onReceivedTitle(title);
    }

    @Override
    public void setChromeClientProvider(ChromeClientProvider provider) {
        // The provider's listener is replaced by this controller, so chrome events pass through
        // onProgressChanged and onReceivedTitle here before the WebViewListener sees them.
        provider.setListener(this);
        webView.setWebChromeClient(provider.getWebChromeClient());
    }

    @Override
    public void onProgressChanged(String url, int newProgress) {
        if (null == listener) {
            return;
        }
        listener.onProgressChanged(url, newProgress);
    }

    @Override
    public void setWebViewClientProvider(WebViewClientProvider provider) {
        provider.setListener(this);
        webView.setWebViewClient(provider.getWebViewClient());
    }

    @Override
    public boolean isLoaded() {
        return state == STATE_FINISHED;
    }

    @Override
    public WebLifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void addJavascriptInterface(String name, Object object) {
        // Arguments are swapped relative to this interface: WebView takes the object first, then
        // the name exposed to page scripts.
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        // A null URL returns without touching state; otherwise isLoaded stays false until the new
        // page reports finished.
        state = STATE_IDLE;
        SensorsDataAutoTrackHelper.loadUrl(webView, url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {
        if (url == null) {
            return;
        }

        if (header == null) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        } else {
            SensorsDataAutoTrackHelper.loadUrl(webView, url, header);
        }
        state = STATE_IDLE;
    }

    @Override
    public boolean requestBack() {
        // Goes back one history entry when possible; false means the WebView did nothing.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
