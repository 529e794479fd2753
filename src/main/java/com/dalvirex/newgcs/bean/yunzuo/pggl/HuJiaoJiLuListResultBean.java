/*
 * Holds one page of call records as plain data in three levels: the outer bean carries a single
 * result object, the result carries a list of rows, and each row is a flat set of String fields.
 * No method here computes anything. Each getter returns its field unchanged and each setter stores
 * its argument as given, so null or empty text passes straight through. A fresh instance has every
 * reference null, so readers must check getResult() and then getRows() before walking into the
 * rows.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 *
 *呼叫记录
 */
public class HuJiaoJiLuListResultBean extends BaseBean{


    /**
     * Stays null until setResult is called; nothing here creates a default result object.
     */
    private HuJiaoJiLuResultBean result;

    public HuJiaoJiLuResultBean getResult() {
        return result;
    }

    public void setResult(HuJiaoJiLuResultBean result) {
        this.result = result;
    }



    /**
     * Declared static, so it can be built as new HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean()
     * with no outer instance. It implements Serializable without declaring a serialVersionUID, so
     * Java derives the version from the class's members. Adding, removing or renaming a field
     * therefore makes copies serialized under the old shape fail to read back.
     */
    public static class HuJiaoJiLuResultBean implements Serializable{
        private List<HuJiaoJiLuBean> rows;

        public List<HuJiaoJiLuBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through getRows(). Passing null makes getRows() return null, not an empty list.
         */
        public void setRows(List<HuJiaoJiLuBean> rows) {
            this.rows = rows;
        }


        /**
         * Every field is a String, including times and codes such as CallTime and CallStatusCode.
         * No parsing or format check happens here, so a caller that needs a date or a number must
         * convert the text itself and handle bad input.
         */
        public static class HuJiaoJiLuBean implements Serializable{
            private String TypeName;//报修类别
            private String Department;//科室
            private String Sex;//性别
            private String Address;//地址
            private String CreateName;//呼叫人
            private String CompanyName;//公司名

            private String ID;
            private String CallContent;
            private String CustomerCode;
            private String Province;
            private String CallTime;//呼叫时间
            private String StatusName;//呼叫状态
            private String CustomerName;//医院名称
            private String os_number;//系统编号
            private String Contact;//联系人
            private String ContactTel;//联系人电话
            private String DispatchNo;//派工单id
            private String DealerID;
            private String CallerType;
            private String CallRecordCode;
            private String Engineer;
            private String EngineerCode;
            private String Caller;
            private String CallTypeCode;
            private String CallStatusCode;
            private String DealerName;//经销商名称
            private String CompanyCode;//公司代码
            private String SnNumber;
            private String IBNo;

            public String getTypeName() {
                return TypeName;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, so the
             * bare assignment reaches the field without a this. prefix. Most setters in this row
             * follow the same pattern.
             */
            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public String getDepartment() {
                return Department;
            }

            public void setDepartment(String department) {
                Department = department;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String sex) {
                Sex = sex;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getCreateName() {
                return CreateName;
            }

            public void setCreateName(String createName) {
                CreateName = createName;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String companyName) {
                CompanyName = companyName;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCallContent() {
                return CallContent;
            }

            public void setCallContent(String callContent) {
                CallContent = callContent;
            }

            public String getCustomerCode() {
                return CustomerCode;
            }

            public void setCustomerCode(String customerCode) {
                CustomerCode = customerCode;
            }

            /**
             * Returns the time exactly as the text that was set; no format, time zone or parsing
             * is applied.
             */
            public String getCallTime() {
                return CallTime;
            }

            public void setCallTime(String callTime) {
                CallTime = callTime;
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public void setCustomerName(String customerName) {
                CustomerName = customerName;
            }

            public String getOs_number() {
                return os_number;
            }

            /**
             * Here the parameter has exactly the field's name and shadows it, so the this. prefix
             * is required. Without it the value would be written back to the parameter and the
             * field would stay null.
             */
            public void setOs_number(String os_number) {
                this.os_number = os_number;
            }

            /**
             * StatusName and CallStatusCode are separate fields. Setting one never updates the
             * other, so nothing here keeps a status name in step with its code.
             */
            public String getStatusName() {
                return StatusName;
            }

            public void setStatusName(String statusName) {
                StatusName = statusName;
            }

            public String getCallerType() {
                return CallerType;
            }

            public void setCallerType(String callerType) {
                CallerType = callerType;
            }

            public String getDealerID() {
                return DealerID;
            }

            public void setDealerID(String dealerID) {
                DealerID = dealerID;
            }

            public String getContactTel() {
                return ContactTel;
            }

            public void setContactTel(String contactTel) {
                ContactTel = contactTel;
            }

            public String getCallRecordCode() {
                return CallRecordCode;
            }

            public void setCallRecordCode(String callRecordCode) {
                CallRecordCode = callRecordCode;
            }

            /**
             * Engineer and EngineerCode are stored independently, just like the status pair, and
             * neither setter touches the other field.
             */
            public String getEngineer() {
                return Engineer;
            }

            public void setEngineer(String engineer) {
                Engineer = engineer;
            }

            public String getDealerName() {
                return DealerName;
            }

            public void setDealerName(String dealerName) {
                DealerName = dealerName;
            }

            public String getSnNumber() {
                return SnNumber;
            }

            public void setSnNumber(String snNumber) {
                SnNumber = snNumber;
            }

            public String getEngineerCode() {
                return EngineerCode;
            }

            public void setEngineerCode(String engineerCode) {
                EngineerCode = engineerCode;
            }

            public String getCallTypeCode() {
                return CallTypeCode;
            }

            public void setCallTypeCode(String callTypeCode) {
                CallTypeCode = callTypeCode;
            }

            public String getIBNo() {
                return IBNo;
            }

            /**
             * The IBNo field shares its name with the parameter, so only this.IBNo reaches the
             * field. A plain IBNo = IBNo would compile but leave the field untouched.
             */
            public void setIBNo(String IBNo) {
                this.IBNo = IBNo;
            }

            public String getCaller() {
                return Caller;
            }

            public void setCaller(String caller) {
                Caller = caller;
            }

            public String getDispatchNo() {
                return DispatchNo;
            }

            public void setDispatchNo(String dispatchNo) {
                DispatchNo = dispatchNo;
            }

            public String getContact() {
                return Contact;
            }

            public void setContact(String contact) {
                Contact = contact;
            }

            public String getCompanyCode() {
                return CompanyCode;
            }

            public void setCompanyCode(String companyCode) {
                CompanyCode = companyCode;
            }

            public String getCallStatusCode() {
                return CallStatusCode;
            }

            public void setCallStatusCode(String callStatusCode) {
                CallStatusCode = callStatusCode;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String province) {
                Province = province;
            }
        }
    }
}
