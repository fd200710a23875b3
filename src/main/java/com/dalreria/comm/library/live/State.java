package com.dalreria.comm.library.live;

/**
 * What a ViewModel reports to its screen: a code chosen by the ViewModel, a message, and whether
 * it is an error (shown through showError) or a success (showSuccess).
 */
public class State {

    private final int code;
    private final String msg;
    private final boolean error;

    public State(int code, String msg, boolean error) {
        this.code = code;
        this.msg = msg;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isError() {
        return error;
    }
}
