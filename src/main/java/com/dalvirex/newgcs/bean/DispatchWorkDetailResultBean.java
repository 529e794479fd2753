/*
 * Holds the detail of dispatched work orders as a response whose result is a list of flat records,
 * each made only of String fields reached through getters and setters. Setters store values
 * unchanged and nothing is computed or checked here. Most getters return the field as stored,
 * possibly null. getCode, getSignDate, getUploadName, getOrder_ID, getManagerRealName and
 * getDispatchType instead turn a null field into an empty string and store it, so reading those
 * six changes the object's state.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single field, result, to what it inherits from BaseBean.
 */
public class DispatchWorkDetailResultBean extends BaseBean {

    /**
     * Stays null until setResult is called; getResult hands back this same list object, so a
     * caller that adds or removes elements changes the bean's contents, and an empty list and a
     * null list are distinct states that callers must each handle.
     */
    private List<DispatchWorkDetailBean> result;

    public List<DispatchWorkDetailBean> getResult() {
        return result;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show through
     * getResult.
     */
    public void setResult(List<DispatchWorkDetailBean> result) {
        this.result = result;
    }

    /**
     * One dispatch record with only the implicit no-argument constructor, so every field starts
     * null and is filled one by one through setters; with no equals or hashCode, two records
     * holding the same values still count as different objects in collections.
     */
    public static class DispatchWorkDetailBean implements Serializable{

        /**
         * All fields are Strings, date-named ones such as CallTime, SignDate and ServiceEndDate
         * included, and no setter parses or validates, so format checks fall to whoever reads
         * them. Field names keep their mixed capitalisation and underscores, and the accessor
         * names follow them, for example Call_ID behind getCall_ID.
         */
        private String BUName;
        private String Code;
        private String CodeStatus;
        private String Call_ID;
        private String Dispatch_id;
        private String Dispatch_Type;
        private String CallTime;
        private String Original_Dispatch_no;
        private String ServiceType;
        private String hospital_Cname;
        private String keshi;
        private String address;
        private String StaffName;
        private String CompanyName;
        private String CompanyCode;
        private String BusinessType;
        private String BusinessTypeID;
        private String TechnologySupportType;
        private String RepairRemark;
        private String DispTypeSupport;
        private String install_Agentid;
        private String sell_Agentid;
        private String install_EngineerName;
        private String InitialDate;
        private String ServiceEndDate;
        private String InitialEptStatus;
        private String EndEptStatus;
        private String SignDate;
        private String Signature;
        private String Req_Person;
        private String Req_mobile;
        private String Req_Tel;
        private String ServiceRecord;
        private String ExCompany;
        private String ExpressNo;
        private String SendOrderDate;
        private String InstallType;
        private String Symptom;
        private String ServicePerform;
        private String Remark;
        private String MachineState;
        private String site;
        private String Engineer;
        private String EngineerTel;
        private String Fault;
        private String ProAppearDate;
        private String TaSymptom;
        private String TaServicePerform;
        private String AppliyReason;//不需要进一步处理的原因
        private String DealProc;
        private String TechSum;
        private String TechnologyType;
        private String Admin_Check_Code;
        private String Admin_Check_Remark;
        private String Order_ID;
        private String UploadName;
        private String ISPU;
        private String ISUpLoad;
        private String ManagerRealName;
        private String ManagerTel;
        private String ManagerUserName;
        /**
         * A field separate from Dispatch_Type despite the similar name: setDispatch_Type never
         * touches it, and getDispatchType returns an empty string when unset while
         * getDispatch_Type returns null.
         */
        private String dispatchType;
        private String SurpportTypeCode;
        private String ApplyClose;//不需要进一步处理的标志
        private String DispDate;
        /**
         * HESDispatch_id and OldDispatch_id are independent of Dispatch_id; no accessor copies or
         * derives one from another.
         */
        private String HESDispatch_id;
        private String OldDispatch_id;
        private String IsUserFactoryPart;
        private String IfJuJue;//收到通知后不进行操作再次退回的标志

        /**
         * Returns the flag as stored, null if never set; unlike getCode it applies no empty-string
         * default.
         */
        public String getIfJuJue() {
            return IfJuJue;
        }

        /**
         * Stores the argument unchanged; no check limits it to particular values.
         */
        public void setIfJuJue(String ifJuJue) {
            IfJuJue = ifJuJue;
        }

        public String getIsUserFactoryPart() {
            return IsUserFactoryPart;
        }

        public void setIsUserFactoryPart(String isUserFactoryPart) {
            IsUserFactoryPart = isUserFactoryPart;
        }

        public String getDispDate() {
            return DispDate;
        }

        public void setDispDate(String dispDate) {
            DispDate = dispDate;
        }

        public String getBUName() {
            return BUName;
        }

        /**
         * Uses this. because the parameter has exactly the field's name; without it the assignment
         * would only reassign the parameter and the field would stay null.
         */
        public void setBUName(String BUName) {
            this.BUName = BUName;
        }

        /**
         * Lazily defaults a missing code: if Code is null it is replaced by the empty string
         * before returning. For example, a record built with new and never given a code returns ""
         * here, and from then on the field itself holds "", so callers can call equals or length
         * on the result without a null check.
         */
        public String getCode() {
            if (Code==null){
                Code="";
            }
            return Code;
        }

        /**
         * Stores the value as given, null included; after setCode(null) the field is null again
         * until the next getCode call resets it to "".
         */
        public void setCode(String code) {
            Code = code;
        }

        public String getOldDispatch_id() {
            return OldDispatch_id;
        }

        public void setOldDispatch_id(String oldDispatch_id) {
            OldDispatch_id = oldDispatch_id;
        }

        /**
         * Returns null when unset, so callers comparing ids need their own null check, unlike with
         * getCode.
         */
        public String getDispatch_id() {
            return Dispatch_id;
        }

        public void setDispatch_id(String dispatch_id) {
            Dispatch_id = dispatch_id;
        }

        public String getHESDispatch_id() {
            return HESDispatch_id;
        }

        /**
         * Needs this. for the same reason as setBUName, since parameter and field share the name
         * HESDispatch_id.
         */
        public void setHESDispatch_id(String HESDispatch_id) {
            this.HESDispatch_id = HESDispatch_id;
        }

        public String getDispatch_Type() {
            return Dispatch_Type;
        }

        public void setDispatch_Type(String dispatch_Type) {
            Dispatch_Type = dispatch_Type;
        }

        public String getCall_ID() {
            return Call_ID;
        }

        public void setCall_ID(String call_ID) {
            Call_ID = call_ID;
        }

        public String getOriginal_Dispatch_no() {
            return Original_Dispatch_no;
        }

        public void setOriginal_Dispatch_no(String original_Dispatch_no) {
            Original_Dispatch_no = original_Dispatch_no;
        }

        public String getInstallType() {
            return InstallType;
        }

        public void setInstallType(String installType) {
            InstallType = installType;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String serviceType) {
            ServiceType = serviceType;
        }

        public String getHospital_Cname() {
            return hospital_Cname;
        }

        public void setHospital_Cname(String hospital_Cname) {
            this.hospital_Cname = hospital_Cname;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String staffName) {
            StaffName = staffName;
        }

        public String getCallTime() {
            return CallTime;
        }

        public void setCallTime(String callTime) {
            CallTime = callTime;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String companyCode) {
            CompanyCode = companyCode;
        }

        public String getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(String businessType) {
            BusinessType = businessType;
        }

        public String getBusinessTypeID() {
            return BusinessTypeID;
        }

        public void setBusinessTypeID(String businessTypeID) {
            BusinessTypeID = businessTypeID;
        }

        public String getTechnologySupportType() {
            return TechnologySupportType;
        }

        public void setTechnologySupportType(String technologySupportType) {
            TechnologySupportType = technologySupportType;
        }

        public String getRepairRemark() {
            return RepairRemark;
        }

        public void setRepairRemark(String repairRemark) {
            RepairRemark = repairRemark;
        }

        public String getDispTypeSupport() {
            return DispTypeSupport;
        }

        public void setDispTypeSupport(String dispTypeSupport) {
            DispTypeSupport = dispTypeSupport;
        }

        public String getInstall_Agentid() {
            return install_Agentid;
        }

        public void setInstall_Agentid(String install_Agentid) {
            this.install_Agentid = install_Agentid;
        }

        public String getSell_Agentid() {
            return sell_Agentid;
        }

        public void setSell_Agentid(String sell_Agentid) {
            this.sell_Agentid = sell_Agentid;
        }

        public String getInstall_EngineerName() {
            return install_EngineerName;
        }

        public void setInstall_EngineerName(String install_EngineerName) {
            this.install_EngineerName = install_EngineerName;
        }

        public String getInitialDate() {
            return InitialDate;
        }

        public void setInitialDate(String initialDate) {
            InitialDate = initialDate;
        }

        public String getServiceEndDate() {
            return ServiceEndDate;
        }

        public void setServiceEndDate(String serviceEndDate) {
            ServiceEndDate = serviceEndDate;
        }

        public String getInitialEptStatus() {
            return InitialEptStatus;
        }

        public void setInitialEptStatus(String initialEptStatus) {
            InitialEptStatus = initialEptStatus;
        }

        public String getEndEptStatus() {
            return EndEptStatus;
        }

        public void setEndEptStatus(String endEptStatus) {
            EndEptStatus = endEptStatus;
        }

        /**
         * Same null-to-empty default as getCode, stored back into SignDate; an unsigned record
         * therefore yields "" rather than null, and that result cannot be told apart from a date
         * explicitly set to "".
         */
        public String getSignDate() {
            if(SignDate==null){
                SignDate="";
            }
            return SignDate;
        }

        public void setSignDate(String signDate) {
            SignDate = signDate;
        }

        public String getSignature() {
            // Signature is returned exactly as stored; no encoding or format is checked or
            // converted here.
            return Signature;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public String getReq_Person() {
            return Req_Person;
        }

        public void setReq_Person(String req_Person) {
            Req_Person = req_Person;
        }

        public String getReq_mobile() {
            return Req_mobile;
        }

        public void setReq_mobile(String req_mobile) {
            Req_mobile = req_mobile;
        }

        public String getReq_Tel() {
            return Req_Tel;
        }

        public void setReq_Tel(String req_Tel) {
            Req_Tel = req_Tel;
        }

        public String getServiceRecord() {
            return ServiceRecord;
        }

        public void setServiceRecord(String serviceRecord) {
            ServiceRecord = serviceRecord;
        }

        public String getExCompany() {
            return ExCompany;
        }

        public void setExCompany(String exCompany) {
            ExCompany = exCompany;
        }

        public String getExpressNo() {
            return ExpressNo;
        }

        public void setExpressNo(String expressNo) {
            ExpressNo = expressNo;
        }

        public String getSendOrderDate() {
            return SendOrderDate;
        }

        public void setSendOrderDate(String sendOrderDate) {
            SendOrderDate = sendOrderDate;
        }

        public String getSymptom() {
            return Symptom;
        }

        public void setSymptom(String symptom) {
            Symptom = symptom;
        }

        public String getServicePerform() {
            return ServicePerform;
        }

        public void setServicePerform(String servicePerform) {
            ServicePerform = servicePerform;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getMachineState() {
            return MachineState;
        }

        public void setMachineState(String machineState) {
            MachineState = machineState;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getEngineer() {
            return Engineer;
        }

        public void setEngineer(String engineer) {
            Engineer = engineer;
        }

        public String getEngineerTel() {
            return EngineerTel;
        }

        public void setEngineerTel(String engineerTel) {
            EngineerTel = engineerTel;
        }

        public String getFault() {
            return Fault;
        }

        public void setFault(String fault) {
            Fault = fault;
        }

        public String getProAppearDate() {
            return ProAppearDate;
        }

        public void setProAppearDate(String proAppearDate) {
            ProAppearDate = proAppearDate;
        }

        public String getTaSymptom() {
            return TaSymptom;
        }

        public void setTaSymptom(String taSymptom) {
            TaSymptom = taSymptom;
        }

        public String getTaServicePerform() {
            return TaServicePerform;
        }

        public void setTaServicePerform(String taServicePerform) {
            TaServicePerform = taServicePerform;
        }

        /**
         * Returns the reason as stored; null means none was ever set.
         */
        public String getAppliyReason() {
            return AppliyReason;
        }

        public void setAppliyReason(String appliyReason) {
            AppliyReason = appliyReason;
        }

        public String getDealProc() {
            return DealProc;
        }

        public void setDealProc(String dealProc) {
            DealProc = dealProc;
        }

        public String getTechSum() {
            return TechSum;
        }

        public void setTechSum(String techSum) {
            TechSum = techSum;
        }

        public String getTechnologyType() {
            return TechnologyType;
        }

        public void setTechnologyType(String technologyType) {
            TechnologyType = technologyType;
        }

        public String getAdmin_Check_Code() {
            return Admin_Check_Code;
        }

        public void setAdmin_Check_Code(String admin_Check_Code) {
            Admin_Check_Code = admin_Check_Code;
        }

        public String getAdmin_Check_Remark() {
            return Admin_Check_Remark;
        }

        public void setAdmin_Check_Remark(String admin_Check_Remark) {
            Admin_Check_Remark = admin_Check_Remark;
        }

        /**
         * Defaults a null UploadName to "" and keeps it, following the getCode pattern.
         */
        public String getUploadName() {
            if (UploadName==null){
                UploadName="";
            }
            return UploadName;
        }

        public void setUploadName(String uploadName) {
            UploadName = uploadName;
        }

        /**
         * Order_ID gets the same treatment: null becomes "" on first read and stays "" until a
         * setter changes it.
         */
        public String getOrder_ID() {
            if (Order_ID==null){
                Order_ID="";
            }
            return Order_ID;
        }

        public void setOrder_ID(String order_ID) {
            Order_ID = order_ID;
        }

        public String getISPU() {
            return ISPU;
        }

        public void setISPU(String ISPU) {
            this.ISPU = ISPU;
        }

        public String getISUpLoad() {
            return ISUpLoad;
        }

        public void setISUpLoad(String ISUpLoad) {
            this.ISUpLoad = ISUpLoad;
        }

        public String getCodeStatus() {
            return CodeStatus;
        }

        public void setCodeStatus(String codeStatus) {
            CodeStatus = codeStatus;
        }

        /**
         * A null ManagerRealName is replaced by "" and saved, so display code can use it directly;
         * getManagerTel and getManagerUserName below do no such defaulting and may return null.
         */
        public String getManagerRealName() {
            if (ManagerRealName==null){
                ManagerRealName="";
            }
            return ManagerRealName;
        }

        public void setManagerRealName(String managerRealName) {
            ManagerRealName = managerRealName;
        }

        public String getManagerTel() {
            return ManagerTel;
        }

        public void setManagerTel(String managerTel) {
            ManagerTel = managerTel;
        }

        public String getManagerUserName() {
            return ManagerUserName;
        }

        public void setManagerUserName(String managerUserName) {
            ManagerUserName = managerUserName;
        }

        /**
         * Returns "" for an unset dispatchType and writes that back; getDispatch_Type, for the
         * other similarly named field, does not.
         */
        public String getDispatchType() {
            if (dispatchType==null){
                dispatchType="";
            }
            return dispatchType;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public String getSurpportTypeCode() {
            return SurpportTypeCode;
        }

        public void setSurpportTypeCode(String surpportTypeCode) {
            SurpportTypeCode = surpportTypeCode;
        }

        /**
         * No default here: an unset ApplyClose comes back as null, so a caller testing it with
         * equals should call equals on the constant, not on this result.
         */
        public String getApplyClose() {
            return ApplyClose;
        }

        public void setApplyClose(String applyClose) {
            ApplyClose = applyClose;
        }
    }
}
