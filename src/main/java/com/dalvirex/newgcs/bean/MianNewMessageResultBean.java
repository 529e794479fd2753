/*
 * Holds a count in Num alongside a result list of records with three String fields each. Num and
 * the list are set independently, so nothing here keeps Num equal to the list size.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class MianNewMessageResultBean extends BaseBean {
    /**
     * Primitive int, so it reads 0 when never set rather than null, and that cannot be told apart
     * from an explicit zero.
     */
    private int Num;
    private List<MianNewMessageBean> result;

    public List<MianNewMessageBean> getResult() {
        return result;
    }

    public void setResult(List<MianNewMessageBean> result) {
        this.result = result;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }


    public static class MianNewMessageBean implements Serializable{
        private String SendId;
        private String SendName;
        private String Contents;

        public String getSendName() {
            return SendName;
        }

        public void setSendName(String sendName) {
            SendName = sendName;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String contents) {
            Contents = contents;
        }

        public String getSendId() {
            return SendId;
        }

        public void setSendId(String sendId) {
            SendId = sendId;
        }
    }
}
