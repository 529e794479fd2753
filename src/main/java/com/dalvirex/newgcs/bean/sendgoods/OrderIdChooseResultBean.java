/*
 * Carries a list of OrderIdChooseBean records, each a flat set of text fields for one order:
 * identifiers, dates, contact and courier details, names and remarks. Accessors pass values
 * straight through with no checks or null defaulting, so any field reads null until set. The
 * record has two distinct identifier fields spelled ID and id, plus a separate Order_ID.
 */
package com.dalvirex.newgcs.bean.sendgoods;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderIdChooseResultBean extends BaseBean {

	
	/**
	 * Null until setResult runs; getResult hands back the stored list itself, so edits through it
	 * change this bean.
	 */
	private List<OrderIdChooseBean> result;

	public List<OrderIdChooseBean> getResult() {
		return result;
	}

	public void setResult(List<OrderIdChooseBean> result) {
		this.result = result;
	}

	/**
	 * Static nested class, so instances can be created and serialized without an enclosing
	 * OrderIdChooseResultBean.
	 */
	public static class OrderIdChooseBean implements Serializable {
		/**
		 * Uppercase ID is a separate field from the lowercase id declared further down; Java
		 * treats the names as different, so setting one leaves the other untouched.
		 */
		private String ID;
		private String OrderNumber;
		private String Hospital_ID;
		private String Dealer_ID;
		private String Staff_ID;
		private String Contact_Person;
		private String Contact_Tel;
		private String Order_Code;
		private String Order_Date;
		private String ContractNO;
		/**
		 * CourierCompanyCode and CourierCompany are separate fields; nothing keeps the code and
		 * name matching.
		 */
		private String CourierCompanyCode;
		private String CourierCompany;
		private String Contact_Address;
		private String Dispatch_ID;
		/**
		 * IsOrder holds a flag as a string; no allowed values are defined here.
		 */
		private String IsOrder;
		/**
		 * Held as text like the other dates (Order_Date, Need_Date, VenderDevDate); no format is
		 * checked when set.
		 */
		private String last_time;
		private String last_user;
		/**
		 * Hospital_Cname sits beside Hospital_ID with no link between them, so a caller changing
		 * the hospital sets both.
		 */
		private String Hospital_Cname;
		private String Dealer_Name;
		private String Staff_Name;
		private String VenderDevDate;
		private String Need_Date;
		private String VenderName;
		private String Remark;
		private String Order_Type;
		private String CustomerCode;
		private String id;
		private String Order_ID;

		public String getOrder_Type() {
			return Order_Type;
		}

		public void setOrder_Type(String order_Type) {
			Order_Type = order_Type;
		}

		public String getOrder_ID() {
			return Order_ID;
		}

		public void setOrder_ID(String order_ID) {
			Order_ID = order_ID;
		}

		public String getVenderDevDate() {
			return VenderDevDate;
		}

		public void setVenderDevDate(String venderDevDate) {
			VenderDevDate = venderDevDate;
		}

		public String getNeed_Date() {
			return Need_Date;
		}

		public void setNeed_Date(String need_Date) {
			Need_Date = need_Date;
		}

		public String getLast_user() {
			return last_user;
		}

		/**
		 * The this. prefix is required because the parameter name matches the field last_user;
		 * without it the assignment would only reset the parameter.
		 */
		public void setLast_user(String last_user) {
			this.last_user = last_user;
		}

		public String getDispatch_ID() {
			return Dispatch_ID;
		}

		public void setDispatch_ID(String dispatch_ID) {
			Dispatch_ID = dispatch_ID;
		}

		public String getCustomerCode() {
			return CustomerCode;
		}

		public void setCustomerCode(String customerCode) {
			CustomerCode = customerCode;
		}

		public String getHospital_Cname() {
			return Hospital_Cname;
		}

		public void setHospital_Cname(String hospital_Cname) {
			Hospital_Cname = hospital_Cname;
		}

		public String getStaff_Name() {
			return Staff_Name;
		}

		public void setStaff_Name(String staff_Name) {
			Staff_Name = staff_Name;
		}

		public String getLast_time() {
			return last_time;
		}

		public void setLast_time(String last_time) {
			this.last_time = last_time;
		}

		public String getIsOrder() {
			return IsOrder;
		}

		public void setIsOrder(String isOrder) {
			IsOrder = isOrder;
		}

		public String getVenderName() {
			return VenderName;
		}

		public void setVenderName(String venderName) {
			VenderName = venderName;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getDealer_Name() {
			return Dealer_Name;
		}

		public void setDealer_Name(String dealer_Name) {
			Dealer_Name = dealer_Name;
		}

		public String getOrderNumber() {
			return OrderNumber;
		}

		public void setOrderNumber(String orderNumber) {
			OrderNumber = orderNumber;
		}

		/**
		 * Reads the lowercase id field, not ID; the two can hold different values.
		 */
		public String getId() {
			return id;
		}

		/**
		 * Uses this.id because the parameter shares the field's name; without this. the assignment
		 * would only reset the parameter.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public String getDealer_ID() {
			return Dealer_ID;
		}

		public void setDealer_ID(String dealer_ID) {
			Dealer_ID = dealer_ID;
		}

		public String getContact_Person() {
			return Contact_Person;
		}

		public void setContact_Person(String contact_Person) {
			Contact_Person = contact_Person;
		}

		public String getOrder_Code() {
			return Order_Code;
		}

		public void setOrder_Code(String order_Code) {
			Order_Code = order_Code;
		}

		public String getContractNO() {
			return ContractNO;
		}

		public void setContractNO(String contractNO) {
			ContractNO = contractNO;
		}

		public String getStaff_ID() {
			return Staff_ID;
		}

		public void setStaff_ID(String staff_ID) {
			Staff_ID = staff_ID;
		}

		public String getContact_Address() {
			return Contact_Address;
		}

		public void setContact_Address(String contact_Address) {
			Contact_Address = contact_Address;
		}

		public String getHospital_ID() {
			return Hospital_ID;
		}

		public void setHospital_ID(String hospital_ID) {
			Hospital_ID = hospital_ID;
		}

		public String getContact_Tel() {
			return Contact_Tel;
		}

		public void setContact_Tel(String contact_Tel) {
			Contact_Tel = contact_Tel;
		}

		public String getOrder_Date() {
			return Order_Date;
		}

		public void setOrder_Date(String order_Date) {
			Order_Date = order_Date;
		}

		public String getCourierCompany() {
			return CourierCompany;
		}

		public void setCourierCompany(String courierCompany) {
			CourierCompany = courierCompany;
		}

		public String getCourierCompanyCode() {
			return CourierCompanyCode;
		}

		public void setCourierCompanyCode(String courierCompanyCode) {
			CourierCompanyCode = courierCompanyCode;
		}

	}

}
