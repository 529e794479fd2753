/*
 * Carries a list of return records in result, under a class that extends BaseBean. Each
 * Serializable ReturnGoodsEditBean holds identifiers such as ID, ReturnNO, DispatchID,
 * DispOrderID, ContractNO and StorageID. It also holds a company code, hospital, dealer and
 * storage names, people's names and a contact phone, a courier and express number, and a status
 * code and name. The rest is an IsOrder value, a remark, and return, create and update times.
 * Unlike ReturnGoodsEditProductBean it has no product, price or quantity fields, and none of its
 * getters supplies a default.
 */
package com.dalvirex.newgcs.bean.backgoods;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ReturnGoodsEditResultBean extends BaseBean {

    /**
     * Null until set, and getResult applies no default.
     */
    private List<ReturnGoodsEditBean> result;

    public List<ReturnGoodsEditBean> getResult() {
        return result;
    }

    public void setResult(List<ReturnGoodsEditBean> result) {
        this.result = result;
    }

    /**
     * Declared static, so instances need no enclosing ReturnGoodsEditResultBean and can be created
     * or serialized on their own.
     */
    public static class ReturnGoodsEditBean implements Serializable {
        private String ReturnUserName;
        private String CreateName;
        private String DispatchID;

        /**
         * Reads ReturnStatusCode, which is declared just below. Field declaration order does not
         * matter to Java, so fields and accessors are interleaved freely here.
         */
        public String getReturnStatusCode() {
            return ReturnStatusCode;
        }

        public void setReturnStatusCode(String returnStatusCode) {
            ReturnStatusCode = returnStatusCode;
        }

        /**
         * ReturnStatusCode and ReturnStatusName are set independently, and nothing keeps them in
         * step.
         */
        private String ReturnStatusCode;

        public String getReturnContactTel() {
            return ReturnContactTel;
        }

        public void setReturnContactTel(String returnContactTel) {
            ReturnContactTel = returnContactTel;
        }

        private String ReturnContactTel;

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String createName) {
            CreateName = createName;
        }

        /**
         * DispatchID and DispOrderID are separate fields, so setting one leaves the other
         * unchanged.
         */
        public String getDispatchID() {
            return DispatchID;
        }

        public void setDispatchID(String dispatchID) {
            DispatchID = dispatchID;
        }

        private String ExpressNo;

        public String getExpressNo() {
            return ExpressNo;
        }

        public void setExpressNo(String expressNo) {
            ExpressNo = expressNo;
        }

        //CompanyCode
        private String CompanyCode;

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String companyCode) {
            CompanyCode = companyCode;
        }


        //Hospital_Cname
        private String Hospital_Cname;

        public String getHospital_Cname() {
            return Hospital_Cname;
        }

        public void setHospital_Cname(String hospital_Cname) {
            Hospital_Cname = hospital_Cname;
        }

        private String ReturnRealName;

        public String getReturnRealName() {
            return ReturnRealName;
        }

        public void setReturnRealName(String returnRealName) {
            ReturnRealName = returnRealName;
        }

        /**
         * Times are held as raw text with no format check. String order matches time order only
         * for a fixed-width, year-first format, so parse before comparing.
         */
        private String UpdateTime;

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        //ReturnDate
        private String ReturnDate;

        public String getReturnDate() {
            return ReturnDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        private String DispOrderID;

        public String getDispOrderID() {
            return DispOrderID;
        }

        public void setDispOrderID(String dispOrderID) {
            DispOrderID = dispOrderID;
        }

        private String Remark;

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        private String Dealer_Name;

        public String getDealer_Name() {
            return Dealer_Name;
        }

        public void setDealer_Name(String dealer_Name) {
            Dealer_Name = dealer_Name;
        }

        public String getReturnUserName() {
            return ReturnUserName;
        }

        public void setReturnUserName(String returnUserName) {
            ReturnUserName = returnUserName;
        }

        private String ReturnNO;

        /**
         * The accessor here is getReturnNO, while ReturnGoodsEditProductBean uses getReturnNo.
         * Code copying between the two types must use each class's exact name.
         */
        public String getReturnNO() {
            return ReturnNO;
        }

        public void setReturnNO(String returnNO) {
            ReturnNO = returnNO;
        }

        private String UpdateName;

        public String getUpdateName() {
            return UpdateName;
        }

        public void setUpdateName(String updateName) {
            UpdateName = updateName;
        }

        private String ID;

        /**
         * Returns null when unset, whereas ReturnGoodsEditProductBean.getId substitutes "0". Code
         * moving ids between the two types must handle that difference.
         */
        public String getID() {
            return ID;
        }

        /**
         * iD differs from ID only in case, so the bare assignment reaches the field.
         */
        public void setID(String iD) {
            ID = iD;
        }

        //CourierCompany
        private String CourierCompany;

        public String getCourierCompany() {
            return CourierCompany;
        }

        public void setCourierCompany(String courierCompany) {
            CourierCompany = courierCompany;
        }

        //ReturnStatusName
        private String ReturnStatusName;

        public String getReturnStatusName() {
            return ReturnStatusName;
        }

        public void setReturnStatusName(String returnStatusName) {
            ReturnStatusName = returnStatusName;
        }

        private String ContractNO;

        public String getContractNO() {
            return ContractNO;
        }

        public void setContractNO(String contractNO) {
            ContractNO = contractNO;
        }

        private String CreateTime;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        private String StorageID;

        public String getStorageID() {
            return StorageID;
        }

        public void setStorageID(String storageID) {
            StorageID = storageID;
        }

        private String IsOrder;

        /**
         * Returns a string rather than a boolean, so callers must compare its text, and it is null
         * when unset.
         */
        public String getIsOrder() {
            return IsOrder;
        }

        public void setIsOrder(String isOrder) {
            IsOrder = isOrder;
        }

        private String StorageName;

        /**
         * StorageName is not derived from StorageID; each is stored exactly as set.
         */
        public String getStorageName() {
            return StorageName;
        }

        public void setStorageName(String storageName) {
            StorageName = storageName;
        }
    }
}
