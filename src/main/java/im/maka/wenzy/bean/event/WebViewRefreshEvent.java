/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package im.maka.wenzy.bean.event;

/**
 * describe：通知webView刷新页面事件
 */

public class WebViewRefreshEvent {


    public WebViewRefreshEvent() {
    }

}
