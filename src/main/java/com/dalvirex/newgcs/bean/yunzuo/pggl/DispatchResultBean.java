/*
 * Models a response whose result is a flat list of DispatchBean entries. Each entry is a wide
 * record of seventy-one String fields covering dates, people and phone numbers, agent ids,
 * hospital and company details, symptoms, status codes and service notes. There is no logic: each
 * getter returns what its setter last stored, or null, and no field is derived from or checked
 * against another. Because every value is text, dates, flags and counts reach callers unparsed.
 * The list sits directly under result, with no rows wrapper, unlike the engineer list in this
 * package.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the result field on top of whatever BaseBean carries.
 */
public class DispatchResultBean extends BaseBean {

    /**
     * Null until setResult runs. The setter keeps the caller's list, so adding to that list later
     * changes what getResult returns.
     */
    private List<DispatchBean> result;

    public List<DispatchBean> getResult() {
        return result;
    }

    public void setResult(List<DispatchBean> result) {
        this.result = result;
    }

    /**
     * Implementing Serializable lets entries be written with Java serialization, which needs every
     * non-transient field to be serializable. All fields here are String, so any field added later
     * must also be serializable, or writing an entry fails with NotSerializableException.
     */
    public static class DispatchBean implements Serializable {
        /**
         * DispDate, ProAppearDate, SendOrderDate, ServiceEndDate, InitialDate, SignDate and
         * CallTime are all raw strings. Nothing here enforces a format, so any comparison between
         * them must parse each value first.
         */
        private String DispDate;
        private String BUName;
        private String hospital_id;
        /**
         * Independent of Dispatch_id, Original_Dispatch_no, HESDispatch_id and DispID: setting one
         * never updates the others.
         */
        private String OldDispatch_id;
        /**
         * Keeping phone numbers as String preserves leading zeros and plus signs that a numeric
         * type would drop.
         */
        private String ManagerTel;
        private String Admin_Check_Remark;
        /**
         * Stored as text even when the value is numeric. Any arithmetic needs parsing, and a null
         * or empty value must be handled at that point.
         */
        private String TechSum;
        /**
         * install_Agentid, service_Agentid and sell_Agentid are three separate ids; nothing here
         * keeps them equal or distinct.
         */
        private String install_Agentid;
        private String EngineerTel;
        private String DealProc;
        private String InstallType;
        /**
         * Engineer, install_Engineer, install_EngineerName, fe and feName are separate fields with
         * no link kept between them.
         */
        private String Engineer;
        private String ProAppearDate;
        private String RepairRemark;
        private String Original_Dispatch_no;
        private String service_Agentid;
        private String TaServicePerform;
        private String CompanyName;
        /**
         * CodeStatus, Code, Admin_Check_Code and SurpportTypeCode are stored as given. No set of
         * allowed values is enforced here, so validation belongs to whoever reads them.
         */
        private String CodeStatus;
        private String Req_Person;
        private String sell_Agentid;
        private String TechnologySupportType;
        private String Req_Tel;
        /**
         * ISPU and ISUpLoad hold strings rather than booleans, so this class does not decide which
         * values mean true. A reader has to compare against the producer's exact text and must
         * also handle null.
         */
        private String ISPU;
        private String install_EngineerName;
        /**
         * Order_ID and Call_ID are strings, so identifiers with leading zeros or letters survive
         * unchanged.
         */
        private String Order_ID;
        private String Call_ID;
        private String UploadName;
        private String CompanyCode;
        private String keshi;
        private String SendOrderDate;
        private String ServiceEndDate;
        private String BusinessTypeID;
        private String InitialDate;
        private String fe;
        private String EndEptStatus;
        /**
         * Symptom and TaSymptom, like ServicePerform and TaServicePerform, are distinct fields
         * that this class never merges.
         */
        private String Symptom;
        private String ManagerUserName;
        private String Dispatch_id;
        private String Code;
        private String install_Engineer;
        private String TechnologyType;
        private String address;
        private String MachineState;
        private String TaSymptom;
        private String ExCompany;
        private String SurpportTypeCode;
        private String ServicePerform;
        private String Fault;
        private String DispID;
        private String Dispatch_Type;
        private String ISUpLoad;
        private String SignDate;
        private String Admin_Check_Code;
        /**
         * Req_mobile and Req_Tel are separate fields, so a caller looking for a requester number
         * must check both.
         */
        private String Req_mobile;
        private String AppliyReason;
        private String Remark;
        private String ManagerRealName;
        private String InitialEptStatus;
        private String CallTime;
        private String BusinessType;
        private String ServiceRecord;
        private String Signature;
        private String ServiceType;
        private String ApplyClose;
        private String feName;
        private String hospital_Cname;
        private String site;
        private String HESDispatch_id;
        private String ExpressNo;
        private String StaffName;

        public String getDispDate() {
            return DispDate;
        }

        public void setDispDate(String dispDate) {
            DispDate = dispDate;
        }

        /**
         * JavaBeans introspection leaves a name unchanged when its first two letters are capitals.
         * This getter therefore exposes the property BUName, while getDispDate exposes dispDate.
         */
        public String getBUName() {
            return BUName;
        }

        /**
         * The parameter has the same name as the field, so this. is required. A bare BUName =
         * BUName would assign the parameter to itself and leave the field null.
         */
        public void setBUName(String BUName) {
            this.BUName = BUName;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getOldDispatch_id() {
            return OldDispatch_id;
        }

        public void setOldDispatch_id(String oldDispatch_id) {
            OldDispatch_id = oldDispatch_id;
        }

        public String getManagerTel() {
            return ManagerTel;
        }

        public void setManagerTel(String managerTel) {
            ManagerTel = managerTel;
        }

        public String getAdmin_Check_Remark() {
            return Admin_Check_Remark;
        }

        public void setAdmin_Check_Remark(String admin_Check_Remark) {
            Admin_Check_Remark = admin_Check_Remark;
        }

        public String getTechSum() {
            return TechSum;
        }

        public void setTechSum(String techSum) {
            TechSum = techSum;
        }

        public String getInstall_Agentid() {
            return install_Agentid;
        }

        /**
         * Same shadowing as setBUName: the field and parameter share a name, and the this. prefix
         * is what directs the store to the field.
         */
        public void setInstall_Agentid(String install_Agentid) {
            this.install_Agentid = install_Agentid;
        }

        public String getEngineerTel() {
            return EngineerTel;
        }

        public void setEngineerTel(String engineerTel) {
            EngineerTel = engineerTel;
        }

        public String getDealProc() {
            return DealProc;
        }

        public void setDealProc(String dealProc) {
            DealProc = dealProc;
        }

        public String getInstallType() {
            return InstallType;
        }

        public void setInstallType(String installType) {
            InstallType = installType;
        }

        public String getEngineer() {
            return Engineer;
        }

        public void setEngineer(String engineer) {
            Engineer = engineer;
        }

        public String getProAppearDate() {
            return ProAppearDate;
        }

        public void setProAppearDate(String proAppearDate) {
            ProAppearDate = proAppearDate;
        }

        public String getRepairRemark() {
            return RepairRemark;
        }

        public void setRepairRemark(String repairRemark) {
            RepairRemark = repairRemark;
        }

        public String getOriginal_Dispatch_no() {
            return Original_Dispatch_no;
        }

        public void setOriginal_Dispatch_no(String original_Dispatch_no) {
            Original_Dispatch_no = original_Dispatch_no;
        }

        public String getService_Agentid() {
            return service_Agentid;
        }

        public void setService_Agentid(String service_Agentid) {
            this.service_Agentid = service_Agentid;
        }

        public String getTaServicePerform() {
            return TaServicePerform;
        }

        public void setTaServicePerform(String taServicePerform) {
            TaServicePerform = taServicePerform;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getCodeStatus() {
            return CodeStatus;
        }

        public void setCodeStatus(String codeStatus) {
            CodeStatus = codeStatus;
        }

        public String getReq_Person() {
            return Req_Person;
        }

        public void setReq_Person(String req_Person) {
            Req_Person = req_Person;
        }

        public String getSell_Agentid() {
            return sell_Agentid;
        }

        public void setSell_Agentid(String sell_Agentid) {
            this.sell_Agentid = sell_Agentid;
        }

        public String getTechnologySupportType() {
            return TechnologySupportType;
        }

        public void setTechnologySupportType(String technologySupportType) {
            TechnologySupportType = technologySupportType;
        }

        public String getReq_Tel() {
            return Req_Tel;
        }

        public void setReq_Tel(String req_Tel) {
            Req_Tel = req_Tel;
        }

        /**
         * As with getBUName, the leading capitals keep the property name ISPU rather than a
         * lowercased form.
         */
        public String getISPU() {
            return ISPU;
        }

        public void setISPU(String ISPU) {
            this.ISPU = ISPU;
        }

        public String getInstall_EngineerName() {
            return install_EngineerName;
        }

        public void setInstall_EngineerName(String install_EngineerName) {
            this.install_EngineerName = install_EngineerName;
        }

        public String getOrder_ID() {
            return Order_ID;
        }

        public void setOrder_ID(String order_ID) {
            Order_ID = order_ID;
        }

        public String getCall_ID() {
            return Call_ID;
        }

        public void setCall_ID(String call_ID) {
            Call_ID = call_ID;
        }

        public String getUploadName() {
            return UploadName;
        }

        public void setUploadName(String uploadName) {
            UploadName = uploadName;
        }

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String companyCode) {
            CompanyCode = companyCode;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public String getSendOrderDate() {
            return SendOrderDate;
        }

        /**
         * Here the parameter is named SendOrderDate, exactly like the field, so this. is needed.
         * setServiceEndDate, setBusinessTypeID and setInitialDate below follow the same pattern.
         * Dropping the prefix from any of them would silently leave that field null.
         */
        public void setSendOrderDate(String SendOrderDate) {
            this.SendOrderDate = SendOrderDate;
        }

        public String getServiceEndDate() {
            return ServiceEndDate;
        }

        public void setServiceEndDate(String ServiceEndDate) {
            this.ServiceEndDate = ServiceEndDate;
        }

        public String getBusinessTypeID() {
            return BusinessTypeID;
        }

        public void setBusinessTypeID(String BusinessTypeID) {
            this.BusinessTypeID = BusinessTypeID;
        }

        public String getInitialDate() {
            return InitialDate;
        }

        public void setInitialDate(String InitialDate) {
            this.InitialDate = InitialDate;
        }

        public String getFe() {
            return fe;
        }

        public void setFe(String fe) {
            this.fe = fe;
        }

        public String getEndEptStatus() {
            return EndEptStatus;
        }

        public void setEndEptStatus(String endEptStatus) {
            EndEptStatus = endEptStatus;
        }

        public String getSymptom() {
            return Symptom;
        }

        public void setSymptom(String symptom) {
            Symptom = symptom;
        }

        public String getManagerUserName() {
            return ManagerUserName;
        }

        public void setManagerUserName(String managerUserName) {
            ManagerUserName = managerUserName;
        }

        /**
         * This pair defines the JavaBeans property dispatch_id, which differs in case from the
         * field Dispatch_id. Binding by field name and binding by accessor therefore use different
         * names for the same value.
         */
        public String getDispatch_id() {
            return Dispatch_id;
        }

        public void setDispatch_id(String dispatch_id) {
            Dispatch_id = dispatch_id;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getInstall_Engineer() {
            return install_Engineer;
        }

        public void setInstall_Engineer(String install_Engineer) {
            this.install_Engineer = install_Engineer;
        }

        public String getTechnologyType() {
            return TechnologyType;
        }

        public void setTechnologyType(String technologyType) {
            TechnologyType = technologyType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMachineState() {
            return MachineState;
        }

        public void setMachineState(String machineState) {
            MachineState = machineState;
        }

        public String getTaSymptom() {
            return TaSymptom;
        }

        public void setTaSymptom(String taSymptom) {
            TaSymptom = taSymptom;
        }

        public String getExCompany() {
            return ExCompany;
        }

        public void setExCompany(String exCompany) {
            ExCompany = exCompany;
        }

        public String getSurpportTypeCode() {
            return SurpportTypeCode;
        }

        public void setSurpportTypeCode(String surpportTypeCode) {
            SurpportTypeCode = surpportTypeCode;
        }

        public String getServicePerform() {
            return ServicePerform;
        }

        public void setServicePerform(String servicePerform) {
            ServicePerform = servicePerform;
        }

        public String getFault() {
            return Fault;
        }

        public void setFault(String fault) {
            Fault = fault;
        }

        public String getDispID() {
            return DispID;
        }

        public void setDispID(String dispID) {
            DispID = dispID;
        }

        public String getDispatch_Type() {
            return Dispatch_Type;
        }

        public void setDispatch_Type(String dispatch_Type) {
            Dispatch_Type = dispatch_Type;
        }

        /**
         * The leading capitals keep the property name ISUpLoad under JavaBeans introspection.
         */
        public String getISUpLoad() {
            return ISUpLoad;
        }

        public void setISUpLoad(String ISUpLoad) {
            this.ISUpLoad = ISUpLoad;
        }

        public String getSignDate() {
            return SignDate;
        }

        public void setSignDate(String signDate) {
            SignDate = signDate;
        }

        public String getAdmin_Check_Code() {
            return Admin_Check_Code;
        }

        public void setAdmin_Check_Code(String admin_Check_Code) {
            Admin_Check_Code = admin_Check_Code;
        }

        public String getReq_mobile() {
            return Req_mobile;
        }

        public void setReq_mobile(String req_mobile) {
            Req_mobile = req_mobile;
        }

        public String getAppliyReason() {
            return AppliyReason;
        }

        public void setAppliyReason(String appliyReason) {
            AppliyReason = appliyReason;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getManagerRealName() {
            return ManagerRealName;
        }

        public void setManagerRealName(String managerRealName) {
            ManagerRealName = managerRealName;
        }

        public String getInitialEptStatus() {
            return InitialEptStatus;
        }

        public void setInitialEptStatus(String initialEptStatus) {
            InitialEptStatus = initialEptStatus;
        }

        public String getCallTime() {
            return CallTime;
        }

        public void setCallTime(String callTime) {
            CallTime = callTime;
        }

        public String getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(String businessType) {
            BusinessType = businessType;
        }

        public String getServiceRecord() {
            return ServiceRecord;
        }

        public void setServiceRecord(String serviceRecord) {
            ServiceRecord = serviceRecord;
        }

        /**
         * Stored as a plain string with no length limit applied here, so a large value is carried
         * whole through any serialization of the entry.
         */
        public String getSignature() {
            return Signature;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String serviceType) {
            ServiceType = serviceType;
        }

        public String getApplyClose() {
            return ApplyClose;
        }

        public void setApplyClose(String applyClose) {
            ApplyClose = applyClose;
        }

        public String getFeName() {
            return feName;
        }

        public void setFeName(String feName) {
            this.feName = feName;
        }

        public String getHospital_Cname() {
            return hospital_Cname;
        }

        public void setHospital_Cname(String hospital_Cname) {
            this.hospital_Cname = hospital_Cname;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        /**
         * The property name stays HESDispatch_id because its first two letters are capitals,
         * unlike dispatch_id from getDispatch_id.
         */
        public String getHESDispatch_id() {
            return HESDispatch_id;
        }

        public void setHESDispatch_id(String HESDispatch_id) {
            this.HESDispatch_id = HESDispatch_id;
        }

        public String getExpressNo() {
            return ExpressNo;
        }

        /**
         * ExpressNo, ExCompany and StaffName also appear on KdBean; nothing here copies values
         * between the two beans.
         */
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
