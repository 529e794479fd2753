/*
 * Holds a listing of returned goods in three levels: the outer bean, one result object and a list
 * of row records. A caller reads getResult(), then getRows(), then each row's getters, and must
 * expect null at any level that was never set. Each row is a flat set of independent String fields
 * with plain accessors. No getter substitutes a default, and no setter validates, parses or links
 * one field to another. Getters are not declared in the same order as the fields, so look each one
 * up by name.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBackGoodsResultBean extends BaseBean {
	private OrderBackGoodsRowBean result;

	public OrderBackGoodsRowBean getResult() {
		return result;
	}

	public void setResult(OrderBackGoodsRowBean result) {
		this.result = result;
	}

	/**
	 * Static nested and Serializable, with no link back to the outer bean. setRows stores the
	 * given list reference itself, so the caller and this bean share one list.
	 */
	public static class OrderBackGoodsRowBean implements Serializable {
		private List<OrderBackGoodsBean> rows;

		public List<OrderBackGoodsBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderBackGoodsBean> rows) {
			this.rows = rows;
		}

		public static class OrderBackGoodsBean implements Serializable {
			private String ContractNO;
            private String CreateName;
			private String CreateTime;
			private String Dealer_Name;
			/**
			 * DispOrderID and DispatchID are two separate fields. Setting one leaves the other
			 * unchanged.
			 */
			private String DispOrderID;
			private String DispatchID;
			private String Hospital_Cname;
			private String ID;
			private String Remark;
			private String ReturnContactTel;
			/**
			 * The date is kept as text in whatever form it was set, with no parsing or format
			 * check.
			 */
			private String ReturnDate;
			private String ReturnNO;
			private String ReturnRealName;
			/**
			 * ReturnStatusCode and ReturnStatusName are set independently. Nothing keeps them
			 * matching, so a caller that changes one must also set the other.
			 */
			private String ReturnStatusCode;
			private String ReturnStatusName;
			private String ReturnUserName;
			private String Staff_Name;
			/**
			 * StorageID and StorageName are likewise independent. Updating the ID does not refresh
			 * the name.
			 */
			private String StorageID;
			private String StorageName;
			private String UpdateName;
			/**
			 * Like CreateTime, this is text with no format rule and no link to UpdateName.
			 */
			private String UpdateTime;

			public String getReturnStatusCode() {
				return ReturnStatusCode;
			}

			/**
			 * The assignment needs no "this." because the parameter's lower-case first letter
			 * makes it a different name from the field. The same holds for every setter in this
			 * class except where the names match exactly.
			 */
			public void setReturnStatusCode(String returnStatusCode) {
				ReturnStatusCode = returnStatusCode;
			}

			public String getReturnContactTel() {
				return ReturnContactTel;
			}

			public void setReturnContactTel(String returnContactTel) {
				ReturnContactTel = returnContactTel;
			}

			public String getCreateName() {
				return CreateName;
			}

			public void setCreateName(String createName) {
				CreateName = createName;
			}

			public String getStorageName() {
				return StorageName;
			}

			public void setStorageName(String storageName) {
				StorageName = storageName;
			}

			public String getDispatchID() {
				return DispatchID;
			}

			public void setDispatchID(String dispatchID) {
				DispatchID = dispatchID;
			}

			public String getStaff_Name() {
				return Staff_Name;
			}

			public void setStaff_Name(String staff_Name) {
				Staff_Name = staff_Name;
			}

			public String getHospital_Cname() {
				return Hospital_Cname;
			}

			public void setHospital_Cname(String hospital_Cname) {
				Hospital_Cname = hospital_Cname;
			}

			public String getReturnRealName() {
				return ReturnRealName;
			}

			public void setReturnRealName(String returnRealName) {
				ReturnRealName = returnRealName;
			}

			public String getUpdateTime() {
				return UpdateTime;
			}

			public void setUpdateTime(String updateTime) {
				UpdateTime = updateTime;
			}

			public String getReturnDate() {
				return ReturnDate;
			}

			public void setReturnDate(String returnDate) {
				ReturnDate = returnDate;
			}

			public String getDispOrderID() {
				return DispOrderID;
			}

			public void setDispOrderID(String dispOrderID) {
				DispOrderID = dispOrderID;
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

			public String getReturnUserName() {
				return ReturnUserName;
			}

			public void setReturnUserName(String returnUserName) {
				ReturnUserName = returnUserName;
			}

			public String getReturnNO() {
				return ReturnNO;
			}

			public void setReturnNO(String returnNO) {
				ReturnNO = returnNO;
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

			public String getReturnStatusName() {
				return ReturnStatusName;
			}

			public void setReturnStatusName(String returnStatusName) {
				ReturnStatusName = returnStatusName;
			}

			public String getContractNO() {
				return ContractNO;
			}

			public void setContractNO(String contractNO) {
				ContractNO = contractNO;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}

			public String getStorageID() {
				return StorageID;
			}

			public void setStorageID(String storageID) {
				StorageID = storageID;
			}

		}
	}
}
