/*
 * Each constant carries the source string used in login requests, which can differ from its name:
 * SINA gives weibo.
 */
package com.garlanex.user.data.user

enum class LoginSource(var source: String) {
    WECHATCODE("wechat_code"),
    WECHAT("wechat"),
    QQ("qq"),
    SINA("weibo"),
    VERIFYCODE("verifycode"),
    JVERIFY("jverify"),
    PASSWORD("password"),
    GOOGLE("google"),
    Aliverify("aliverify")

}
