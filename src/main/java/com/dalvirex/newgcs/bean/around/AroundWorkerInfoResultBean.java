/*
 * Holds a list of records in result, each with a user name, real name, longitude, latitude and
 * message count kept as strings, and the nested item class implements Serializable. Four of the
 * item's getters replace a null field with "" and store it, so reading such a field can change it.
 */
package com.dalvirex.newgcs.bean.around;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AroundWorkerInfoResultBean extends BaseBean {


    /**
     * Null until set, and getResult applies no default, so code that iterates it needs a null
     * check.
     */
    private List<AroundWorkerInfoBean> result;

    public List<AroundWorkerInfoBean> getResult() {
        return result;
    }

    public void setResult(List<AroundWorkerInfoBean> result) {
        this.result = result;
    }

    public static class AroundWorkerInfoBean implements Serializable{

        private String Longitude;

        private String UserName;

        private String UserRealName;

        private String Latitude;

        private String messageCount;

        /**
         * If the longitude was never set, this stores and returns "", so later reads of the field
         * see "" rather than null; the user name, latitude and message count getters follow the
         * same rule.
         */
        public String getLongitude() {
            if (Longitude == null) {
                Longitude = "";
            }
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getUserName() {
            if (UserName == null) {
                UserName = "";
            }
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        /**
         * Returns the field as stored, so it yields null when the real name was never set.
         */
        public String getUserRealName() {
            return UserRealName;
        }

        public void setUserRealName(String userRealName) {
            UserRealName = userRealName;
        }

        public String getLatitude() {
            if (Latitude == null) {
                Latitude = "";
            }
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getMessageCount() {
            if (messageCount == null) {
                messageCount = "";
            }
            return messageCount;
        }

        public void setMessageCount(String messageCount) {
            this.messageCount = messageCount;
        }
    }
}
