/*
 * Tracks the load state of a Tencent X5 web view page and forwards each engine callback to an
 * optional Callback. onPageStarted sets LOADING and stamps a start time, onPageFinished sets
 * LOADED and clears it, and onReceivedError sets ERROR. The status values come from
 * WebViewContainer, and getStatus and setStatus read or override them. With no Callback, request
 * interception falls back to the engine default and URL overrides report the URL as handled.
 */
package im.maka.wenzy.base.webview;

import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

public class WebViewClientWrapper extends WebViewClient {
    private Callback mCallback;

    /**
     * Holds one of the WebViewContainer STATUS_ values; it starts at 0, which equals
     * STATUS_PENDING.
     */
    private int mStatus;

    /**
     * Epoch milliseconds of the last page start; 0 means no timed load is running.
     */
    private double mStartTS;

    public WebViewClientWrapper(Callback callback) {
        this.mCallback = callback;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This is set before the try, so the status becomes LOADED even if the callback throws; it
        // also replaces any ERROR set earlier.
        mStatus = WebViewContainer.STATUS_LOADED;
        try {
            super.onPageFinished(view, url);
            if (mCallback != null) {
                mCallback.onPageFinished(view, url);
            }

            if (mStartTS > 0) {
                Date time = new Date();
                long endTS = time.getTime();
                mStartTS = 0.0;
            }
        } catch (Exception e) {
            // Only the message is wrapped and sent to Bugly, without the original stack trace, and
            // the exception does not reach the engine.
            CrashReport.postCatchedException(new RuntimeException(e.getMessage()));
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        mStatus = WebViewContainer.STATUS_LOADING;
        if (mCallback != null) {
            mCallback.onPageStarted(webView, s, bitmap);
        }
        Date time = new Date();
        mStartTS = time.getTime();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // From API 23, only main-frame errors change the status, so a failing image or script
        // leaves it as it was; below that, every error counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (webResourceRequest.isForMainFrame()) {
                mStatus = WebViewContainer.STATUS_ERROR;
                if (webResourceRequest.getUrl() != null && mStartTS > 0) {
                    Date time = new Date();
                    long endTS = time.getTime();
                    mStartTS = 0.0;
                }
            }
        } else {
            mStatus = WebViewContainer.STATUS_ERROR;
        }
        if (mCallback != null) {
            mCallback.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (mCallback != null) {
            // The callback's answer is returned as is; a null return lets the engine load the
            // resource itself.
            return mCallback.shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (mCallback != null) {
            return mCallback.shouldOverrideUrlLoading(webView, s);
        }

        // Returning true tells the engine the host handled the URL, so without a Callback no link
        // navigation happens in the view.
        return true;
    }

    public interface Callback {
        void onPageFinished(WebView webView, String s);

        void onPageStarted(WebView webView, String s, Bitmap bitmap);

        void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                             WebResourceError webResourceError);

        WebResourceResponse shouldInterceptRequest(WebView webView, String s);

        boolean shouldOverrideUrlLoading(WebView webView, String s);
    }
}
