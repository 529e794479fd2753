/*
 * Holds a product listing in three levels: the outer bean, one result object and a list of row
 * records, read through getResult(), getRows() and each row's getters. Each row carries many
 * String fields, including several with near-duplicate names. These are separate fields with no
 * link between them, so code must use the exact getter for the value it needs. Four getters
 * (sn_number, number, OutQty, tempPid) store "" into a null field on first read. The others return
 * null when unset. Quantities and prices stay text, and no method parses or checks them.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class OrderProductResultBean extends BaseBean {
	private OrderProductRowsBean result;

	public OrderProductRowsBean getResult() {
		return result;
	}

	public void setResult(OrderProductRowsBean result) {
		this.result = result;
	}

	public static class OrderProductRowsBean implements Serializable {
		private List<OrderProductBean> rows;

		public List<OrderProductBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderProductBean> rows) {
			this.rows = rows;
		}

		/**
		 * Serializable and static nested. Setting one of two similarly named fields leaves the
		 * other unchanged, so check which of the pair a given row was filled through.
		 */
		public static class OrderProductBean implements Serializable {
			private String Order_ID;
			private String xinghao;
			/**
			 * goodnum and badnum are plain text. Nothing parses them or checks them against any
			 * other quantity here.
			 */
			private String goodnum;
			private String badnum;
			private String title;
			private String part_no;
			private String needQty;
			private String tempPid;

			private String id;
			private String Serial_NO;
			private String Product_NO;
			private String ProductName;
			/**
			 * Qty, OutQty, needQty and Qty_Amount are four independent text fields, and no method
			 * derives one from another. A caller doing arithmetic must parse each and handle null
			 * or non-numeric text, since adding the Strings "3" and "2" gives "32".
			 */
			private String Qty;
			private String OutQty;
			/**
			 * SellingPrice and QuotedPrice are text as well. Parse them before comparing, because
			 * string order puts "10" before "9".
			 */
			private String SellingPrice;
			private String QuotedPrice;

			private String noteid;
			private String number;
			private String sn_number;
			private String Delivery_ID;
			private String Oid;
			private String Qty_Amount;
			/**
			 * PartNo and part_no are different fields with their own accessors.
			 */
			private String PartNo;
			/**
			 * Product_Name and ProductName are separate fields, as are Product_ID, Pid and
			 * tempPid. Filling one does not fill the others.
			 */
			private String Product_Name;
			private String Product_ID;
			private String Pid;
			private String last_time;
			private String last_user;

			public String getProduct_Name() {
				return Product_Name;
			}

			public void setProduct_Name(String product_Name) {
				this.Product_Name = product_Name;
			}

			public String getProduct_NO() {
				return Product_NO;
			}

			public void setProduct_NO(String product_NO) {
				this.Product_NO = product_NO;
			}

			public String getSn_number() {
				// Replaces a null field with "" in place, so after this call the stored value is
				// "" rather than null. getNumber, getOutQty and getTempPid do the same.
				if (sn_number == null) {
					sn_number = "";
				}
				return sn_number;
			}

			public void setSn_number(String sn_number) {
				this.sn_number = sn_number;
			}

			public String getNumber() {
				if (number == null) {
					number = "";
				}
				return number;
			}

			public void setNumber(String number) {
				this.number = number;
			}

			public String getProduct_ID() {
				return Product_ID;
			}

			public void setProduct_ID(String product_ID) {
				this.Product_ID = product_ID;
			}

			public String getLast_time() {
				return last_time;
			}

			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getQuotedPrice() {
				return QuotedPrice;
			}

			public void setQuotedPrice(String quotedPrice) {
				this.QuotedPrice = quotedPrice;
			}

			public String getOutQty() {
				// A null OutQty becomes "" here, while getQty returns null for an unset Qty. Code
				// that treats both as numbers must handle "" and null separately.
				if (OutQty == null) {
					OutQty = "";
				}
				return OutQty;
			}

			public void setOutQty(String outQty) {
				this.OutQty = outQty;
			}

			public String getLast_user() {
				return last_user;
			}

			public void setLast_user(String last_user) {
				this.last_user = last_user;
			}

			public String getSellingPrice() {
				return SellingPrice;
			}

			public void setSellingPrice(String sellingPrice) {
				this.SellingPrice = sellingPrice;
			}

			public String getQty() {
				return Qty;
			}

			public void setQty(String qty) {
				this.Qty = qty;
			}

			public String getOrder_ID() {
				return Order_ID;
			}

			public void setOrder_ID(String order_ID) {
				this.Order_ID = order_ID;
			}

			public String getXinghao() {
				return xinghao;
			}

			public void setXinghao(String xinghao) {
				this.xinghao = xinghao;
			}

			public String getGoodnum() {
				return goodnum;
			}

			public void setGoodnum(String goodnum) {
				this.goodnum = goodnum;
			}

			public String getBadnum() {
				return badnum;
			}

			public void setBadnum(String badnum) {
				this.badnum = badnum;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getPart_no() {
				return part_no;
			}

			public void setPart_no(String part_no) {
				this.part_no = part_no;
			}

			public String getNeedQty() {
				return needQty;
			}

			public void setNeedQty(String needQty) {
				this.needQty = needQty;
			}

			public String getTempPid() {
				// Returns "" for an unset tempPid, whereas getPid returns null for an unset Pid.
				if (tempPid == null) {
					tempPid = "";
				}
				return tempPid;
			}

			public void setTempPid(String tempPid) {
				this.tempPid = tempPid;
			}

			public String getQty_Amount() {
				return Qty_Amount;
			}

			public void setQty_Amount(String qty_Amount) {
				this.Qty_Amount = qty_Amount;
			}

			public String getSerial_NO() {
				return Serial_NO;
			}

			public void setSerial_NO(String serial_NO) {
				this.Serial_NO = serial_NO;
			}

			public String getProductName() {
				return ProductName;
			}

			public void setProductName(String productName) {
				this.ProductName = productName;
			}

			public String getOid() {
				return Oid;
			}

			public void setOid(String oid) {
				this.Oid = oid;
			}

			public String getNoteid() {
				return this.noteid;
			}

			public void setNoteid(String noteid) {
				this.noteid = noteid;
			}

			public String getDelivery_ID() {
				return this.Delivery_ID;
			}

			public void setDelivery_ID(String delivery_ID) {
				this.Delivery_ID = delivery_ID;
			}

			public String getPartNo() {
				return PartNo;
			}

			public void setPartNo(String partNo) {
				this.PartNo = partNo;
			}

			public String getPid() {
				return Pid;
			}

			public void setPid(String pid) {
				this.Pid = pid;
			}

		}
	}
}
