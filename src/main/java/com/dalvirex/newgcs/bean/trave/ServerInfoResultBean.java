/*
 * Models a response with two levels of wrapping. The outer bean's result holds a
 * ServerInfoRowBean, whose rows list holds one ServerInfoBean per entry. Each entry carries
 * arrive, leave, travel and work times plus a dispatch id, all kept as plain strings. Nothing is
 * computed: every getter returns what its setter last stored, or null if it was never called.
 */
package com.dalvirex.newgcs.bean.trave;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ServerInfoResultBean extends BaseBean {

    /**
     * Stays null until setResult runs, so a caller must check it before calling getRows on it.
     */
    private ServerInfoRowBean result;

    public ServerInfoRowBean getResult() {
        return result;
    }

    public void setResult(ServerInfoRowBean result) {
        this.result = result;
    }

    public static class ServerInfoRowBean implements Serializable{
        /**
         * The setter keeps the caller's list object rather than a copy, so later changes to that
         * list show through getRows.
         */
        private List<ServerInfoBean> rows;

        public List<ServerInfoBean> getRows() {
            return rows;
        }

        public void setRows(List<ServerInfoBean> rows) {
            this.rows = rows;
        }

        public static class ServerInfoBean implements Serializable{
            /**
             * The time fields are unparsed text, so any duration arithmetic or ordering on them
             * has to parse them first.
             */
            private String ArriveTime;
            private String LeaveTime;
            private String TravelTime;
            private String WorkTime;
            private String Dispatch_id;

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

            public String getWorkTime() {
                return WorkTime;
            }

            public void setWorkTime(String workTime) {
                WorkTime = workTime;
            }

            public String getDispatch_id() {
                return Dispatch_id;
            }

            public void setDispatch_id(String dispatch_id) {
                Dispatch_id = dispatch_id;
            }
        }
    }
}
