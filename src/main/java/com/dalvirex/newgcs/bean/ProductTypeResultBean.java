/*
 * Wraps a list of ID and name records directly under result, with no rows level. Both getters
 * store "" into a null field before returning it, so a read never returns null but does change the
 * stored value.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class ProductTypeResultBean extends BaseBean {

	private List<ProductTypeBean> result;

	public List<ProductTypeBean> getResult() {
		return result;
	}

	public void setResult(List<ProductTypeBean> result) {
		this.result = result;
	}

	public static class ProductTypeBean implements Serializable {
		private String ID;
		private String ProductName;

		public String getProductName() {
			if (ProductName == null) {
				ProductName = "";
			}
			return ProductName;
		}

		public void setProductName(String productName) {
			ProductName = productName;
		}

		public String getID() {
			if (ID == null) {
				ID = "";
			}
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

	}
}
