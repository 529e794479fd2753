/*
 * Carries a list of supplier entries beside what BaseBean holds, each with an ID and SupplierName.
 * getSupplierName returns an empty string in place of null; getID returns null when unset.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SupplierResultBean extends BaseBean {
	
	private List<SupplierBean> result;

	public List<SupplierBean> getResult() {
		return result;
	}

	public void setResult(List<SupplierBean> result) {
		this.result = result;
	}

	public static class SupplierBean implements Serializable{
		private String ID;
		private String SupplierName;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getSupplierName() {
			// Storing the fallback keeps the field non-null from here on.
			if(SupplierName == null){
				SupplierName = "";
			}
			return SupplierName;
		}
		public void setSupplierName(String supplierName) {
			SupplierName = supplierName;
		}
		
	}
}
