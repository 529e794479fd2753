/*
 * Carries a list of KaiDanRen entries beside what BaseBean holds, each with an employee name,
 * telephone and ID. Only getEmpName substitutes an empty string for null; the telephone and ID
 * getters return null when unset.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KaiDanRenResultBean extends BaseBean {

	private List<KaiDanRenBean> result;

	public List<KaiDanRenBean> getResult() {
		return result;
	}

	public void setResult(List<KaiDanRenBean> result) {
		this.result = result;
	}

	public static class KaiDanRenBean implements Serializable {
		private String EmpName;
		private String Telephone;
		private String ID;

		public String getEmpName() {
			// Stores the fallback so the field stays non-null after this read.
			if(EmpName == null){
				EmpName = "";
			}
			return EmpName;
		}

		public void setEmpName(String empName) {
			EmpName = empName;
		}

		public String getTelephone() {
			return Telephone;
		}

		public void setTelephone(String telephone) {
			Telephone = telephone;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}
		
		
	}
}
