/*
 * Same shape as the message bean: a Num count plus a result list, here of records with three
 * String fields. Count and list are independent fields.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class MianNewTravelResultBean extends BaseBean {
    /**
     * Defaults to 0 if never set; the result list may still hold entries while Num is 0, since
     * setNum and setResult are unrelated.
     */
    private int Num;
    private List<MianNewTravelBean> result;

    public List<MianNewTravelBean> getResult() {
        return result;
    }

    public void setResult(List<MianNewTravelBean> result) {
        this.result = result;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public static class MianNewTravelBean implements Serializable{
        private String ExpectedStarTime;
        private String hospital_Cname;
        private String TravePurpose;

        public String getExpectedStarTime() {
            return ExpectedStarTime;
        }

        public void setExpectedStarTime(String expectedStarTime) {
            ExpectedStarTime = expectedStarTime;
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
            this.hospital_Cname = hospital_Cname;
        }
    }
}
