/*
 * Carries a list of express-company entries alongside what BaseBean holds. getExpressCompanyName
 * returns an empty string in place of null, whereas getId passes null through when no Id was set.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ExpressCompanyResultBean extends BaseBean {

	private List<ExpressCompanyBean> result;

	public List<ExpressCompanyBean> getResult() {
		return result;
	}

	public void setResult(List<ExpressCompanyBean> result) {
		this.result = result;
	}

	public static class ExpressCompanyBean implements Serializable{

		private String Id;
		private String ExpressCompanyName;
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getExpressCompanyName() {
			// The assignment makes the empty string stick in the field after the first read.
			if(ExpressCompanyName == null){
				ExpressCompanyName = "";
			}
			return ExpressCompanyName;
		}
		public void setExpressCompanyName(String expressCompanyName) {
			ExpressCompanyName = expressCompanyName;
		}

	

	}
}
