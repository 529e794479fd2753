/*
 * Gives a detail screen's fragments the current dispatch's identifiers and its loaded detail bean.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;

public interface IGetWorkInfo {
	public String getDispID();
	public String getID() ;
	public String getDispatch_id();
	public String getOrder_ID();
	public DispatchWorkDetailBean getDatabean();
}
