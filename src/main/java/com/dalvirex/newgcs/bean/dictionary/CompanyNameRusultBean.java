/*
 * Carries a list of company entries alongside what BaseBean holds; each entry keeps its ID, code,
 * name and CompanyID as strings. The name and code getters turn null into an empty string, while
 * both identifier getters return null if never set.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CompanyNameRusultBean extends BaseBean {

	private List<CompanyNameBean> result;

	public List<CompanyNameBean> getResult() {
		return result;
	}

	public void setResult(List<CompanyNameBean> result) {
		this.result = result;
	}

	public static class CompanyNameBean implements Serializable{
		private String ID;
		private String CompanyCode;
		private String CompanyName;
		private String CompanyID;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getCompanyName() {
			// The empty string is stored back, so once read the field stays non-null, including
			// for later serialization.
			if(CompanyName == null){
				CompanyName = "";
			}
			return CompanyName;
		}
		public void setCompanyName(String companyName) {
			CompanyName = companyName;
		}
		public String getCompanyCode() {
			if(CompanyCode == null){
				CompanyCode = "";
			}
			return CompanyCode;
		}
		public void setCompanyCode(String companyCode) {
			CompanyCode = companyCode;
		}
		public String getCompanyID() {
			return CompanyID;
		}
		public void setCompanyID(String companyID) {
			CompanyID = companyID;
		}
		
	}
}
