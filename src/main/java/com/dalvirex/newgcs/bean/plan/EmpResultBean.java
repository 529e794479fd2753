/*
 * Carries a list of EmpBean records whose name, telephone and ID strings read back as an empty
 * string rather than null.
 */
package com.dalvirex.newgcs.bean.plan;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class EmpResultBean extends BaseBean{

	private List<EmpBean> result;

	public List<EmpBean> getResult() {
		return result;
	}

	public void setResult(List<EmpBean> result) {
		this.result = result;
	}

	public static class EmpBean implements Serializable {
		private String EmpName;
		private String Telephone;
		private String ID;
		
		public String getEmpName() {
			// Writes "" back into the field, so the null is gone after the first read; a later
			// setEmpName(null) brings it back.
			if (EmpName == null) {
				EmpName = "";
			}
			return EmpName;
		}

		public void setEmpName(String empName) {
			EmpName = empName;
		}

		public String getTelephone() {
			if (Telephone == null) {
				Telephone = "";
			}
			return Telephone;
		}

		public void setTelephone(String telephone) {
			Telephone = telephone;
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
