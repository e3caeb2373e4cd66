/*
 * Lists the payment channels that PayJsInterface.pay can choose from.
 */
package im.maka.wenzy.base.webview

enum class PayType {
    BALANCE, ALI, WE_CHAT, GOOGLE
}
