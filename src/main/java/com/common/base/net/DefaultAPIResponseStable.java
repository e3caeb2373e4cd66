/*
 * Gson model for replies keyed by "resultCode". ResponseBodyConverter chooses it when that key is
 * present and "success" is absent. Success here means resultCode 0, the reverse of
 * DefaultAPIResponse, where 1 means success. The fields have no @SerializedName, so the JSON keys
 * follow the field names.
 */
package com.common.base.net;

public class DefaultAPIResponseStable<T> implements ApiResponse<T> {

    private static final int SUCCESS_CODE = 0;

    private int resultCode;
    private String error;
    private T data;

    @Override
    public int getCode() {
        return resultCode;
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
        return resultCode == SUCCESS_CODE;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DefaultAPIResponseStable{" +
                "resultCode=" + resultCode +
                ", error='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
