/*
 * Holds the nested data of one detail response. The wrapper's single result field holds an
 * IBDetailBean, which groups an IBInfo string with three lists of IBDetail, IBUser and IBInstall
 * records. Every value below the lists is a plain String with a getter and a setter. None of them
 * are validated, converted or defaulted, so date-like and number-like fields stay text until a
 * caller parses them. The nested classes are static and Serializable, so they can be created and
 * serialized on their own, without an outer instance.
 */
package com.dalvirex.newgcs.bean.IB;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the detail payload under result, which stays null until setResult is called. getResult
 * returns the stored object itself, not a copy, so edits made through it change this bean.
 */
public class IBDetailResultBean extends BaseBean {

    private IBDetailBean result;

    public IBDetailBean getResult() {
        return result;
    }

    public void setResult(IBDetailBean result) {
        this.result = result;
    }

    /**
     * Each of the three list fields is null until its setter runs, and each getter returns the
     * stored list itself, so adding to or clearing it alters this bean. For Java serialization to
     * succeed, the List implementation stored here must itself be serializable, and so must its
     * elements; the three record classes below are.
     */
    public static class IBDetailBean implements Serializable {
        /**
         * IBInfo is a single string kept alongside the lists, not inside any record, and may be
         * null if never set.
         */
        private String IBInfo;

        private List<IBDetail> IB;

        private List<IBUser> User;

        private List<IBInstall> Install;


        public String getIBInfo() {
            return IBInfo;
        }

        /**
         * The fields start with a capital letter, so each setter takes a parameter that differs
         * only in case (iBInfo) and assigns it without this. Java's case sensitivity keeps the two
         * names apart, so the unqualified assignment targets the field.
         */
        public void setIBInfo(String iBInfo) {
            IBInfo = iBInfo;
        }

        public List<IBDetail> getIB() {
            return IB;
        }

        public void setIB(List<IBDetail> iB) {
            IB = iB;
        }

        public List<IBUser> getUser() {
            return User;
        }

        public void setUser(List<IBUser> user) {
            User = user;
        }

        public List<IBInstall> getInstall() {
            return Install;
        }

        public void setInstall(List<IBInstall> install) {
            Install = install;
        }

        /**
         * One record of fifteen String fields with no behavior beyond get and set. Any field may
         * be null, since nothing initializes them and the setters accept null as given.
         */
        public static class IBDetail implements Serializable {
            private String BusinessType;

            private String CategoryName;

            private String UserRealName;

            private String ProductName;

            private String AreaUserRealName;

            /**
             * OS_Number, SN_Number and Model_Number keep their underscores in both the field and
             * the accessor names (getOS_Number, getSN_Number, getModel_Number), so callers must
             * use exactly that spelling.
             */
            private String OS_Number;

            private String SecondaryUserRealName;

            private String VenderName;

            private String SN_Number;

            private String Version;

            private String PartNo;

            private String HospitalName;

            private String Model_Number;

            /**
             * FDO is an all-capital field whose accessors are getFDO and setFDO. The setter
             * parameter fDO differs from it only in case.
             */
            private String FDO;

            private String CompanyName;

            public String getBusinessType() {
                return BusinessType;
            }

            public void setBusinessType(String businessType) {
                BusinessType = businessType;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String categoryName) {
                CategoryName = categoryName;
            }

            public String getUserRealName() {
                return UserRealName;
            }

            public void setUserRealName(String userRealName) {
                UserRealName = userRealName;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getAreaUserRealName() {
                return AreaUserRealName;
            }

            public void setAreaUserRealName(String areaUserRealName) {
                AreaUserRealName = areaUserRealName;
            }

            public String getOS_Number() {
                return OS_Number;
            }

            public void setOS_Number(String oS_Number) {
                OS_Number = oS_Number;
            }

            public String getSecondaryUserRealName() {
                return SecondaryUserRealName;
            }

            public void setSecondaryUserRealName(String secondaryUserRealName) {
                SecondaryUserRealName = secondaryUserRealName;
            }

            public String getVenderName() {
                return VenderName;
            }

            public void setVenderName(String venderName) {
                VenderName = venderName;
            }

            public String getSN_Number() {
                return SN_Number;
            }

            public void setSN_Number(String sN_Number) {
                SN_Number = sN_Number;
            }

            public String getVersion() {
                return Version;
            }

            public void setVersion(String version) {
                Version = version;
            }

            public String getPartNo() {
                return PartNo;
            }

            public void setPartNo(String partNo) {
                PartNo = partNo;
            }

            public String getHospitalName() {
                return HospitalName;
            }

            public void setHospitalName(String hospitalName) {
                HospitalName = hospitalName;
            }

            public String getModel_Number() {
                return Model_Number;
            }

            public void setModel_Number(String model_Number) {
                Model_Number = model_Number;
            }

            public String getFDO() {
                return FDO;
            }

            public void setFDO(String fDO) {
                FDO = fDO;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String companyName) {
                CompanyName = companyName;
            }
        }

        /**
         * A record of five String fields. Tel is declared ahead of its accessors while the other
         * four follow them; declaration position has no effect on how fields are reached.
         */
        public static class IBUser implements Serializable {
            private String Tel;

            public String getTel() {
                return Tel;
            }

            public void setTel(String tel) {
                Tel = tel;
            }

            private String Address;

            private String Contact;

            private String Fax;

            private String Mobile;

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getContact() {
                return Contact;
            }

            public void setContact(String contact) {
                Contact = contact;
            }

            public String getFax() {
                return Fax;
            }

            public void setFax(String fax) {
                Fax = fax;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }
        }

        /**
         * Eleven String fields, most named as dates, all stored as text with no parsing or
         * ordering check. Nothing here enforces that a start date comes before its end date, so a
         * caller comparing them must parse them first.
         */
        public static class IBInstall implements Serializable {
            /**
             * The Vender and Contract warranty pairs spell Enddate and Startdate with a lowercase
             * d, while WarrantyEndDate and WarrantyStartDate use a capital D. Each accessor
             * follows its field's spelling exactly, for example getVenderWarrantyEnddate versus
             * getWarrantyEndDate.
             */
            private String VenderWarrantyEnddate;

            private String ContractWarrantyEnddate;

            private String Remark;

            private String WarrantyEndDate;

            private String WarrantyStartDate;

            private String VenderWarrantyStartdate;

            private String InstallDate;

            /**
             * Status is free text; no set of allowed values is checked here.
             */
            private String Status;

            private String ContractWarrantyStartdate;

            private String CheckDate;

            /**
             * UninstallDate sits beside InstallDate with no rule linking the two. Either may be
             * null or empty independently.
             */
            private String UninstallDate;

            public String getVenderWarrantyEnddate() {
                return VenderWarrantyEnddate;
            }

            public void setVenderWarrantyEnddate(String venderWarrantyEnddate) {
                VenderWarrantyEnddate = venderWarrantyEnddate;
            }

            public String getContractWarrantyEnddate() {
                return ContractWarrantyEnddate;
            }

            public void setContractWarrantyEnddate(String contractWarrantyEnddate) {
                ContractWarrantyEnddate = contractWarrantyEnddate;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getWarrantyEndDate() {
                return WarrantyEndDate;
            }

            public void setWarrantyEndDate(String warrantyEndDate) {
                WarrantyEndDate = warrantyEndDate;
            }

            public String getWarrantyStartDate() {
                return WarrantyStartDate;
            }

            public void setWarrantyStartDate(String warrantyStartDate) {
                WarrantyStartDate = warrantyStartDate;
            }

            public String getVenderWarrantyStartdate() {
                return VenderWarrantyStartdate;
            }

            public void setVenderWarrantyStartdate(String venderWarrantyStartdate) {
                VenderWarrantyStartdate = venderWarrantyStartdate;
            }

            public String getInstallDate() {
                return InstallDate;
            }

            public void setInstallDate(String installDate) {
                InstallDate = installDate;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getContractWarrantyStartdate() {
                return ContractWarrantyStartdate;
            }

            public void setContractWarrantyStartdate(String contractWarrantyStartdate) {
                ContractWarrantyStartdate = contractWarrantyStartdate;
            }

            public String getCheckDate() {
                return CheckDate;
            }

            public void setCheckDate(String checkDate) {
                CheckDate = checkDate;
            }

            public String getUninstallDate() {
                return UninstallDate;
            }

            public void setUninstallDate(String uninstallDate) {
                UninstallDate = uninstallDate;
            }
        }
    }
}
