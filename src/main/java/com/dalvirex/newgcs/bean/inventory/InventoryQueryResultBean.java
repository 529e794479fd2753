/*
 * Carries an inventory query result beside what BaseBean holds, nested two levels deep: result
 * wraps a rows list of InventoryBean items. Callers reach items through getResult().getRows() and
 * must check each step for null, because no getter here supplies a default.
 */
package com.dalvirex.newgcs.bean.inventory;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class InventoryQueryResultBean extends BaseBean {

	private InventoryQueryRowBean result;

	public InventoryQueryRowBean getResult() {
		return result;
	}

	public void setResult(InventoryQueryRowBean result) {
		this.result = result;
	}

	public static class InventoryQueryRowBean implements Serializable {
		private List<InventoryBean> rows;

		public List<InventoryBean> getRows() {
			return rows;
		}

		public void setRows(List<InventoryBean> rows) {
			this.rows = rows;
		}

		public static class InventoryBean implements Serializable {
			private String ProductName;
			private String PartNo;
			/**
			 * Kept as a String, not a number, so any arithmetic needs parsing first, and parsing
			 * fails on null or non-numeric text.
			 */
			private String Quantity;
			private String ProductStatusName;

			public String getProductName() {
				return ProductName;
			}

			public void setProductName(String productName) {
				ProductName = productName;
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

			public String getProductStatusName() {
				return ProductStatusName;
			}

			public void setProductStatusName(String productStatusName) {
				ProductStatusName = productStatusName;
			}

		}
	}
}
