/*
 * Defines what a screen hosting a web page must offer: its activity, context and WebView, loading,
 * reload and back navigation, plus toolbar, dialog and result handling for the page.
 */
package im.maka.wenzy.base.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public interface WebViewContainer {
    /**
     * Load states 0 to 4. WebViewClientWrapper writes LOADING, LOADED and ERROR, and its initial 0
     * equals PENDING.
     */
    int STATUS_PENDING = 0;
    int STATUS_LOADING = 1;
    int STATUS_LOADED = 2;
    int STATUS_ERROR = 3;
    int STATUS_CANCELED = 4;

    void addPageLoadFinishTask(Runnable task);

    void close();

    void configToolbar(boolean hideShareBtn, JSONObject config);

    FragmentActivity getActivity();

    Context getContext();

    WebView getWebView();

    void hideDialog();

    boolean isLoaded();

    void loadUrl(String url, String title, String rightbtn);

    boolean onInterceptJSInvoke(String method, JSONObject inputParams);

    void reload();

    void requestBack();

    void setResult();

    void setRightButton(String text, String icon, String action);

    void setToolbar(String text, String marginLeft, String marginRight, String icon, String action);

    void showDialog(DialogInterface.OnCancelListener onCancelListener);

    void startActivityForResult(Intent i, int code);
}
