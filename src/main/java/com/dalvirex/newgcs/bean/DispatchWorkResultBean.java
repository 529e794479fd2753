/*
 * Models a response whose result is one object holding a rows list, each row a flat set of String
 * fields. Callers reach the data in three steps, getResult, then getRows, then the row getters,
 * and each step may return null if nothing was set. No getter in these classes defaults null to an
 * empty string.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike DispatchWorkDetailResultBean, result here is a single wrapper object rather than a list,
 * so callers must unwrap it before reaching the rows.
 */
public class DispatchWorkResultBean extends BaseBean {
    /**
     * Null until setResult is called; callers should check it before calling getRows.
     */
    private DispatchWorkBean result;

    public DispatchWorkBean getResult() {
        return result;
    }

    public void setResult(DispatchWorkBean result) {
        this.result = result;
    }

    public static class DispatchWorkBean implements Serializable{
        /**
         * Stored and returned by reference without copying; a null list and an empty list are
         * separate cases.
         */
        private List<DispatchWorkRowsBean> rows;

        public List<DispatchWorkRowsBean> getRows() {
            return rows;
        }

        public void setRows(List<DispatchWorkRowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Row record with only String fields and the implicit constructor, so every field starts
         * null; it implements Serializable, as its enclosing class does.
         */
        public static class DispatchWorkRowsBean implements Serializable{
            private String id;
            private String Dispatch_id;
            private String Dispatch_Type;
            private String StaffName;
            private String hospital_Cname;
            private String Available_Date;
            private String Code;
            private String Order_ID;
            private String IB_Number;
            private String VenderName;
            private String OS_Number;
            private String ProductName;
            private String ProductCategoryName;
            private String contractNum;
            private String EquCode;
            /**
             * IBNumber is a field distinct from IB_Number above; each has its own getter and
             * setter, and setting one leaves the other unchanged.
             */
            private String IBNumber;
            private String RepairForKD;

            public String getRepairForKD() {
                return RepairForKD;
            }

            public void setRepairForKD(String repairForKD) {
                RepairForKD = repairForKD;
            }

            public String getIBNumber() {
                return IBNumber;
            }

            public void setIBNumber(String IBNumber) {
                this.IBNumber = IBNumber;
            }

            public String getEquCode() {
                return EquCode;
            }

            public void setEquCode(String equCode) {
                EquCode = equCode;
            }

            public String getContractNum() {
                return contractNum;
            }

            public void setContractNum(String contractNum) {
                this.contractNum = contractNum;
            }

            public String getProductCategoryName() {
                return ProductCategoryName;
            }

            public void setProductCategoryName(String productCategoryName) {
                ProductCategoryName = productCategoryName;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getOS_Number() {
                return OS_Number;
            }

            public void setOS_Number(String OS_Number) {
                this.OS_Number = OS_Number;
            }

            public String getVenderName() {
                return VenderName;
            }

            public void setVenderName(String venderName) {
                VenderName = venderName;
            }

            public String getIB_Number() {
                return IB_Number;
            }

            public void setIB_Number(String IB_Number) {
                this.IB_Number = IB_Number;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDispatch_id() {
                return Dispatch_id;
            }

            public void setDispatch_id(String dispatch_id) {
                Dispatch_id = dispatch_id;
            }

            public String getHospital_Cname() {
                return hospital_Cname;
            }

            public void setHospital_Cname(String hospital_Cname) {
                this.hospital_Cname = hospital_Cname;
            }

            public String getAvailable_Date() {
                return Available_Date;
            }

            public void setAvailable_Date(String available_Date) {
                Available_Date = available_Date;
            }

            public String getStaffName() {
                return StaffName;
            }

            public void setStaffName(String staffName) {
                StaffName = staffName;
            }

            /**
             * Returns Code as stored, null included, whereas the detail bean's getCode turns null
             * into ""; code moving between the two must not assume the same default.
             */
            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getOrder_ID() {
                return Order_ID;
            }

            public void setOrder_ID(String order_ID) {
                Order_ID = order_ID;
            }

            public String getDispatch_Type() {
                return Dispatch_Type;
            }

            public void setDispatch_Type(String dispatch_Type) {
                Dispatch_Type = dispatch_Type;
            }
        }
    }
}
