/*
 * Holds one page of list data: the outer bean carries a result object, which carries a list of
 * rows plus a totalRows count kept as text. Each row is a wide, flat record of String fields with
 * one getter and one setter each. No method converts, validates or derives a value, so everything
 * comes back exactly as it was set, null included. Many fields are declared between methods, often
 * just after the accessors that use them; Java allows this because field position does not limit
 * access from methods. Some fields look alike, such as IB_Number and IB_NO or Staff_id and
 * StaffID, but each is stored separately and no setter touches another.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 呼叫列表
 *
 */

public class PgglIndexListResultBean extends BaseBean{
    /**
     * Null until setResult is called; there is no default result object.
     */
    private PgglIndexListBean result;

    public PgglIndexListBean getResult() {
        return result;
    }

    public void setResult(PgglIndexListBean result) {
        this.result = result;
    }


    /**
     * Static nested, so it can be created without an outer instance. It is Serializable with no
     * declared serialVersionUID, so Java derives one from the members. Adding or renaming any
     * field here or in the row class changes that value and breaks reading of copies serialized
     * before the change.
     */
    public static class PgglIndexListBean implements Serializable {
        private List<PgglIndexBean> rows;

        /**
         * Returns the list as stored, or null if setRows never ran, so callers must check it
         * before iterating.
         */
        public List<PgglIndexBean> getRows() {
            return rows;
        }
        /**
         * Kept as a String, so a caller needing a count must parse it. For example,
         * Integer.parseInt("25") gives 25, while null or non-numeric text makes parseInt throw
         * NumberFormatException.
         */
        private String totalRows;

        public String getTotalRows() {
            return totalRows;
        }

        /**
         * The parameter name differs from the field name, so the this. prefix is not strictly
         * required here. The value is stored as given, with no check that it is numeric.
         */
        public void setTotalRows(String totaoRows) {
            this.totalRows = totaoRows;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so edits on either side are
         * shared. Passing null makes getRows() return null.
         */
        public void setRows(List<PgglIndexBean> rows) {
            this.rows = rows;
        }


        /**
         * Every field is a String. Date-like fields such as CallTime, Req_Date, Start_Date,
         * End_Date and Available_Date hold raw text, and nothing checks that End_Date comes after
         * Start_Date or that any date is well formed.
         */
        public static class PgglIndexBean implements Serializable {
            private String TechSum;//工程师现场情况总结
            private String Admin_Check_Remark;//客户对售后服务反馈
            private String CompanyCode;//公司编号
            private String TechnologyType;//技术支持类型名称
            private String CompanyName;//公司编号名称
            private String Remark;//订单内容，附件有Fax
            private String feName;//工程师名称
            private String fax;//传真
            private String Available_Date;//解决时间
            private String ProductCategoryID;//产品类型id
            private String ProductCategoryName;//产品类型名称ProductName
            private String ProductName;//产品名称ProductName
            private String TechnologySupportType;//技术支持id
            private String AppliyReason;//请求原因
            private String DealProc;//处理状况
            private String DealerName;//经销商名称
            private String hospital_Cname;//医院名称
            private String Survey;//客户满意调查
            /**
             * This is one of several separately stored dispatch references, alongside Dispatch_id,
             * HESDispatch_id, Original_Dispatch_no, Link_Dispatch and Link_Dispatch_ID. Setting
             * any one of them leaves the rest unchanged.
             */
            private String OldDispatch_id;

            public String getOldDispatch_id() {
                return OldDispatch_id;
            }

            public void setOldDispatch_id(String oldDispatch_id) {
                OldDispatch_id = oldDispatch_id;
            }

            public String getTechSum() {
                return TechSum;
            }

            public void setTechSum(String techSum) {
                TechSum = techSum;
            }

            public String getAdmin_Check_Remark() {
                return Admin_Check_Remark;
            }

            public void setAdmin_Check_Remark(String admin_Check_Remark) {
                Admin_Check_Remark = admin_Check_Remark;
            }

            public String getSurvey() {
                return Survey;
            }

            public void setSurvey(String survey) {
                Survey = survey;
            }

            /**
             * Declared among the methods rather than with the fields above. install_Agentid,
             * service_Agentid and sell_Agentid are three independent values.
             */
            private String install_Agentid;

            public String getInstall_Agentid() {
                return install_Agentid;
            }

            /**
             * The parameter shadows the field of the same name, so this. is required; a bare
             * assignment would leave the field null.
             */
            public void setInstall_Agentid(String install_Agentid) {
                this.install_Agentid = install_Agentid;
            }

            /**
             * Reads a field declared below this method. Java resolves instance fields anywhere in
             * the class body, so moving the declaration does not change behavior.
             */
            public String getLast_user() {
                return last_user;
            }

            public void setLast_user(String last_user) {
                this.last_user = last_user;
            }

            /**
             * Stored independently of last_time further down; setting one does not update the
             * other.
             */
            private String last_user;

            public String getDealProc() {
                return DealProc;
            }

            public void setDealProc(String dealProc) {
                DealProc = dealProc;
            }

            public String getCreateName() {
                return CreateName;
            }

            public void setCreateName(String createName) {
                CreateName = createName;
            }

            /**
             * CreateName, CreateDate, UpdateName and UpdateDate are four separate fields, and no
             * setter fills in any of the others.
             */
            private String CreateName;

            public String getInstallType() {
                return InstallType;
            }

            public void setInstallType(String installType) {
                InstallType = installType;
            }

            private String InstallType;

            public String getAppliyReason() {
                return AppliyReason;
            }

            public void setAppliyReason(String appliyReason) {
                AppliyReason = appliyReason;
            }

            public String getOriginal_Dispatch_no() {
                return Original_Dispatch_no;
            }

            /**
             * The parameter differs from the field only in its first letter's case, so the bare
             * assignment reaches the field.
             */
            public void setOriginal_Dispatch_no(String original_Dispatch_no) {
                Original_Dispatch_no = original_Dispatch_no;
            }

            private String Original_Dispatch_no;


            public String getService_Agentid() {
                return service_Agentid;
            }

            public void setService_Agentid(String service_Agentid) {
                this.service_Agentid = service_Agentid;
            }

            private String service_Agentid;

            public String getVenderName() {
                return VenderName;
            }

            public void setVenderName(String venderName) {
                VenderName = venderName;
            }

            private String VenderName;



            /**
             * Held as text rather than a boolean, so any string is accepted and the caller decides
             * how to interpret it.
             */
            public String getTwoMachine() {
                return TwoMachine;
            }

            public void setTwoMachine(String twoMachine) {
                TwoMachine = twoMachine;
            }

            /**
             * Declared after its accessors, like many fields in this row; the position has no
             * effect on behavior.
             */
            private String TwoMachine;

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String companyName) {
                CompanyName = companyName;
            }




            public String getReq_mobile() {
                return Req_mobile;
            }

            /**
             * Req_mobile and Req_Tel carry the same note but are distinct fields, so setting one
             * leaves the other as it was.
             */
            public void setReq_mobile(String req_mobile) {
                Req_mobile = req_mobile;
            }

            private String Req_mobile;//联系人电话


            public String getReq_Person() {
                return Req_Person;
            }

            public void setReq_Person(String req_Person) {
                Req_Person = req_Person;
            }

            private String Req_Person;//工单联系人

            public String getTypes() {
                return Types;
            }

            public void setTypes(String types) {
                Types = types;
            }

            /**
             * A single String, even though the name is plural; no splitting or list handling
             * happens here.
             */
            private String Types;

            public String getSell_Agentid() {
                return sell_Agentid;
            }

            public void setSell_Agentid(String sell_Agentid) {
                this.sell_Agentid = sell_Agentid;
            }

            private String sell_Agentid;

            public String getDealer_ID() {
                return Dealer_ID;
            }

            public void setDealer_ID(String dealer_ID) {
                Dealer_ID = dealer_ID;
            }

            private String Dealer_ID;//所属经销商
            private String Contract_ID;
            /**
             * Held as text rather than a boolean flag, so values are stored and returned verbatim.
             */
            private String ApplyClose;

            public String getContract_ID() {
                return Contract_ID;
            }

            public void setContract_ID(String contract_ID) {
                Contract_ID = contract_ID;
            }

            public String getApplyClose() {
                return ApplyClose;
            }

            public void setApplyClose(String applyClose) {
                ApplyClose = applyClose;
            }


            public String getInstall_EngineerName() {
                return install_EngineerName;
            }

            public void setInstall_EngineerName(String install_EngineerName) {
                this.install_EngineerName = install_EngineerName;
            }

            /**
             * install_EngineerName and install_Engineer are separate fields, and setting one does
             * not fill in the other.
             */
            private String install_EngineerName;
            private String Call_ID;//呼叫id



            public String getCall_ID() {
                return Call_ID;
            }

            public void setCall_ID(String call_ID) {
                Call_ID = call_ID;
            }

            public String getProductCategoryName() {
                return ProductCategoryName;
            }

            public void setProductCategoryName(String productCategoryName) {
                ProductCategoryName = productCategoryName;
            }


            public String getLink_Dispatch_ID() {
                return Link_Dispatch_ID;
            }

            /**
             * Link_Dispatch_ID is stored apart from Link_Dispatch; each has its own setter, and
             * neither setter touches the other field.
             */
            public void setLink_Dispatch_ID(String link_Dispatch_ID) {
                Link_Dispatch_ID = link_Dispatch_ID;
            }

            private String Link_Dispatch_ID;//联系人id

            public String getProvince() {
                return province;
            }

            /**
             * The parameter shadows the lower-case field province, so this. is needed to reach it.
             */
            public void setProvince(String province) {
                this.province = province;
            }

            private String province;


            public String getSurpportTypeCode() {
                return SurpportTypeCode;
            }

            public void setSurpportTypeCode(String surpportTypeCode) {
                SurpportTypeCode = surpportTypeCode;
            }

            /**
             * SurpportTypeCode, TechnologySupportType and DispTypeSupport are three independent
             * fields; no setter keeps them consistent with each other.
             */
            private String SurpportTypeCode;


            public String getCompanyCode() {
                return CompanyCode;
            }

            public void setCompanyCode(String companyCode) {
                CompanyCode = companyCode;
            }

            private String keshi;//科室

            public String getKeshi() {
                return keshi;
            }

            /**
             * The parameter has the field's exact name, so the this. prefix is what makes the
             * store reach the field.
             */
            public void setKeshi(String keshi) {
                this.keshi = keshi;
            }

            private String DisptSatus;//状态名称

            public String getDisptSatus() {
                return DisptSatus;
            }

            public void setDisptSatus(String disptSatus) {
                DisptSatus = disptSatus;
            }

            /**
             * IB_Number here and IB_NO further down are two separate values, each with its own
             * accessors; neither setter writes the other.
             */
            private String IB_Number;//仪器编号


            public String getIB_Number() {
                return IB_Number;
            }

            public void setIB_Number(String IB_Number) {
                this.IB_Number = IB_Number;
            }

            public String getBusinessTypeID() {
                return BusinessTypeID;
            }

            public void setBusinessTypeID(String businessTypeID) {
                BusinessTypeID = businessTypeID;
            }

            /**
             * BusinessTypeID is independent of BusinessType further down, so a caller that changes
             * one must set the other itself if both are to match.
             */
            private String BusinessTypeID;

            public String getCallTime() {
                return CallTime;
            }

            public void setCallTime(String callTime) {
                CallTime = callTime;
            }

            private String CallTime;//维修时间

            public String getAdd_user() {
                return add_user;
            }

            public void setAdd_user(String add_user) {
                this.add_user = add_user;
            }

            private String add_user;
            private String fe;//工程师id

            public String getFe() {
                return fe;
            }

            public void setFe(String fe) {
                this.fe = fe;
            }

            private String sn_number;

            public String getSn_number() {
                return sn_number;
            }

            /**
             * The parameter shadows the field, so this. is needed; without it sn_number would stay
             * null.
             */
            public void setSn_number(String sn_number) {
                this.sn_number = sn_number;
            }

            private String CreateDate;


            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public String getTechnologySupportType() {
                return TechnologySupportType;
            }

            public void setTechnologySupportType(String technologySupportType) {
                TechnologySupportType = technologySupportType;
            }

            public String getStaff_id() {
                return Staff_id;
            }

            /**
             * The parameter is spelled exactly like the field, including the capital S, so
             * this.Staff_id is required to store it.
             */
            public void setStaff_id(String Staff_id) {
                this.Staff_id = Staff_id;
            }

            private String Staff_id;//预约联系人id

            public String getFeName() {
                return feName;
            }

            public void setFeName(String feName) {
                this.feName = feName;
            }

            public String getDispatch_id() {
                return Dispatch_id;
            }

            public void setDispatch_id(String dispatch_id) {
                Dispatch_id = dispatch_id;
            }

            /**
             * Declared after its accessors; it is distinct from OldDispatch_id and HESDispatch_id.
             */
            private String Dispatch_id;

            public String getReq_Tel() {
                return Req_Tel;
            }

            public void setReq_Tel(String req_Tel) {
                Req_Tel = req_Tel;
            }

            private String Req_Tel;//联系人电话

            public String getInstall_Engineer() {
                return install_Engineer;
            }

            public void setInstall_Engineer(String install_Engineer) {
                this.install_Engineer = install_Engineer;
            }

            private String install_Engineer;

            public String getTechnologyType() {
                return TechnologyType;
            }

            public void setTechnologyType(String technologyType) {
                TechnologyType = technologyType;
            }

            public String getAvailable_Date() {
                return Available_Date;
            }

            public void setAvailable_Date(String available_Date) {
                Available_Date = available_Date;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getIB_NO() {
                return IB_NO;
            }

            public void setIB_NO(String IB_NO) {
                this.IB_NO = IB_NO;
            }

            /**
             * Separate from IB_Number, so reading one after setting the other returns null unless
             * it was also set.
             */
            private String IB_NO;

            public String getReq_Date() {
                return Req_Date;
            }

            public void setReq_Date(String req_Date) {
                Req_Date = req_Date;
            }

            private String Req_Date;


            public String getStaffID() {
                return StaffID;
            }

            public void setStaffID(String staffID) {
                StaffID = staffID;
            }

            /**
             * StaffID and Staff_id are two fields whose names differ only by an underscore and
             * case; each keeps its own value.
             */
            private String StaffID;

            public String getEnd_Date() {
                return End_Date;
            }

            public void setEnd_Date(String end_Date) {
                End_Date = end_Date;
            }

            /**
             * Paired in name with Start_Date, but nothing enforces any order between the two
             * texts.
             */
            private String End_Date;

            public String getOrder_ID() {
                return Order_ID;
            }

            public void setOrder_ID(String order_ID) {
                Order_ID = order_ID;
            }

            /**
             * Order_ID is stored as given, as text; no lookup or validation happens here.
             */
            private String Order_ID;

            public String getProductCategoryID() {
                return ProductCategoryID;
            }

            public void setProductCategoryID(String productCategoryID) {
                ProductCategoryID = productCategoryID;
            }

            public String getBusinessType() {
                return BusinessType;
            }

            public void setBusinessType(String businessType) {
                BusinessType = businessType;
            }

            private String BusinessType;


            public String getDealerName() {
                return DealerName;
            }

            public void setDealerName(String dealerName) {
                DealerName = dealerName;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            /**
             * Paired in name with last_user, but each field is set on its own.
             */
            private String last_time;

            public String getOS_Number() {
                return OS_Number;
            }

            public void setOS_Number(String OS_Number) {
                // The parameter has the field's exact name, so this. is required to reach the
                // field.
                this.OS_Number = OS_Number;
            }

            private String OS_Number;//编号

            public String getAdmin_Check_Code() {
                return Admin_Check_Code;
            }

            public void setAdmin_Check_Code(String admin_Check_Code) {
                Admin_Check_Code = admin_Check_Code;
            }

            /**
             * Stored apart from Admin_Check_Remark; setting the code leaves the remark unchanged.
             */
            private String Admin_Check_Code;//状态code

            public String getStart_Date() {
                return Start_Date;
            }

            public void setStart_Date(String start_Date) {
                Start_Date = start_Date;
            }

            private String Start_Date;

            public String getDeleteFlag() {
                return DeleteFlag;
            }

            public void setDeleteFlag(String deleteFlag) {
                DeleteFlag = deleteFlag;
            }

            /**
             * Kept as text, not a boolean, so any value, including null, is stored as given and
             * returned unchanged.
             */
            private String DeleteFlag;

            public String getHESDispatch_id() {
                return HESDispatch_id;
            }

            public void setHESDispatch_id(String HESDispatch_id) {
                this.HESDispatch_id = HESDispatch_id;
            }

            /**
             * Another independent dispatch reference; no accessor derives it from Dispatch_id or
             * the reverse.
             */
            private String HESDispatch_id;

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }


            public String getLink_Dispatch() {
                return Link_Dispatch;
            }

            public void setLink_Dispatch(String link_Dispatch) {
                Link_Dispatch = link_Dispatch;
            }

            private String Link_Dispatch;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            private String add_time;

            public String getHospital_id() {
                return hospital_id;
            }

            public void setHospital_id(String hospital_id) {
                // The parameter shadows the field, so this. is needed; hospital_id and
                // hospital_Cname are set independently.
                this.hospital_id = hospital_id;
            }

            private String hospital_id;

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String updateDate) {
                UpdateDate = updateDate;
            }

            private String UpdateDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            private String id;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                // Same shadowing as the other lower-case fields: the this. prefix is what writes
                // the field.
                this.address = address;
            }

            private String address;

            public String getDispTypeSupport() {
                return DispTypeSupport;
            }

            public void setDispTypeSupport(String dispTypeSupport) {
                DispTypeSupport = dispTypeSupport;
            }

            private String DispTypeSupport;


            public String getServiceType() {
                return ServiceType;
            }

            public void setServiceType(String serviceType) {
                ServiceType = serviceType;
            }

            private String ServiceType;//维修状态

            public String getDispatch_Type() {
                return Dispatch_Type;
            }

            public void setDispatch_Type(String dispatch_Type) {
                Dispatch_Type = dispatch_Type;
            }

            private String Dispatch_Type;//服务类型

            public String getService_record() {
                return Service_record;
            }

            public void setService_record(String service_record) {
                // The parameter differs from the field only in the case of its first letter, so no
                // this. is needed.
                Service_record = service_record;
            }

            private String Service_record;//记录编号

            public String getHospital_Cname() {
                return hospital_Cname;
            }

            public void setHospital_Cname(String hospital_Cname) {
                this.hospital_Cname = hospital_Cname;
            }

            public String getUpdateName() {
                return UpdateName;
            }

            public void setUpdateName(String updateName) {
                UpdateName = updateName;
            }

            private String UpdateName;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            /**
             * A single text value, independent of Admin_Check_Code and SurpportTypeCode.
             */
            private String Code;

            public String getFax() {
                return fax;
            }

            public void setFax(String fax) {
                // The parameter shadows the field declared near the top of the row, so this. is
                // required to store it.
                this.fax = fax;
            }
            /**
             * Reads the last field in the row, which is declared below this method; Java allows
             * that.
             */
            public String getStaffName() {
                return StaffName;
            }

            public void setStaffName(String staffName) {
                StaffName = staffName;
            }
            private String StaffName;
        }
    }
}
