/*
 * Gson fills the fields straight from the body, and the ApiResponse getters expose them. Success
 * depends on the code alone, whatever the message says.
 */
package com.common.base.net;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope chosen by ResponseBodyConverter when the body has "data" or "result" but neither
 * "success" nor "resultCode": {"code": 200, "message": "...", "data": ...}; "result" is read as data.
 * Code 200 means success.
 */
public class DefaultAPIResponseV1<T> implements ApiResponse<T> {

    private static final int SUCCESS_CODE = 200;

    /**
     * Only 200 counts as success, so 0 or an absent code, which stays 0, is a failure.
     */
    private int code;
    private String message;
    /**
     * Whichever of "data" or "result" the body has fills this field; a body with neither leaves it
     * null.
     */
    @SerializedName(value = "data", alternate = {"result"})
    private T data;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    @Override
    public String toString() {
        return "DefaultAPIResponseV1{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
