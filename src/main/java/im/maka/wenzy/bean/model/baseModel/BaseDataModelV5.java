/*
 * Mirrors BaseDataModel but is read-only: it has getters only, and its int success stays 0 when
 * absent.
 */
package im.maka.wenzy.bean.model.baseModel;

/**
 * The v5 envelope: {"code": 200, "message": "...", "success": 1, "data": {...}}; success is a
 * number here.
 */
public class BaseDataModelV5<T> {
    private int code;
    private String message;
    private int success;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
