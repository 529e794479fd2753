package com.dalvirex.newgcs.bean;

import java.io.Serializable;

/**
 * A key and the text shown for it, used by the local spinner lists.
 */
public class KeyValueBean implements Serializable {
    private String key;
    private String value;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
