package com.renleria.base.net;

public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
    }

    /**
     * The message is taken from the cause, e.g. the server message that handleResult wraps.
     */
    public ApiException(Throwable throwable, int code) {
        this(throwable, code, throwable == null ? null : throwable.getMessage());
    }
}
