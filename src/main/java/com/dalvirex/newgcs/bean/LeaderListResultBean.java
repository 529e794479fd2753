/*
 * Models a response whose result wraps a rows list, each row holding four String fields. Callers
 * go through getResult, then getRows, then the row getters; the wrapper and the list are null
 * until set, and only two row getters default null to an empty string.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class LeaderListResultBean extends BaseBean {

    private LeaderListBean result;

    public LeaderListBean getResult() {
        return result;
    }

    public void setResult(LeaderListBean result) {
        this.result = result;
    }

    public static class LeaderListBean implements Serializable{
        private List<LeaderListRowBean> rows;

        public List<LeaderListRowBean> getRows() {
            return rows;
        }

        public void setRows(List<LeaderListRowBean> rows) {
            this.rows = rows;
        }

        public static class LeaderListRowBean implements Serializable{
            private String RealName;
            private String UserName;
            private String UserID;
            private String CellPhone;

            /**
             * Turns a null RealName into "" and keeps it, so rows can be shown by name without
             * null checks; getUserID does the same for UserID.
             */
            public String getRealName() {
                if (RealName==null){
                    RealName="";
                }
                return RealName;
            }

            public void setRealName(String realName) {
                RealName = realName;
            }

            public String getUserID() {
                if (UserID==null){
                    UserID="";
                }
                return UserID;
            }

            public void setUserID(String userID) {
                UserID = userID;
            }

            /**
             * CellPhone and UserName have no default and may come back null.
             */
            public String getCellPhone() {
                return CellPhone;
            }

            public void setCellPhone(String cellPhone) {
                CellPhone = cellPhone;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }
        }
    }
}
