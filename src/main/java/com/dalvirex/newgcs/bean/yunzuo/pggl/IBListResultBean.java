/*
 * Holds a list of instrument records as plain data, in the same three levels: an outer bean, one
 * result object, and a list of rows. Each row stores String fields exactly as they were set, plus
 * one Boolean flag, isAdd, which starts false on every new row. The getters and setters only read
 * and write fields. Nothing is validated, parsed or derived, and every reference except isAdd
 * stays null until it is set.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * IB列表
 * <p/>
 */
public class IBListResultBean extends BaseBean {
    /**
     * Null until setResult is called; no default result is created.
     */
    private IBResultBean result;

    public IBResultBean getResult() {
        return result;
    }

    public void setResult(IBResultBean result) {
        this.result = result;
    }


    /**
     * Static nested, so it can be created without an IBListResultBean instance. It is Serializable
     * with no declared serialVersionUID, so changing its fields changes the derived version and
     * breaks reading of older serialized copies.
     */
    public static class IBResultBean implements Serializable {
        private List<IBBean> rows;

        public List<IBBean> getRows() {
            return rows;
        }

        /**
         * Stores the given list reference itself, so later edits to that list show through
         * getRows(). A null argument stays null.
         */
        public void setRows(List<IBBean> rows) {
            this.rows = rows;
        }


        /**
         * Each row is a flat record. Dates such as install_date and codes such as IBStatus are
         * kept as raw text, so any conversion happens in the caller.
         */
        public static class IBBean implements Serializable {
            private String Category_id;
            private String VenderName;//供应商名称
            private String HospitalName;//医院名称
            private String os_number;
            private String hospital_id;
            private String sn_number;
            private String vender_id;
            private String PartNo;//仪器名称
            private String IB_Number;//仪器编号
            private String CategoryName;//产品名称名称
            private String product_id;
            private String id;
            private String address;
            private String install_date;//安装日期
            private String ProductName;//产品仪器名称
            private String CompanyCode;
            private String Companyname;
            private String IB_id;
            private String state;
            private String province;
            private String IBStatus;

            /**
             * This is the only row field with a starting value, so each new row begins with isAdd
             * false. Because the type is the Boolean wrapper, setIsAdd(null) is accepted, and
             * unboxing that null into a boolean throws NullPointerException.
             */
            private Boolean isAdd=false;

            /**
             * Returns the Boolean object as stored, which may be null after setIsAdd(null).
             * Boolean.TRUE.equals(getIsAdd()) reads null as false.
             */
            public Boolean getIsAdd() {
                return isAdd;
            }

            public void setIsAdd(Boolean isAdd) {
                this.isAdd = isAdd;
            }

            public String getIBStatus() {
                return IBStatus;
            }

            /**
             * The parameter shadows the field of the same name, so this. is needed to store the
             * value.
             */
            public void setIBStatus(String IBStatus) {
                this.IBStatus = IBStatus;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getHospital_id() {
                return hospital_id;
            }

            public void setHospital_id(String hospital_id) {
                this.hospital_id = hospital_id;
            }

            public String getSn_number() {
                return sn_number;
            }

            public void setSn_number(String sn_number) {
                this.sn_number = sn_number;
            }

            public String getCategory_id() {
                return Category_id;
            }

            /**
             * The parameter starts with a lower-case c and the field with an upper-case C, so the
             * bare assignment reaches the field.
             */
            public void setCategory_id(String category_id) {
                Category_id = category_id;
            }

            public String getVenderName() {
                return VenderName;
            }

            public void setVenderName(String venderName) {
                VenderName = venderName;
            }

            public String getHospitalName() {
                return HospitalName;
            }

            public void setHospitalName(String hospitalName) {
                HospitalName = hospitalName;
            }

            public String getOs_number() {
                return os_number;
            }

            public void setOs_number(String os_number) {
                this.os_number = os_number;
            }

            public String getVender_id() {
                return vender_id;
            }

            public void setVender_id(String vender_id) {
                this.vender_id = vender_id;
            }

            public String getPartNo() {
                return PartNo;
            }

            public void setPartNo(String partNo) {
                PartNo = partNo;
            }

            public String getIB_Number() {
                return IB_Number;
            }

            /**
             * IB_Number and IB_id are separate fields; setting one leaves the other unchanged.
             */
            public void setIB_Number(String IB_Number) {
                this.IB_Number = IB_Number;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String categoryName) {
                CategoryName = categoryName;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Returns the install date as the raw text that was set, with no date parsing.
             */
            public String getInstall_date() {
                return install_date;
            }

            public void setInstall_date(String install_date) {
                this.install_date = install_date;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getCompanyCode() {
                return CompanyCode;
            }

            public void setCompanyCode(String companyCode) {
                CompanyCode = companyCode;
            }

            /**
             * The accessor name matches the field Companyname exactly, including its lower-case n.
             * It is independent of CompanyCode.
             */
            public String getCompanyname() {
                return Companyname;
            }

            public void setCompanyname(String companyname) {
                Companyname = companyname;
            }

            public String getIB_id() {
                return IB_id;
            }

            public void setIB_id(String IB_id) {
                this.IB_id = IB_id;
            }
        }
    }
}
