/*
 * Carries a list of OrderEditBean records, each a flat holder of text fields describing an order
 * and its delivery: identifiers, names, dates, courier data, status flags and contact details.
 * Every field has a getter and setter that pass the value straight through without checks, except
 * getDelivery_Status, which turns null into an empty string. Nothing ties paired fields together,
 * so an ID and its matching name, or a courier code and courier name, are kept in step by whoever
 * sets them, not by this class.
 */
package com.dalvirex.newgcs.bean.sendgoods;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderEditResultBean extends BaseBean {

	
	
	/**
	 * Null until setResult is called; the list is stored and returned as the same reference, so
	 * changes made through getResult show up in this bean.
	 */
	private List<OrderEditBean> result;

	public List<OrderEditBean> getResult() {
		return result;
	}

	public void setResult(List<OrderEditBean> result) {
		this.result = result;
	}

	/**
	 * Static nested class, so an instance holds no reference to an OrderEditResultBean and can be
	 * created and serialized on its own; every field is a String, which is serializable.
	 */
	public static class OrderEditBean implements  Serializable {

		/**
		 * LeaderRealName and LeaderUserName are separate values set independently; neither setter
		 * derives one from the other.
		 */
		private String LeaderRealName;
		private String LeaderUserName;
		private String  CreateName;
		private String  Delivery_No;
		/**
		 * Identifiers here are Strings, so equality checks need equals rather than ==.
		 */
		private String  ID;
		private String  CreateTime;
		/**
		 * Storage_ID and Storage_Name, like the hospital and customer ID and name pairs, are
		 * independent fields with no link enforced.
		 */
		private String Storage_ID;
		private String Hospital_ID;
		private String Dispatch_ID;
		private String Customer_ID;
		/**
		 * AuditStatus, IsAudit and IsOrder hold flags as strings; the class defines no allowed
		 * values, so callers must agree on the encoding.
		 */
		private String AuditStatus;
		/**
		 * Dates such as this one, Need_Date, Out_Date and CreateTime are plain text with no format
		 * enforced by the setters; any date arithmetic or ordering needs the caller to parse them.
		 */
		private String Order_Date;
		private String  UpdateName;
		private String  CompanyName;
		private String CompanyCode;
		private String Storage_Name;
		private String Customer_Name;
		private String Contact_Person;
		private String Need_Date;
		private String Order_Code;
		private String Dealer_Name;
		private String Order_ID;
		private String  IsOrder;
		private String  ExpressNo;
		private String Phone;
		private String Address;
		private String Delivery_Type;
		/**
		 * Stored apart from CourierCompany; calling one setter leaves the other field as it was.
		 */
		private String CourierCompanyCode;
		private String CourierCompany;
		private String Staff_Name;
		private String IsAudit;
		private String  Remark;
		private String Hospital_Name;
		private String Delivery_Status;
		private String Out_Date;
		
		
		/**
		 * Returns null when ID was never set; apart from getDelivery_Status, the getters here do
		 * no defaulting.
		 */
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public String getStorage_ID() {
			return Storage_ID;
		}
		public void setStorage_ID(String storage_ID) {
			Storage_ID = storage_ID;
		}
		public String getHospital_ID() {
			return Hospital_ID;
		}
		public void setHospital_ID(String hospital_ID) {
			Hospital_ID = hospital_ID;
		}
		public String getLeaderUserName() {
			return LeaderUserName;
		}
		public void setLeaderUserName(String leaderUserName) {
			LeaderUserName = leaderUserName;
		}
		public String getCreateName() {
			return CreateName;
		}
		public void setCreateName(String createName) {
			CreateName = createName;
		}
		public String getDelivery_No() {
			return Delivery_No;
		}
		public void setDelivery_No(String delivery_No) {
			Delivery_No = delivery_No;
		}
		public String getLeaderRealName() {
			return LeaderRealName;
		}
		public void setLeaderRealName(String leaderRealName) {
			LeaderRealName = leaderRealName;
		}
		public String getDispatch_ID() {
			return Dispatch_ID;
		}
		public void setDispatch_ID(String dispatch_ID) {
			Dispatch_ID = dispatch_ID;
		}
		public String getCompanyName() {
			return CompanyName;
		}
		public void setCompanyName(String companyName) {
			CompanyName = companyName;
		}
		public String getCourierCompanyCode() {
			return CourierCompanyCode;
		}
		public void setCourierCompanyCode(String courierCompanyCode) {
			CourierCompanyCode = courierCompanyCode;
		}
		public String getOut_Date() {
			return Out_Date;
		}
		public void setOut_Date(String out_Date) {
			Out_Date = out_Date;
		}
		/**
		 * Unlike every other getter in this class, this one replaces null with "" and keeps it, so
		 * the first read turns a missing status into an empty one for all later reads and for
		 * serialization.
		 */
		public String getDelivery_Status() {
			if (Delivery_Status==null) {
				Delivery_Status = "";
			}
			return Delivery_Status;
		}
		/**
		 * Accepts null, which getDelivery_Status will again turn into "" on the next read.
		 */
		public void setDelivery_Status(String delivery_Status) {
			Delivery_Status = delivery_Status;
		}
		public String getHospital_Name() {
			return Hospital_Name;
		}
		public void setHospital_Name(String hospital_Name) {
			Hospital_Name = hospital_Name;
		}
		public String getDelivery_Type() {
			return Delivery_Type;
		}
		public void setDelivery_Type(String delivery_Type) {
			Delivery_Type = delivery_Type;
		}
		public String getCompanyCode() {
			return CompanyCode;
		}
		public void setCompanyCode(String companyCode) {
			CompanyCode = companyCode;
		}
		public String getStorage_Name() {
			return Storage_Name;
		}
		public void setStorage_Name(String storage_Name) {
			Storage_Name = storage_Name;
		}
		public String getCustomer_ID() {
			return Customer_ID;
		}
		public void setCustomer_ID(String customer_ID) {
			Customer_ID = customer_ID;
		}
		public String getOrder_Date() {
			return Order_Date;
		}
		public void setOrder_Date(String order_Date) {
			Order_Date = order_Date;
		}
	
		public String getAuditStatus() {
			return AuditStatus;
		}
		public void setAuditStatus(String auditStatus) {
			AuditStatus = auditStatus;
		}
		
		public String getStaff_Name() {
			return Staff_Name;
		}
		public void setStaff_Name(String staff_Name) {
			Staff_Name = staff_Name;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getIsAudit() {
			return IsAudit;
		}
		public void setIsAudit(String isAudit) {
			IsAudit = isAudit;
		}
		public String getCourierCompany() {
			return CourierCompany;
		}
		public void setCourierCompany(String courierCompany) {
			CourierCompany = courierCompany;
		}
		
		public String getCustomer_Name() {
			return Customer_Name;
		}
		public void setCustomer_Name(String customer_Name) {
			Customer_Name = customer_Name;
		}
		public String getContact_Person() {
			return Contact_Person;
		}
		public void setContact_Person(String contact_Person) {
			Contact_Person = contact_Person;
		}
		
		public String getNeed_Date() {
			return Need_Date;
		}
		public void setNeed_Date(String need_Date) {
			Need_Date = need_Date;
		}
		public String getOrder_Code() {
			return Order_Code;
		}
		public void setOrder_Code(String order_Code) {
			Order_Code = order_Code;
		}
		public String getDealer_Name() {
			return Dealer_Name;
		}
		public void setDealer_Name(String dealer_Name) {
			Dealer_Name = dealer_Name;
		}
		public String getOrder_ID() {
			return Order_ID;
		}
		public void setOrder_ID(String order_ID) {
			Order_ID = order_ID;
		}
		public String getIsOrder() {
			return IsOrder;
		}
		public void setIsOrder(String isOrder) {
			IsOrder = isOrder;
		}
		
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		
		public String getExpressNo() {
			return ExpressNo;
		}
		public void setExpressNo(String expressNo) {
			ExpressNo = expressNo;
		}
		public String getUpdateName() {
			return UpdateName;
		}
		public void setUpdateName(String updateName) {
			UpdateName = updateName;
		}

		
	}
	
}
