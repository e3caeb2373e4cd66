/*
 * An unchecked exception that keeps the server's failure code beside its message, readable through
 * getCode.
 */
package com.common.base.net;

/**
 * The server answered, but with a failure code and message.
 */
public class ServerResponseException extends RuntimeException {
    private final int code;

    public ServerResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
