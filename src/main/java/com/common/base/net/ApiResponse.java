/*
 * Common view of a server reply envelope: its code, message, payload and success flag.
 */
package com.common.base.net;

public interface ApiResponse<T> {

    /**
     * 返回码
     */
    int getCode();

    /**
     * 返回信息
     */
    String getMessage();

    /**
     * 返回数据
     */
    T getData();

    /**
     * 是否成功
     */
    boolean isSuccess();
}
