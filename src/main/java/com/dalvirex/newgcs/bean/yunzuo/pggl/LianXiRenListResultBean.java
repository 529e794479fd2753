/*
 * Contact list reply nested two levels deep: the top bean's result is an object whose rows list
 * holds the contacts, which matches a JSON shape of result.rows rather than a bare array. Every
 * level implements Serializable, so the whole result can travel in an Intent.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper of AddDispatchApp GetContactList: result holds rows of LianXiRenBean.
 */
public class LianXiRenListResultBean extends BaseBean
{
	
	private LianXiRenResultBean result;
	
	public LianXiRenResultBean getResult()
	{
		return result;
	}
	
	public void setResult(LianXiRenResultBean result)
	{
		this.result = result;
	}
	
	public static class LianXiRenResultBean implements Serializable
	{
		/**
		 * Null when the reply's result object has no rows key.
		 */
		private List<LianXiRenBean> rows;
		
		public List<LianXiRenBean> getRows()
		{
			return rows;
		}
		
		public void setRows(List<LianXiRenBean> rows)
		{
			this.rows = rows;
		}
		
		/**
		 * A contact: its name, the customer (hospital) it belongs to and its mobile number.
		 */
		public static class LianXiRenBean implements Serializable
		{
			/**
			 * The capitalized names match the JSON keys Cname, CustomerName and Mobile, which Gson
			 * maps to fields by name.
			 */
			private String Cname;
			
			private String CustomerName;
			
			private String Mobile;
			
			public String getCname()
			{
				return Cname;
			}
			
			public void setCname(String cname)
			{
				Cname = cname;
			}
			
			public String getCustomerName()
			{
				return CustomerName;
			}
			
			public void setCustomerName(String customerName)
			{
				CustomerName = customerName;
			}
			
			public String getMobile()
			{
				return Mobile;
			}
			
			public void setMobile(String mobile)
			{
				Mobile = mobile;
			}
		}
	}
}
