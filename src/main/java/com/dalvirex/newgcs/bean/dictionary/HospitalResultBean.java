/*
 * Carries a list of hospital entries, each a customer name and ID, alongside what BaseBean holds;
 * the name getter turns null into an empty string but the ID getter does not.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HospitalResultBean extends BaseBean {

	private List<HospitalBean> result;

	public List<HospitalBean> getResult() {
		return result;
	}

	public void setResult(List<HospitalBean> result) {
		this.result = result;
	}

	public static class HospitalBean implements Serializable{
		private String CustomerName;
		private String ID;
		public String getCustomerName() {
			// Writes the fallback into the field as well as returning it.
			if(CustomerName == null){
				CustomerName = "";
			}
			return CustomerName;
		}
		public void setCustomerName(String customerName) {
			CustomerName = customerName;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		
	}
}
