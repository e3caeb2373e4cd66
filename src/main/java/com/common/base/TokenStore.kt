package com.common.base

/**
 * 用户令牌存储
 */
object TokenStore {
    /**
     * All three fields start as empty strings until assigned.
     */
    var token: String = ""

    var userId: String = ""

    var nickname: String = ""
}
