/*
 * Holds a parsed response whose result wraps a list of rows, each row carrying the string fields
 * id, cname and LocalArea; the outer class extends BaseBean, and the nested classes are
 * Serializable so they can be passed between components.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class WeiXiuListResultBean extends BaseBean
{
	
	private WeiXiuResultBean result;
	
	public WeiXiuResultBean getResult()
	{
		return result;
	}
	
	public void setResult(WeiXiuResultBean result)
	{
		this.result = result;
	}
	
	public static class WeiXiuResultBean implements Serializable
	{
		/**
		 * Null until setRows is called or a parser fills it; there is no empty-list default, so
		 * callers must check before iterating.
		 */
		private List<WeiXiuBean> rows;
		
		public List<WeiXiuBean> getRows()
		{
			return rows;
		}
		
		public void setRows(List<WeiXiuBean> rows)
		{
			this.rows = rows;
		}
		
		public static class WeiXiuBean implements Serializable
		{
			private String id;
			
			private String cname;
			
			private String LocalArea;
			
			public String getId()
			{
				return id;
			}
			
			public void setId(String id)
			{
				this.id = id;
			}
			
			public String getCname()
			{
				return cname;
			}
			
			public void setCname(String cname)
			{
				this.cname = cname;
			}
			
			public String getLocalArea()
			{
				return LocalArea;
			}
			
			public void setLocalArea(String localArea)
			{
				LocalArea = localArea;
			}
			
			
		}
		
	}
}
