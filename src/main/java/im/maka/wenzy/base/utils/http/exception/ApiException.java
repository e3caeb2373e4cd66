/*
 * Carries a numeric result code with an optional message. Being unchecked, it can be thrown from
 * lambdas and stream operators without a throws clause.
 */
package im.maka.wenzy.base.utils.http.exception;

/**
 * A request the server answered with a failure code (or -3 when there was no usable answer).
 */
public class ApiException extends RuntimeException {
    private final int resultCode;

    public ApiException(int resultCode) {
        this(resultCode, null);
    }

    public ApiException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
