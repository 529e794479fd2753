/*
 * Models a response whose result is a flat list of TravelBean entries. Each entry pairs a travel
 * time, a CalId and a UserId with a hospital name, dispatch id, purpose and status, all as
 * strings. Accessors store and return values unchanged, and unset fields read back as null.
 */
package com.dalvirex.newgcs.bean.trave;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TravelResultBean extends BaseBean {


    /**
     * Null until setResult runs, and the stored list is the caller's own object, not a copy.
     */
    private List<TravelBean> result;

    public List<TravelBean> getResult() {
        return result;
    }

    public void setResult(List<TravelBean> result) {
        this.result = result;
    }

    public static class TravelBean implements Serializable {
        /**
         * Kept as text, so sorting entries by it is lexical unless the caller parses it first.
         */
        private String TraveTime;
        private String CalId;
        private String UserId;
        private String hospital_Cname;
        private String Dispatch_id;
        private String TravePurpose;
        private String TraveStatus;

        public String getTraveTime() {
            return TraveTime;
        }

        public void setTraveTime(String traveTime) {
            TraveTime = traveTime;
        }

        public String getCalId() {
            return CalId;
        }

        public void setCalId(String calId) {
            CalId = calId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getTravePurpose() {
            return TravePurpose;
        }

        public void setTravePurpose(String travePurpose) {
            TravePurpose = travePurpose;
        }

        public String getTraveStatus() {
            return TraveStatus;
        }

        public void setTraveStatus(String traveStatus) {
            TraveStatus = traveStatus;
        }

        public String getHospital_Cname() {
            return hospital_Cname;
        }

        public void setHospital_Cname(String hospital_Cname) {
            // The this. prefix is needed because the parameter shadows the lowercase field.
            // Setters for capitalized fields, such as setCalId, assign without it.
            this.hospital_Cname = hospital_Cname;
        }

        public String getDispatch_id() {
            return Dispatch_id;
        }

        public void setDispatch_id(String dispatch_id) {
            Dispatch_id = dispatch_id;
        }
    }
}
