/*
 * An empty class whose instances carry no data, only their type.
 */
package im.maka.wenzy.base.webview;

public class WebViewRefreshEvent {
}
