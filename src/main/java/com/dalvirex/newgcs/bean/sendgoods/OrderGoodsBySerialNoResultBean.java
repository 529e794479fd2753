/*
 * Wraps a lookup result in two layers: the outer bean holds one OrderGoodsBySerialNoRowsBean,
 * which holds the list of OrderGoodsBySerialNoBean rows. Each row is a set of text fields for one
 * stock item, with pass-through accessors and no defaulting, so any field can be null. Reaching
 * the rows takes getResult().getRows(), and either step returns null if its value was never set.
 */
package com.dalvirex.newgcs.bean.sendgoods;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 通过SerialNo查询物品result
 */
public class OrderGoodsBySerialNoResultBean extends BaseBean {
	
	/**
	 * A single object, not a list; the rows sit one level deeper in its rows field.
	 */
	private OrderGoodsBySerialNoRowsBean result;

	public OrderGoodsBySerialNoRowsBean getResult() {
		return result;
	}

	public void setResult(OrderGoodsBySerialNoRowsBean result) {
		this.result = result;
	}

	public static class OrderGoodsBySerialNoRowsBean implements Serializable {
		
		/**
		 * Stored and returned as the same list reference; serializing the rows bean also needs the
		 * list implementation itself to be serializable.
		 */
		private List<OrderGoodsBySerialNoBean> rows;

		public List<OrderGoodsBySerialNoBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderGoodsBySerialNoBean> rows) {
			this.rows = rows;
		}

		//通过SerialNo查询物品
		public static class OrderGoodsBySerialNoBean implements  Serializable {
			private String ModalNO;
			private String ProductName;
			/**
			 * Price, Quantity and UseableQty are Strings, so arithmetic needs parsing by the
			 * caller, and Integer.parseInt or Double.parseDouble on a null value throws.
			 */
			private String Price;
			private String StorageName;
			private String StorageID;
			/**
			 * ProductState and ProductStatusName are set independently; nothing here maps one to
			 * the other.
			 */
			private String ProductState;
			private String SerialNo;
			private String InventoryID;
			private String PartNo;
			private String Quantity;
			private String UseableQty;
			private String ProductStatusName;

			public String getModalNO() {
				return ModalNO;
			}

			public void setModalNO(String modalNO) {
				ModalNO = modalNO;
			}

			public String getProductName() {
				return ProductName;
			}

			public void setProductName(String productName) {
				ProductName = productName;
			}

			public String getPrice() {
				return Price;
			}

			public void setPrice(String price) {
				Price = price;
			}

			public String getStorageName() {
				return StorageName;
			}

			public void setStorageName(String storageName) {
				StorageName = storageName;
			}

			public String getStorageID() {
				return StorageID;
			}

			public void setStorageID(String storageID) {
				StorageID = storageID;
			}

			public String getProductState() {
				return ProductState;
			}

			public void setProductState(String productState) {
				ProductState = productState;
			}

			public String getSerialNo() {
				return SerialNo;
			}

			public void setSerialNo(String serialNo) {
				SerialNo = serialNo;
			}

			public String getInventoryID() {
				return InventoryID;
			}

			public void setInventoryID(String inventoryID) {
				InventoryID = inventoryID;
			}

			public String getPartNo() {
				return PartNo;
			}

			public void setPartNo(String partNo) {
				PartNo = partNo;
			}

			public String getQuantity() {
				return Quantity;
			}

			public void setQuantity(String quantity) {
				Quantity = quantity;
			}

			public String getUseableQty() {
				return UseableQty;
			}

			public void setUseableQty(String useableQty) {
				UseableQty = useableQty;
			}

			public String getProductStatusName() {
				return ProductStatusName;
			}

			public void setProductStatusName(String productStatusName) {
				ProductStatusName = productStatusName;
			}

		}
	
	}
	
}
