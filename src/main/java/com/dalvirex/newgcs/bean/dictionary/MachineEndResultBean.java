/*
 * Carries a list of MachineEnd entries beside what BaseBean holds; each pairs an ID with an
 * EndEptStatus string, and neither getter replaces null, so callers must handle unset values.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MachineEndResultBean extends BaseBean {

	/**
	 * Null until setResult runs.
	 */
	private List<MachineEndBean> result;

	public List<MachineEndBean> getResult() {
		return result;
	}

	public void setResult(List<MachineEndBean> result) {
		this.result = result;
	}

	public static class MachineEndBean implements Serializable{
		private String ID;
		private String EndEptStatus;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getEndEptStatus() {
			return EndEptStatus;
		}
		public void setEndEptStatus(String endEptStatus) {
			EndEptStatus = endEptStatus;
		}
		
	}
}
