/*
 * Error carrying an integer code and a non-empty message for network failures. BaseObserver and
 * ResponseBodyConverter build it from the fixed code and message pairs below.
 */
package com.common.base.net;

import androidx.annotation.NonNull;

import com.common.base.utils.CheckUtils;

public class NetworkError extends Error {

    /**
     * 解析数据失败
     */
    static final int PARSE_ERROR = 0x1;

    static final String PARSE_ERROR_MSG = "数据解析出错";

    /**
     * 网络问题,无法连接网络
     */
    static final int BAD_NETWORK = 0x1 << 1;

    static final String BAD_NETWORK_MSG = "无法连接网络";

    /**
     * 连接错误
     */
    static final int CONNECT_ERROR = 0x1 << 2;

    static final String CONNECT_ERROR_MSG = "无法连接服务器";
    /**
     * 连接超时
     */
    static final int CONNECT_TIMEOUT = 0x1 << 3;

    static final String CONNECT_TIMEOUT_MSG = "连接服务器超时";

    /**
     * 未知错误
     */
    static final int UNKNOWN_ERROR = 0x1 << 4;

    static final String UNKNOWN_ERROR_MSG = "发生了未知错误";

    static final int BAD_DATA = 0x1 << 5;

    static final String BAD_DATA_MSG = "返回了异常的数据";

    private int code;

    private String message;

    /**
     * No message is passed to the Error superclass. getMessage returns this field instead, and
     * Throwable's getLocalizedMessage delegates to getMessage, so it shows the same text.
     */
    public NetworkError(int code, @NonNull String message) {
        this.code = code;
        this.message = CheckUtils.checkNotEmpty(message, "message can not be null.");
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
