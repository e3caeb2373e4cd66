/*
 * Gson model for replies that carry a numeric success flag; ResponseBodyConverter picks it when
 * the JSON object has a "success" key. The code is read from "errno" or "code", the message from
 * "error", "message" or "msg", and the payload from "data".
 */
package com.common.base.net;

import com.common.core.gson.Any2IntTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class DefaultAPIResponse<T> implements ApiResponse<T> {

    private static final int SUCCESS_CODE = 1;

    /**
     * Parsed through Any2IntTypeAdapter rather than Gson's plain int handling. A missing key
     * leaves 0, which isSuccess treats as failure.
     */
    @JsonAdapter(Any2IntTypeAdapter.class)
    private int success;
    @SerializedName(value = "errno", alternate = {"code"})
    private int errno;
    @SerializedName(value = "error", alternate = {"message", "msg"})
    private String error;
    private T data;

    @Override
    public int getCode() {
        return errno;
    }

    @Override
    public String getMessage() {
        return error;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact value 1 means success; 0, 2 or -1 all count as failure.
        return success == SUCCESS_CODE;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DefaultAPIResponse{" +
                "success=" + success +
                ", errno=" + errno +
                ", error='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
