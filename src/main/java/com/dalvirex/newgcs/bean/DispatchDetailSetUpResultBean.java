/*
 * Carries dispatch detail records two levels deep: result is a DispatchDetailSetUpBean whose rows
 * list holds DispatchDetailSetRowUpBean entries. Each entry ties a product (id, name, category id
 * and name, part number, serial number) to its vendor, its hospital and address, and to IB and OS
 * numbers, all as strings. Nothing is validated or converted, and every level stays null until its
 * setter runs, so readers must check result and rows before indexing.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：DispatchDetailSetUpResultBean
 * 类描述：从调度信息是安装信息。点击详情拿到的数据
 */
public class DispatchDetailSetUpResultBean extends BaseBean {
    /**
     * A single object, not a list, so one response carries one rows container.
     */
    private DispatchDetailSetUpBean result;

    public DispatchDetailSetUpBean getResult() {
        return result;
    }

    public void setResult(DispatchDetailSetUpBean result) {
        this.result = result;
    }

    public static class DispatchDetailSetUpBean implements Serializable {
        /**
         * Held by reference; setRows does not copy the list.
         */
        private List<DispatchDetailSetRowUpBean> rows;

        public List<DispatchDetailSetRowUpBean> getRows() {
            return rows;
        }

        public void setRows(List<DispatchDetailSetRowUpBean> rows) {
            this.rows = rows;
        }

        /**
         * Nested static twice over, so a row can be built with new
         * DispatchDetailSetUpResultBean.DispatchDetailSetUpBean.DispatchDetailSetRowUpBean()
         * without any enclosing instance.
         */
        public static class DispatchDetailSetRowUpBean implements Serializable {

            /**
             * Field names mix case and underscores (id, IB_id, sn_number, hospital_id), and the
             * accessor names follow them exactly, so getIB_id and getHospital_id are the names to
             * call.
             */
            private String id;
            /**
             * Category is kept as both an id and a name, set separately; nothing here keeps the
             * two consistent.
             */
            private String ProductCategoryID;
            private String ProductName;
            private String IB_id;
            private String OS_Number;
            private String dispid;
            private String ProductCategoryName;
            private String VenderName;
            /**
             * Serial number as text, so a value such as "007" keeps its leading zeros, which a
             * numeric type would drop.
             */
            private String sn_number;
            private String PartNo;
            private String VenderID;
            private String IB_Number;
            private String ProductID;
            private String HospitalName;
            private String address;
            private String hospital_id;

            public String getId() {
                return id;
            }

            /**
             * this.id is required because the parameter is also named id; without it the
             * assignment would set the parameter to itself and leave the field null.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getProductCategoryID() {
                return ProductCategoryID;
            }

            public void setProductCategoryID(String productCategoryID) {
                ProductCategoryID = productCategoryID;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getIB_id() {
                return IB_id;
            }

            /**
             * The parameter iB_id differs from the field IB_id in case, so a plain assignment
             * reaches the field.
             */
            public void setIB_id(String iB_id) {
                IB_id = iB_id;
            }

            public String getOS_Number() {
                return OS_Number;
            }

            public void setOS_Number(String oS_Number) {
                OS_Number = oS_Number;
            }

            public String getDispid() {
                return dispid;
            }

            public void setDispid(String dispid) {
                this.dispid = dispid;
            }

            public String getProductCategoryName() {
                return ProductCategoryName;
            }

            public void setProductCategoryName(String productCategoryName) {
                ProductCategoryName = productCategoryName;
            }

            public String getVenderName() {
                return VenderName;
            }

            public void setVenderName(String venderName) {
                VenderName = venderName;
            }

            public String getSn_number() {
                return sn_number;
            }

            public void setSn_number(String sn_number) {
                this.sn_number = sn_number;
            }

            public String getPartNo() {
                return PartNo;
            }

            public void setPartNo(String partNo) {
                PartNo = partNo;
            }

            public String getVenderID() {
                return VenderID;
            }

            public void setVenderID(String venderID) {
                VenderID = venderID;
            }

            public String getIB_Number() {
                return IB_Number;
            }

            public void setIB_Number(String iB_Number) {
                IB_Number = iB_Number;
            }

            public String getProductID() {
                return ProductID;
            }

            public void setProductID(String productID) {
                ProductID = productID;
            }

            public String getHospitalName() {
                return HospitalName;
            }

            public void setHospitalName(String hospitalName) {
                HospitalName = hospitalName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getHospital_id() {
                return hospital_id;
            }

            public void setHospital_id(String hospital_id) {
                this.hospital_id = hospital_id;
            }
        }
    }
}
