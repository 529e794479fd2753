/*
 * Holds one order-list reply: the outer bean, which extends BaseBean, carries a result object, and
 * that result holds a list of rows, each a flat record of order fields. Every field is a plain
 * String that is only stored and returned by its getter and setter, with no parsing, checking or
 * defaults. The two nested classes are static, so they can be created without an outer instance,
 * and they implement Serializable.
 */
package com.dalvirex.newgcs.orderManager;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The result stays null until setResult is called, so a caller going through getResult().getRows()
 * must handle a null at either step.
 */
public class OrderIndexResultBean extends BaseBean{

	private OrderIndexRowBean result;

	public OrderIndexRowBean getResult() {
		return result;
	}

	public void setResult(OrderIndexRowBean result) {
		this.result = result;
	}
	
	/**
	 * Wrapper whose only content is the rows list. It adds one level of nesting between the outer
	 * bean and the order records.
	 */
	public static class OrderIndexRowBean implements Serializable{
		/**
		 * setRows stores the list reference it is given, so later changes to that list show here.
		 * Rows stay null until they are set.
		 */
		private List<OrderIndexBean> rows;

		public List<OrderIndexBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderIndexBean> rows) {
			this.rows = rows;
		}
		
		/**
		 * One order row. Each field is an independent String, so IDs, dates and flags keep
		 * whatever text they were given.
		 */
		public static class OrderIndexBean implements Serializable{
			/**
			 * Field names keep their mixed capitals and underscores, and the accessor names are
			 * built from them, so renaming a field means renaming its getter and setter pair as
			 * well.
			 */
			private String Order_Type;
			private String Order_ID;
			private String BusinessType;
			private String Dispatch_ID;
			private String Hospital_Cname;
			private String Staff_Name;
			private String fe;
			private String IsOrder;
			private String Remark;
			private String Dealer_Name;
			/**
			 * id is stored separately from Order_ID and Order_Code, and nothing in this class
			 * keeps the three consistent with each other.
			 */
			private String id;
			private String Dealer_ID;
			private String Code;
			private String Contact_Person;
			private String BusinessTypeID;
			private String Order_Code;
			private String Staff_ID;
			private String Contact_Address;
			private String install_Engineer;
			private String Hospital_ID;
			private String Contact_Tel;
			/**
			 * Order_Date, Need_Date and last_time are kept as text, so any date format passes
			 * through unchanged and comparing two of them compares strings.
			 */
			private String Order_Date;
			private String Need_Date;
			private String last_time;
			private String last_user;

			public String getOrder_Type() {
				return Order_Type;
			}

			/**
			 * The parameter begins in lowercase and the field in uppercase, so the bare assignment
			 * reaches the field without this. The lowercase fields (fe, id, last_time, last_user,
			 * install_Engineer) need this. instead.
			 */
			public void setOrder_Type(String order_Type) {
				Order_Type = order_Type;
			}

			public String getBusinessType() {
				return BusinessType;
			}

			public void setBusinessType(String businessType) {
				BusinessType = businessType;
			}

			public String getOrder_ID() {
				return Order_ID;
			}

			public void setOrder_ID(String order_ID) {
				Order_ID = order_ID;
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

			public void setLast_user(String last_user) {
				this.last_user = last_user;
			}

			public String getDispatch_ID() {
				return Dispatch_ID;
			}

			public void setDispatch_ID(String dispatch_ID) {
				Dispatch_ID = dispatch_ID;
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

			public String getFe() {
				return fe;
			}

			public void setFe(String fe) {
				this.fe = fe;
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

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getDealer_ID() {
				return Dealer_ID;
			}

			public void setDealer_ID(String dealer_ID) {
				Dealer_ID = dealer_ID;
			}

			public String getCode() {
				return Code;
			}

			public void setCode(String code) {
				Code = code;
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

			public String getBusinessTypeID() {
				return BusinessTypeID;
			}

			public void setBusinessTypeID(String businessTypeID) {
				BusinessTypeID = businessTypeID;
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

			public String getInstall_Engineer() {
				return install_Engineer;
			}

			public void setInstall_Engineer(String install_Engineer) {
				this.install_Engineer = install_Engineer;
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

		}
	}
}
