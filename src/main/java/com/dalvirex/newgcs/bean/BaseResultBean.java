package com.dalvirex.newgcs.bean;

/**
 * A reply whose result is a plain text.
 */
public class BaseResultBean extends BaseBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
