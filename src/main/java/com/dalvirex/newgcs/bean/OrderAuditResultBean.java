/*
 * Holds an audit listing in three nested levels. The outer bean keeps one result object, that
 * object keeps a list of rows, and each row is a flat record of text fields. A reader goes
 * getResult(), then getRows(), then a row's getters. Any level is null until it is set, so check
 * each step before going deeper. No getter or setter validates, converts or defaults a value.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAuditResultBean extends BaseBean {
	/**
	 * Null until setResult is called. getResult hands back this same object, so changes made
	 * through it show in this bean.
	 */
	private OrderAuditRowBean result;

	public OrderAuditRowBean getResult() {
		return result;
	}

	public void setResult(OrderAuditRowBean result) {
		this.result = result;
	}

	/**
	 * Static nested, so it holds no reference to the outer bean and can be serialized on its own.
	 * setRows keeps the caller's list reference rather than a copy, so later changes to that list
	 * show here. The list may be null or empty.
	 */
	public static class OrderAuditRowBean implements Serializable {
		private List<OrderAuditBean> rows;

		public List<OrderAuditBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderAuditBean> rows) {
			this.rows = rows;
		}

		/**
		 * Every field is a String with a plain getter and setter, so an unset field reads back as
		 * null.
		 */
		public static class OrderAuditBean implements Serializable {
			private String OrderID;
			private String ID;
			private String Customer_Name;
			private String UserRealName;
			private String LeaderRealName;
			/**
			 * Status is kept as raw text. Nothing maps it to a fixed set of values, so checks
			 * against it are string comparisons.
			 */
			private String AuditStatus;
			private String UserName;
			private String LeaderUserName;
			private String Storage_Name;
			private String DeliveryID;
			private String Delivery_No;
			/**
			 * Time is kept as text in whatever form was set. Nothing here parses it or checks its
			 * format.
			 */
			private String CreateTime;

			public String getOrderID() {
				return OrderID;
			}

			public void setOrderID(String orderID) {
				OrderID = orderID;
			}

			public String getID() {
				return ID;
			}

			public void setID(String iD) {
				ID = iD;
			}

			public String getCustomer_Name() {
				return Customer_Name;
			}

			public void setCustomer_Name(String customer_Name) {
				Customer_Name = customer_Name;
			}

			public String getUserRealName() {
				return UserRealName;
			}

			public void setUserRealName(String userRealName) {
				UserRealName = userRealName;
			}

			public String getLeaderRealName() {
				return LeaderRealName;
			}

			public void setLeaderRealName(String leaderRealName) {
				LeaderRealName = leaderRealName;
			}

			public String getAuditStatus() {
				return AuditStatus;
			}

			public void setAuditStatus(String auditStatus) {
				AuditStatus = auditStatus;
			}

			public String getUserName() {
				return UserName;
			}

			public void setUserName(String userName) {
				UserName = userName;
			}

			public String getLeaderUserName() {
				return LeaderUserName;
			}

			public void setLeaderUserName(String leaderUserName) {
				LeaderUserName = leaderUserName;
			}

			public String getStorage_Name() {
				return Storage_Name;
			}

			public void setStorage_Name(String storage_Name) {
				Storage_Name = storage_Name;
			}

			public String getDeliveryID() {
				return DeliveryID;
			}

			public void setDeliveryID(String deliveryID) {
				DeliveryID = deliveryID;
			}

			public String getDelivery_No() {
				return Delivery_No;
			}

			public void setDelivery_No(String delivery_No) {
				Delivery_No = delivery_No;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
		}
	}
}
