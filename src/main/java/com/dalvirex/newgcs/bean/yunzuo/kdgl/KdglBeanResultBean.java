/*
 * Models a response shaped like ServerInfoResultBean. Its result holds a KdResultBean, whose rows
 * list holds KdBean entries. Each entry has a dispatch id, staff id and name, hospital name,
 * ExCompany, send-order date and ExpressNo. Every value is a String passed through unchanged. Both
 * result and rows are null until set, so reading a row needs two null checks.
 */
package com.dalvirex.newgcs.bean.yunzuo.kdgl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KdglBeanResultBean extends BaseBean {

    private KdResultBean result;

    public KdResultBean getResult() {
        return result;
    }

    public void setResult(KdResultBean result) {
        this.result = result;
    }

    public static class KdResultBean implements Serializable {
        /**
         * The setter stores the caller's list directly, so entries added to it afterwards appear
         * in getRows.
         */
        private List<KdBean> rows;

        public List<KdBean> getRows() {
            return rows;
        }

        public void setRows(List<KdBean> rows) {
            this.rows = rows;
        }

        public static class KdBean implements Serializable{
            /**
             * Named DispatchID here, where the other beans use Dispatch_id. JavaBeans naming
             * yields the properties dispatchID and dispatch_id, so a copy between these beans by
             * property name would not pair the two.
             */
            private String DispatchID;
            private String StaffID;
            private String hospital_Cname;
            private String ExCompany;
            /**
             * Stored as text, so comparing or ordering by date requires parsing first.
             */
            private String SendOrderDate;
            private String ExpressNo;
            private String StaffName;

            public String getDispatchID() {
                return DispatchID;
            }

            public void setDispatchID(String dispatchID) {
                DispatchID = dispatchID;
            }

            public String getStaffID() {
                return StaffID;
            }

            public void setStaffID(String staffID) {
                StaffID = staffID;
            }

            public String getHospital_Cname() {
                return hospital_Cname;
            }

            public void setHospital_Cname(String hospital_Cname) {
                // The parameter shares the field's name, so without this. the value would be
                // assigned back to the parameter and the field would stay null.
                this.hospital_Cname = hospital_Cname;
            }

            public String getExCompany() {
                return ExCompany;
            }

            public void setExCompany(String exCompany) {
                ExCompany = exCompany;
            }

            public String getSendOrderDate() {
                return SendOrderDate;
            }

            public void setSendOrderDate(String sendOrderDate) {
                SendOrderDate = sendOrderDate;
            }

            public String getExpressNo() {
                return ExpressNo;
            }

            public void setExpressNo(String expressNo) {
                ExpressNo = expressNo;
            }

            public String getStaffName() {
                return StaffName;
            }

            public void setStaffName(String staffName) {
                StaffName = staffName;
            }
        }

    }
}
