/*
 * Holds the audit decision, an approve switch plus a remark box, and writes them into a request
 * map for the hosting activity. The view is inflated and injected only once and then reused when
 * the pager recreates the fragment's view.
 */
package com.dalvirex.newgcs.orderManager.audit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ui.SwitchButton;
import com.utils.SharedDataUtil;
import com.utils.Utils;

import java.util.Map;

public class EditSendGoodsAuditFragment extends Fragment{
	@ViewInject(R.id.om_isLeard)
	private SwitchButton om_isLeard;
	@ViewInject(R.id.audit_context)
	private EditText audit_context;
	
	private IGetWorkInfo getWorkInfo;
	
	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}
	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view is detached from its old parent so it can be returned again. This clears
		// every child of that parent.
		if(view!=null){
			ViewGroup parent=(ViewGroup) view.getParent();
			if(parent!=null){
				parent.removeAllViews();
			}
		}else{
			view=inflater.inflate(R.layout.ordermanager_audit_fragment, container, false);
			ViewUtils.inject(this, view);
		}
		return view;
	}
	/**
	 * onCreateView must have run first, since the injected views are read here. Checked sends
	 * 通过审核, unchecked sends 拒绝, and UpdateName comes from the shared "Name" value.
	 */
	public void getAuditInfo(Map<String, Object> paramsMap){
		if (om_isLeard.isChecked()) {
			paramsMap.put("AuditStatus","通过审核");
		} else {
			paramsMap.put("AuditStatus","拒绝");
		}
		paramsMap.put("Remark", audit_context.getText().toString());
		paramsMap.put("UpdateName", SharedDataUtil.getSharedStringData(Utils.context, "Name"));
	}

}
