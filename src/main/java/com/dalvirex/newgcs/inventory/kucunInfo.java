/*
 * Holds one list field a. Gson turns an instance into {"a":[...]}, which the inventory activity
 * sends as query data.
 */
package com.dalvirex.newgcs.inventory;

import java.io.Serializable;
import java.util.List;

public class kucunInfo {

    private List<kucun> a;

    public List<kucun> getA() {
        return a;
    }

    public void setA(List<kucun> a) {
        this.a = a;
    }

    public static class kucun implements Serializable{

    }
}
