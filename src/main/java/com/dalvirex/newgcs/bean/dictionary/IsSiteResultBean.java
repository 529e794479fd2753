/*
 * Carries a list of IsSite entries beside what BaseBean holds; each entry's Id and IsSite getters
 * return the fields as set, null included.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IsSiteResultBean extends BaseBean {

	/**
	 * Package-private, so code in this package can also read or replace the list directly.
	 */
	List<IsSiteBean> result;

	public List<IsSiteBean> getResult() {
		return result;
	}

	public void setResult(List<IsSiteBean> result) {
		this.result = result;
	}

	public static class IsSiteBean implements Serializable {

		private String Id;
		private String IsSite;
		public String getIsSite() {
			return IsSite;
		}
		public void setIsSite(String isSite) {
			IsSite = isSite;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		

	}
}
