/*
 * Stand-in of the broker platform's server (which can't be had here): a failed call. The server
 * answers it as the usual envelope with this code and message and no data.
 */
package com.dalreria.stubserver;

public class ApiError extends RuntimeException {

    /** 400: the request body is not a JSON object. */
    public static final int BAD_REQUEST = 400;
    /** 401: the endpoint needs a login and the token is missing or no longer valid. */
    public static final int NOT_LOGGED_IN = 401;
    /** 404: no endpoint under that path. */
    public static final int NOT_FOUND = 404;
    /** 405: neither POST nor GET. */
    public static final int BAD_METHOD = 405;
    /** 500: the call was understood and refused; the message is what the app shows. */
    public static final int FAILED = 500;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A refusal the app shows as it is (code 500). */
    public static ApiError fail(String msg) {
        return new ApiError(FAILED, msg);
    }
}
