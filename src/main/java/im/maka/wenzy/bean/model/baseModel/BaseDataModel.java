/*
 * Wraps any response payload T with the server's status code, message and success flag.
 */
package im.maka.wenzy.bean.model.baseModel;

/**
 * The server's common envelope: {"code": 200, "message": "...", "success": "1", "data": {...}}.
 * success is text here ("1" or "true" when set).
 */
public class BaseDataModel<T> {
    /**
     * Fields the JSON lacks stay 0 or null. success and data have no setters, and the only one of
     * them assigned in this class is data, by the data constructor.
     */
    private int code;
    private String message;
    private String success;
    private T data;

    /**
     * Leaves every field at its default.
     */
    public BaseDataModel() {
    }

    /**
     * An envelope around data alone, as OkHttpUtil hands a body on when no type is asked for.
     */
    public BaseDataModel(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
