/*
 * Reply giving, for each sender id, how many messages from that sender are unread. The count
 * arrives as text, so an empty or non-numeric value makes Integer.parseInt throw
 * NumberFormatException.
 */
package com.dalvirex.newgcs.bean.around;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Unread message counts per sender (InforExchange GetInfoCountByPerson).
 */
public class MessageCountResultBean extends BaseBean {
    /**
     * Stays null when the reply carries no result key.
     */
    private List<MessageCountBean> result;

    public List<MessageCountBean> getResult() {
        return result;
    }

    public void setResult(List<MessageCountBean> result) {
        this.result = result;
    }

    public static class MessageCountBean implements Serializable {
        private String SendId;
        /**
         * A whole number as text; the caller parses it with Integer.parseInt.
         */
        private String InfoCount;

        public String getSendId() {
            return SendId;
        }

        public void setSendId(String sendId) {
            SendId = sendId;
        }

        public String getInfoCount() {
            return InfoCount;
        }

        public void setInfoCount(String infoCount) {
            InfoCount = infoCount;
        }
    }
}
