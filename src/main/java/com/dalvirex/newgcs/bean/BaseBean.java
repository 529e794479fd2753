package com.dalvirex.newgcs.bean;

/**
 * The envelope of every server reply: error is "ok" on success, otherwise message says why.
 */
public class BaseBean {
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
