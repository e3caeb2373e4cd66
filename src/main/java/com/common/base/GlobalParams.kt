/*
 * Singleton of process-wide mutable app, user and location values. Every field is nullable, starts
 * as an empty string and can be read or overwritten from any code.
 */
package com.common.base

//全局参数
object GlobalParams {

    /**
     * App版本名称
     */
    var appVersion: String? = ""

    /**
     * 渠道名称
     */
    var channel: String? = ""

    /**
     * uid
     */
    var uid: String? = ""

    /**
     * 头像
     */
    var avatarUrl: String? = ""

    /**
     * 手机号
     */
    var phone: String? = ""

    /**
     * 昵称
     */
    var nickname: String? = ""

    /**
     * userToken
     */
    var userToken: String? = ""

    /**
     * 城市
     */
    var city: String? = ""

    /**
     * 省份
     */
    var province: String? = ""

    var country: String? = ""
}
