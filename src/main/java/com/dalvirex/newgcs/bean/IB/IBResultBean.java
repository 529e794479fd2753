/*
 * Models a list-style response: the wrapper's result holds an IBRowBean whose rows list carries
 * IBBean summary records of eleven String fields each. Access is plain get and set, with no
 * copying or defaults. A missing rows list therefore reads as null rather than as an empty list,
 * and a caller iterating it must check for null first.
 */
package com.dalvirex.newgcs.bean.IB;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IBResultBean extends BaseBean {

    private IBRowBean result;

    public IBRowBean getResult() {
        return result;
    }

    public void setResult(IBRowBean result) {
        this.result = result;
    }

    /**
     * rows is declared with the qualified type IBRowBean.IBBean, which names the same nested class
     * as plain IBBean within this scope.
     */
    public static class IBRowBean implements Serializable {

        private List<IBRowBean.IBBean> rows;

        public List<IBRowBean.IBBean> getRows() {
            return rows;
        }

        public void setRows(List<IBRowBean.IBBean> rows) {
            this.rows = rows;
        }

        /**
         * A summary record in which ID and IBNO are separate fields with no link enforced between
         * them. The dates and IBStatus are strings taken exactly as given.
         */
        public static class IBBean implements Serializable {
            private String WarrantyEndDate;

            private String ID;

            private String IBStatus;

            private String HospitalName;

            private String SN_Number;

            private String ProductName;

            private String WarrantyStartDate;

            private String InstallDate;

            private String OS_Number;

            private String BusinessType;

            private String IBNO;

            public String getWarrantyEndDate() {
                return WarrantyEndDate;
            }

            public void setWarrantyEndDate(String warrantyEndDate) {
                WarrantyEndDate = warrantyEndDate;
            }

            public String getBusinessType() {
                return BusinessType;
            }

            public void setBusinessType(String businessType) {
                BusinessType = businessType;
            }

            public String getID() {
                return ID;
            }

            /**
             * The parameter iD differs from the field ID only by case, so the unqualified
             * assignment writes the field.
             */
            public void setID(String iD) {
                ID = iD;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getWarrantyStartDate() {
                return WarrantyStartDate;
            }

            public void setWarrantyStartDate(String warrantyStartDate) {
                WarrantyStartDate = warrantyStartDate;
            }

            public String getInstallDate() {
                return InstallDate;
            }

            public void setInstallDate(String installDate) {
                InstallDate = installDate;
            }

            public String getOS_Number() {
                return OS_Number;
            }

            public void setOS_Number(String oS_Number) {
                OS_Number = oS_Number;
            }

            public String getSN_Number() {
                return SN_Number;
            }

            public void setSN_Number(String sN_Number) {
                SN_Number = sN_Number;
            }

            public String getIBStatus() {
                return IBStatus;
            }

            public void setIBStatus(String iBStatus) {
                IBStatus = iBStatus;
            }

            public String getHospitalName() {
                return HospitalName;
            }

            public void setHospitalName(String hospitalName) {
                HospitalName = hospitalName;
            }

            public String getIBNO() {
                return IBNO;
            }

            public void setIBNO(String iBNO) {
                IBNO = iBNO;
            }
        }
    }
}
