/*
 * Holds a listing of outgoing deliveries in three levels: the outer bean, one result object and a
 * list of row records. A caller reads getResult(), then getRows(), then each row's getters,
 * checking for null at each level. Each row is a flat set of independent String fields with plain
 * accessors. No getter substitutes a default for null, and no setter validates, parses or
 * cross-checks its value. Dates, statuses and codes all stay text.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class OrderSendGoodsResultBean extends BaseBean {
	private OrderSendGoodsRowBean result;

	public OrderSendGoodsRowBean getResult() {
		return result;
	}

	public void setResult(OrderSendGoodsRowBean result) {
		this.result = result;
	}

	/**
	 * Static nested and Serializable. setRows keeps the list reference it was given rather than
	 * copying it, so later changes to that list show here.
	 */
	public static class OrderSendGoodsRowBean implements Serializable {
		private List<OrderSendGoodsBean> rows;

		public List<OrderSendGoodsBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderSendGoodsBean> rows) {
			this.rows = rows;
		}

		public static class OrderSendGoodsBean implements Serializable {
			private String Address;
			/**
			 * AuditStatus and IsAudit are two separate fields, and setting one does not change the
			 * other.
			 */
			private String AuditStatus;
			/**
			 * Unlike OrderManagBean, whose getCompanyCode and getCompanyName return "" for null,
			 * these getters return null when the field is unset.
			 */
			private String CompanyCode;
			private String CompanyName;
			private String Contact_Person;
			private String CreateName;// 创建人
			private String CreateTime;
			private String Customer_ID;
			private String Customer_Name;
			private String Delivery_No;
			/**
			 * Delivery_Status and Delivery_Type are raw text, and nothing restricts them to a set
			 * of values.
			 */
			private String Delivery_Status;
			private String Delivery_Type;
			/**
			 * The name differs in case from OrderManagBean's Dispatch_id, so code copying between
			 * the two beans must map the field by hand.
			 */
			private String Dispatch_ID;
			private String ID;
			private String IsAudit;// 审核状态
			/**
			 * Order_Code and Order_ID are independent, and setting one does not fill the other.
			 */
			private String Order_Code;
			private String Order_ID;
			/**
			 * Out_Date and CreateTime are text with no format check or parsing.
			 */
			private String Out_Date;
			private String Phone;
			private String Remark;
			private String Staff_Name;
			/**
			 * Storage_ID and Storage_Name are set independently, so the name is not refreshed when
			 * the ID changes.
			 */
			private String Storage_ID;
			private String Storage_Name;
			private String UpdateName;

			public String getDelivery_Type() {
				return Delivery_Type;
			}

			public void setDelivery_Type(String delivery_Type) {
				Delivery_Type = delivery_Type;
			}

			public String getStorage_ID() {
				return Storage_ID;
			}

			public void setStorage_ID(String storage_ID) {
				Storage_ID = storage_ID;
			}

			public String getIsAudit() {
				return IsAudit;
			}

			public void setIsAudit(String isAudit) {
				IsAudit = isAudit;
			}

			public String getOrder_ID() {
				return Order_ID;
			}

			public void setOrder_ID(String order_ID) {
				Order_ID = order_ID;
			}

			public String getCreateName() {
				return CreateName;
			}

			public void setCreateName(String createName) {
				CreateName = createName;
			}

			public String getOut_Date() {
				return Out_Date;
			}

			public void setOut_Date(String out_Date) {
				Out_Date = out_Date;
			}

			public String getCompanyName() {
				return CompanyName;
			}

			public void setCompanyName(String companyName) {
				CompanyName = companyName;
			}

			public String getDispatch_ID() {
				return Dispatch_ID;
			}

			public void setDispatch_ID(String dispatch_ID) {
				Dispatch_ID = dispatch_ID;
			}

			public String getStaff_Name() {
				return Staff_Name;
			}

			public void setStaff_Name(String staff_Name) {
				Staff_Name = staff_Name;
			}

			public String getCompanyCode() {
				return CompanyCode;
			}

			public void setCompanyCode(String companyCode) {
				CompanyCode = companyCode;
			}

			public String getCustomer_Name() {
				return Customer_Name;
			}

			public void setCustomer_Name(String customer_Name) {
				Customer_Name = customer_Name;
			}

			public String getDelivery_No() {
				return Delivery_No;
			}

			public void setDelivery_No(String delivery_No) {
				Delivery_No = delivery_No;
			}

			public String getRemark() {
				return Remark;
			}

			public void setRemark(String remark) {
				Remark = remark;
			}

			public String getUpdateName() {
				return UpdateName;
			}

			public void setUpdateName(String updateName) {
				UpdateName = updateName;
			}

			public String getID() {
				return ID;
			}

			public void setID(String iD) {
				ID = iD;
			}

			public String getAddress() {
				return Address;
			}

			public void setAddress(String address) {
				Address = address;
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

			public String getCustomer_ID() {
				return Customer_ID;
			}

			public void setCustomer_ID(String customer_ID) {
				Customer_ID = customer_ID;
			}

			public String getDelivery_Status() {
				return Delivery_Status;
			}

			public void setDelivery_Status(String delivery_Status) {
				Delivery_Status = delivery_Status;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}

			public String getStorage_Name() {
				return Storage_Name;
			}

			public void setStorage_Name(String storage_Name) {
				Storage_Name = storage_Name;
			}

			public String getAuditStatus() {
				return AuditStatus;
			}

			public void setAuditStatus(String auditStatus) {
				AuditStatus = auditStatus;
			}

			public String getPhone() {
				return Phone;
			}

			public void setPhone(String phone) {
				Phone = phone;
			}

		}
	}
}
