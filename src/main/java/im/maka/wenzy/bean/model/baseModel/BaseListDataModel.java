/*
 * Unwraps a list in two steps: getData() gives the Result, whose getData() gives the list. Either
 * may be null when its field is missing.
 */
package im.maka.wenzy.bean.model.baseModel;

import java.util.List;

/**
 * A list envelope: {"code": 200, "message": "...", "data": {"data": [ ... ]}}.
 */
public class BaseListDataModel<T> {
    private int code;
    private String message;
    private Result<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result<T> getData() {
        return data;
    }

    /**
     * Static, so it can be built without an outer instance.
     */
    public static class Result<T> {
        private List<T> data;

        public List<T> getData() {
            return data;
        }
    }
}
