/*
 * Models a response whose result is a flat list of TravelDetailBean entries. Each entry holds
 * dispatch and hospital identifiers, expected start and end times, purpose, line, part number,
 * status and used time. Every field is a String with a plain getter and setter, so values pass
 * through unparsed and unchecked, and an unset field reads back as null.
 */
package com.dalvirex.newgcs.bean.trave;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TravelDetailResultBean extends BaseBean {
    /**
     * There is no rows wrapper here: result is the list itself, and it is null until set.
     */
    private List<TravelDetailBean> result;

    public List<TravelDetailBean> getResult() {
        return result;
    }

    public void setResult(List<TravelDetailBean> result) {
        this.result = result;
    }

    public static class TravelDetailBean implements Serializable {
        private String Dispatch_id;
        private String hospital_Cname;
        private String ExpectedEndTime;
        private String ExpectedStarTime;
        private String TravePurpose;
        private String hospital_id;
        private String TraveLine;
        private String PartNo;
        private String TraveStatus;
        /**
         * Like the time fields above, this is held as text, so summing or comparing used times
         * requires parsing.
         */
        private String TraveUsedTime;

        public String getTraveUsedTime() {
            return TraveUsedTime;
        }

        public void setTraveUsedTime(String traveUsedTime) {
            TraveUsedTime = traveUsedTime;
        }

        public String getExpectedStarTime() {
            return ExpectedStarTime;
        }

        public void setExpectedStarTime(String expectedStarTime) {
            ExpectedStarTime = expectedStarTime;
        }

        public String getExpectedEndTime() {
            return ExpectedEndTime;
        }

        public void setExpectedEndTime(String expectedEndTime) {
            ExpectedEndTime = expectedEndTime;
        }

        public String getTravePurpose() {
            return TravePurpose;
        }

        public void setTravePurpose(String travePurpose) {
            TravePurpose = travePurpose;
        }

        public String getHospital_Cname() {
            return hospital_Cname;
        }

        public void setHospital_Cname(String hospital_Cname) {
            // The parameter has the same name as the field, so the this. prefix is what makes the
            // store reach the field. Setters with a capitalized field name differ from their
            // parameter by case and need no prefix.
            this.hospital_Cname = hospital_Cname;
        }

        public String getDispatch_id() {
            return Dispatch_id;
        }

        public void setDispatch_id(String dispatch_id) {
            // Under JavaBeans naming this accessor pair defines the property dispatch_id, whose
            // case differs from the field Dispatch_id. Code that binds by field name and code that
            // binds by accessor therefore see different names.
            Dispatch_id = dispatch_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getTraveLine() {
            return TraveLine;
        }

        public void setTraveLine(String traveLine) {
            TraveLine = traveLine;
        }

        public String getPartNo() {
            return PartNo;
        }

        public void setPartNo(String partNo) {
            PartNo = partNo;
        }

        public String getTraveStatus() {
            return TraveStatus;
        }

        public void setTraveStatus(String traveStatus) {
            TraveStatus = traveStatus;
        }
    }
}
