/*
 * Carries a list of order-code entries beside what BaseBean holds; each pairs an ID with a
 * CheckCode string, and neither getter replaces null.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderCodeResultBean extends BaseBean {
	
	
	/**
	 * getResult returns this list itself, so changes a caller makes to it show up in the bean.
	 */
	private List<OrderCodeBean> result;

	public List<OrderCodeBean> getResult() {
		return result;
	}

	public void setResult(List<OrderCodeBean> result) {
		this.result = result;
	}

	public static class OrderCodeBean implements Serializable{
		private String ID;
		private String CheckCode;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getCheckCode() {
			return CheckCode;
		}
		public void setCheckCode(String checkCode) {
			CheckCode = checkCode;
		}
		
	}
}
