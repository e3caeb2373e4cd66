/*
 * Holds integer error codes, each paired with a message string that NetworkError and
 * DataNullException use as their code and text. Each code is a single distinct bit (1, 2, 4 and so
 * on up to 64), so no two codes ever overlap.
 */
package com.garlanex.core.network.throwables

/**
 * 网络请求错误码
 */
object ErrorCodes {
    /**
     * 解析数据出现异常
     */
    const val PARSE_ERROR_CODE = 0b1
    const val PARSE_ERROR_MESSAGE = "数据解析出错"

    /**
     * 网络异常
     */
    @Suppress("unused")
    const val NETWORK_ERROR_CODE = 0b10
    @Suppress("unused")
    const val NETWORK_ERROR_MESSAGE = "无法连接网络"

    /**
     * 无法连接服务器
     */
    const val CONNECT_ERROR_CODE = 0b100
    const val CONNECT_ERROR_MESSAGE = "无法连接服务器"

    /**
     * 连接服务器超时
     */
    const val TIMEOUT_ERROR_CODE = 0b1000
    const val TIMEOUT_ERROR_MESSAGE = "连接服务器超时"

    /**
     * 未知错误
     */
    const val UNKNOWN_ERROR_CODE = 0b10000
    const val UNKNOWN_ERROR_MESSAGE = "发生了未知错误"

    /**
     * 异常的数据
     */
    @Suppress("unused")
    const val ABNORMAL_DATA_CODE = 0b100000
    @Suppress("unused")
    const val ABNORMAL_DATA_MESSAGE = "返回了异常的数据"

    /**
     * 空数据
     */
    const val NULL_DATA_CODE = 0b1000000
    const val NULL_DATA_MESSAGE = "返回了空的数据"
}
