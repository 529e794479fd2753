/*
 * Carries a list of order-type entries beside what BaseBean holds; each entry holds just an
 * OrderType string, returned as set, null included.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderTypeResultBean extends BaseBean {

	/**
	 * Null until setResult is called.
	 */
	private List<OrderTypeBean> result;

	public List<OrderTypeBean> getResult() {
		return result;
	}

	public void setResult(List<OrderTypeBean> result) {
		this.result = result;
	}

	public static class OrderTypeBean implements Serializable{
		private String OrderType;

		public String getOrderType() {
			return OrderType;
		}

		public void setOrderType(String orderType) {
			OrderType = orderType;
		}
		
	}
}
