/*
 * Mutable data class of three nullable login strings, each defaulting to an empty string.
 */
package im.maka.wenzy.bean.model

data class  LoginRequestModel (
    var loginType : String?="",
    var loginid : String?="",
    var verifyCode :String?="")
