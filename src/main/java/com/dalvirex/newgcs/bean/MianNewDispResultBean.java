/*
 * Parsed reply listing the user's new dispatches, each with a hospital and a date kept as text.
 * Num is sent beside the list and is not derived from it.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's new dispatches; Num is the count the server sends.
 */
public class MianNewDispResultBean extends BaseBean {
    /**
     * A primitive int, so it is 0 when the reply leaves Num out; nothing checks it against the
     * size of result.
     */
    private int Num;
    private List<MianNewDispBean> result;

    public List<MianNewDispBean> getResult() {
        return result;
    }

    public void setResult(List<MianNewDispBean> result) {
        this.result = result;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public static class MianNewDispBean implements Serializable {
        private String Hospital;
        private String Date;

        public String getHospital() {
            return Hospital;
        }

        public void setHospital(String hospital) {
            Hospital = hospital;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }
    }
}
