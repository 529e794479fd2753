package com.dalvirex.newgcs.bean.around;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Chat messages from a colleague (InforExchange GetInfoByPerson).
 */
public class MessageResultBean extends BaseBean {
    private List<MessageBean> result;

    public List<MessageBean> getResult() {
        return result;
    }

    public void setResult(List<MessageBean> result) {
        this.result = result;
    }

    /**
     * One chat message. It is also a row of the chat's local table (TalkActivity's DbUtils):
     * Id is the server's message id (null for a message sent from here), acceptId is the
     * colleague whose conversation holds it, set locally and never sent by the server.
     */
    public static class MessageBean implements Serializable {
        private String Id;
        private String SendId;
        private String SendName;
        private String Contents;
        private String SendTime;
        private String acceptId;

        public MessageBean() {
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getSendId() {
            return SendId;
        }

        public void setSendId(String sendId) {
            SendId = sendId;
        }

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

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String sendTime) {
            SendTime = sendTime;
        }

        public String getAcceptId() {
            return acceptId;
        }

        public void setAcceptId(String acceptId) {
            this.acceptId = acceptId;
        }
    }
}
