package com.common.base.net;

/**
 * Envelope for a body with none of the known keys; ResponseBodyConverter nests such a body as data
 * under code 200: {"code": 200, "message": "", "data": ...}.
 */
public class BaseDefaultAPIResponse<T> implements ApiResponse<T> {

    private static final int SUCCESS_CODE = 200;

    private int code;
    private String message;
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
        return "BaseDefaultAPIResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
