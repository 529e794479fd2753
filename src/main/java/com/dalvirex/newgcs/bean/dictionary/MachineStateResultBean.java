/*
 * Carries a list of MachineState entries beside what BaseBean holds; each pairs an ID with an
 * InitialEptStatus string, and both getters pass null straight through, so unset values reach
 * callers as null.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MachineStateResultBean extends BaseBean {

	/**
	 * Stays null until setResult is called.
	 */
	private List<MachineStateBean> result;

	public List<MachineStateBean> getResult() {
		return result;
	}

	public void setResult(List<MachineStateBean> result) {
		this.result = result;
	}

	public static class MachineStateBean implements Serializable{
		private String ID;
		private String InitialEptStatus;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getInitialEptStatus() {
			return InitialEptStatus;
		}
		public void setInitialEptStatus(String initialEptStatus) {
			InitialEptStatus = initialEptStatus;
		}
		
	}
}
