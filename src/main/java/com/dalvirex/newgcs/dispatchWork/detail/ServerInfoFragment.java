/*
 * Shows a dispatch's service details as read-only text. On the first onCreateView, the layout is
 * inflated and xUtils ViewUtils.inject fills the @ViewInject fields from it. initView then copies
 * each value from the bean that getWorkInfo.getDatabean() returns. setGetWorkInfo must be called
 * before that first creation. Later calls detach the cached view from its old parent and return it
 * without reading the bean again.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ServerInfoFragment extends Fragment {
	private View view;
	private IGetWorkInfo getWorkInfo;

	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing the cached view means the text is not refreshed if the bean has changed since
		// the first creation.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			view = inflater.inflate(R.layout.dispatchwork_fragment_serverinfo,
					container, false);
			// Injection must run before initView, because every annotated field stays null until
			// ViewUtils binds it to its view in this layout.
			ViewUtils.inject(this,view);
			 // Both getWorkInfo and the bean it returns must be non-null here, or the first
			 // creation throws.
			 initView(getWorkInfo.getDatabean());
		}
		return view;
	}
	/**
	 * Each field is bound to the view with the matching id during inject, and it is usable only
	 * after that call.
	 */
	private   @ViewInject(R.id.changjiashebei)TextView changjiashebei;
	private   @ViewInject(R.id.d_si_InitialDate)TextView d_si_InitialDate;
	private   @ViewInject(R.id.d_si_ServiceEndDate)TextView d_si_ServiceEndDate;
	private   @ViewInject(R.id.d_si_InitialEptStatus)TextView d_si_InitialEptStatus;
	private   @ViewInject(R.id.d_si_EndEptStatus)TextView d_si_EndEptStatus;
	private   @ViewInject(R.id.d_si_SignDate)TextView d_si_SignDate;
	private   @ViewInject(R.id.d_si_Signature)TextView d_si_Signature;
	private   @ViewInject(R.id.d_si_Req_Person)TextView d_si_Req_Person;
	private   @ViewInject(R.id.d_si_Req_mobile )TextView d_si_Req_mobile;
	private   @ViewInject(R.id.d_si_Req_Tel)TextView d_si_Req_Tel;
	private   @ViewInject(R.id.d_si_ServiceRecord)TextView d_si_ServiceRecord;
	private   @ViewInject(R.id.d_si_ExCompany)TextView d_si_ExCompany;
	private   @ViewInject(R.id.d_si_ExpressNo)TextView d_si_ExpressNo;
	private   @ViewInject(R.id.d_si_SendOrderDate)TextView d_si_SendOrderDate;
	private   @ViewInject(R.id.d_si_Symptom)TextView d_si_Symptom;
	private   @ViewInject(R.id.d_si_ServicePerform)TextView d_si_ServicePerform;
	private   @ViewInject(R.id.d_si_Remark)TextView d_si_Remark;

	/**
	 * Each TextView receives the value of the bean getter with the matching name; changjiashebei
	 * is filled from getIsUserFactoryPart. Null values from the bean are passed to setText
	 * unchanged.
	 */
	private void initView(DispatchWorkDetailResultBean.DispatchWorkDetailBean currBean){
		d_si_InitialDate.setText(currBean.getInitialDate());
		d_si_ServiceEndDate.setText(currBean.getServiceEndDate());
		d_si_InitialEptStatus.setText(currBean.getInitialEptStatus());
		d_si_EndEptStatus.setText(currBean.getEndEptStatus());
		d_si_SignDate.setText(currBean.getSignDate());
		d_si_Signature.setText(currBean.getSignature());
		d_si_Req_Person.setText(currBean.getReq_Person());
		d_si_Req_mobile.setText(currBean.getReq_mobile());
		d_si_Req_Tel.setText(currBean.getReq_Tel());
		d_si_ServiceRecord.setText(currBean.getServiceRecord());
		d_si_ExCompany.setText(currBean.getExCompany());
		d_si_ExpressNo.setText(currBean.getExpressNo());
		d_si_SendOrderDate.setText(currBean.getSendOrderDate());
		d_si_Symptom.setText(currBean.getSymptom());
		d_si_ServicePerform.setText(currBean.getServicePerform());
		d_si_Remark.setText(currBean.getRemark());
		changjiashebei.setText(currBean.getIsUserFactoryPart());
	}
}
