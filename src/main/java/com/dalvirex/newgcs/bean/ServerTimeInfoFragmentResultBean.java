/*
 * Holds rows of time records: the wrapper's result holds a ServerTimeInfoFragmentBean whose rows
 * list carries records of five String fields. ArriveTime, LeaveTime and TravelTime are each stored
 * as given. TravelTime is not computed from the other two, and nothing checks that the three
 * agree.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回服务时间信息数据
 *
 */

public class ServerTimeInfoFragmentResultBean extends BaseBean {

    private ServerTimeInfoFragmentBean result;

    public ServerTimeInfoFragmentBean getResult() {
        return result;
    }

    public void setResult(ServerTimeInfoFragmentBean result) {
        this.result = result;
    }

    public static class ServerTimeInfoFragmentBean implements Serializable {
        /**
         * rows is null until set, and getRows returns the list itself, so a caller must check for
         * null before iterating.
         */
        private List<ServerTimeInfoFragmentRowBean> rows;

        public List<ServerTimeInfoFragmentRowBean> getRows() {
            return rows;
        }

        public void setRows(List<ServerTimeInfoFragmentRowBean> rows) {
            this.rows = rows;
        }

        public static class ServerTimeInfoFragmentRowBean implements Serializable {

            /**
             * DispID is a field separate from ID; each row keeps both, and no relation between
             * them is enforced.
             */
            private String ID;
            private String DispID;
            private String ArriveTime;
            private String LeaveTime;
            private String TravelTime;

            public String getID() {
                return ID;
            }

            public void setID(String iD) {
                ID = iD;
            }

            public String getDispID() {
                return DispID;
            }

            public void setDispID(String dispID) {
                DispID = dispID;
            }

            public String getArriveTime() {
                return ArriveTime;
            }

            public void setArriveTime(String arriveTime) {
                ArriveTime = arriveTime;
            }

            public String getLeaveTime() {
                return LeaveTime;
            }

            public void setLeaveTime(String leaveTime) {
                LeaveTime = leaveTime;
            }

            public String getTravelTime() {
                return TravelTime;
            }

            public void setTravelTime(String travelTime) {
                TravelTime = travelTime;
            }


        }
    }
}
