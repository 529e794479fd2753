/*
 * Shows the basic details of one dispatch work order as read-only text. The host supplies an
 * IGetWorkInfo through setGetWorkInfo, and on the first onCreateView the layout is inflated, the
 * annotated views are bound, and initView copies each field of the host's detail bean into its
 * TextView. The view is built once and kept, so later onCreateView calls reuse it without
 * reloading data. The install section is shown or hidden according to the dispatch type.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BaseInfoFragment extends Fragment {

	/**
	 * The inflated layout is kept across onCreateView calls, so the fragment shows the same view
	 * and the same bound data when it is attached again.
	 */
	private View view;
	@ViewInject(R.id.d_d_OldDispatch_id)//旧工程单编号
	private TextView d_d_OldDispatch_id;
	@ViewInject(R.id.d_d_HESDispatch_Code)//工程单编号
	private TextView d_d_HESDispatch_Code;
	@ViewInject(R.id.d_d_dispatch_id)//派单工程单号
	private TextView d_d_dispatch_id;
	@ViewInject(R.id.d_d_HESDispatch_id)//工程单号
	private TextView d_d_HESDispatch_id;
	@ViewInject(R.id.d_d_Dispatch_Type)//派工单类型
	private TextView d_d_Dispatch_Type;
	@ViewInject(R.id.d_d_Call_ID)//呼叫中心单号
	private TextView d_d_Call_ID;
	@ViewInject(R.id.d_d_Original_Dispatch_no)//二级工程派单号-主单号
	private TextView d_d_Original_Dispatch_no;
	@ViewInject(R.id.d_d_ServiceType)//客户服务编号
	private TextView d_d_ServiceType;
	@ViewInject(R.id.d_d_hospital_Cname)//医院名称
	private TextView d_d_hospital_Cname;
	@ViewInject(R.id.d_d_keshi)//所属科室
	private TextView d_d_keshi;
	@ViewInject(R.id.d_d_Req_Person)//申请人
	private TextView d_d_Req_Person;
	@ViewInject(R.id.d_d_Req_mobile)//手机
	private TextView d_d_Req_mobile;
	@ViewInject(R.id.d_d_Req_Tel)//联系电话
	private TextView d_d_Req_Tel;
	@ViewInject(R.id.d_d_address)//医院地址
	private TextView d_d_address;
	@ViewInject(R.id.d_d_StaffName)//派单人
	private TextView d_d_StaffName;
	@ViewInject(R.id.d_d_CallTime)//申请时间
	private TextView d_d_CallTime;
	@ViewInject(R.id.d_d_CompanyName)//服务商名称
	private TextView d_d_CompanyName;
	@ViewInject(R.id.d_d_CompanyCode)//服务商编号
	private TextView d_d_CompanyCode;
	@ViewInject(R.id.d_d_BusinessType)//业务类型
	private TextView d_d_BusinessType;
	@ViewInject(R.id.d_d_BusinessTypeID)//业务编号
	private TextView d_d_BusinessTypeID;
	@ViewInject(R.id.d_d_TechnologySupportType)//技支单类型
	private TextView d_d_TechnologySupportType;
	@ViewInject(R.id.d_d_RepairRemark)//申请描述
	private TextView d_d_RepairRemark;
	@ViewInject(R.id.d_d_SurpportTypeCode)//技支单单号
	private TextView d_d_SurpportTypeCode;
	@ViewInject(R.id.paidanshijian)//派单时间
	private TextView paidanshijian;
	@ViewInject(R.id.shiyebu)//事业部
	private TextView shiyebu;
	
	@ViewInject(R.id.d_d_currCode)
	private TextView d_d_currCode;
	
	/**
	 * Data source set by the host. It must be set before the view is first created, because
	 * onCreateView reads the detail bean from it without a null check.
	 */
	private IGetWorkInfo getWorkInfo;
	
		//安装信息
	@ViewInject(R.id.d_d_installinfo)
	private LinearLayout d_d_installinfo;
	@ViewInject(R.id.d_d_install_Agentid)
	private TextView d_d_install_Agentid;
	@ViewInject(R.id.d_d_sell_Agentid)
	private TextView d_d_sell_Agentid;
	@ViewInject(R.id.d_d_repairTypeText)
	private TextView d_d_repairTypeText;
	@ViewInject(R.id.d_d_install_EngineerName)
	private TextView d_d_install_EngineerName;
	
	public DispatchWorkDetailBean dataBean;
	
	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On re-creation the cached view may still sit in its old container. Clearing that
		// parent's children detaches it so it can be returned and attached again, since a view can
		// have only one parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			view = inflater.inflate(R.layout.dispatchwork_fragment_baseinfo,
					container, false);
			// Fills the @ViewInject fields from the inflated layout. This must run before
			// initView, which writes into those fields.
			ViewUtils.inject(this, view);
			// 数据由宿主 activity 提供
			initView(getWorkInfo.getDatabean()); 
		}
		return view;
	}
	
	private void initView(DispatchWorkDetailBean currBean){
		d_d_OldDispatch_id.setText(currBean.getOldDispatch_id());
		d_d_HESDispatch_Code.setText(currBean.getCode());
		d_d_dispatch_id.setText(currBean.getDispatch_id());
		d_d_HESDispatch_id.setText(currBean.getHESDispatch_id());
		d_d_Dispatch_Type.setText(currBean.getDispatch_Type());
		d_d_Call_ID.setText(currBean.getCall_ID());
		d_d_Original_Dispatch_no.setText(currBean.getOriginal_Dispatch_no());
		d_d_ServiceType.setText(currBean.getServiceType());
		d_d_hospital_Cname.setText(currBean.getHospital_Cname());
		d_d_keshi.setText(currBean.getKeshi());
		d_d_Req_Person.setText(currBean.getReq_Person());
		d_d_Req_mobile.setText(currBean.getReq_mobile());
		d_d_Req_Tel.setText(currBean.getReq_Tel());
		d_d_address.setText(currBean.getAddress());
		d_d_StaffName.setText(currBean.getStaffName());
		d_d_CallTime.setText(currBean.getCallTime());
		d_d_CompanyName.setText(currBean.getCompanyName());
		d_d_CompanyCode.setText(currBean.getCompanyCode());
		d_d_BusinessType.setText(currBean.getBusinessType());
		d_d_BusinessTypeID.setText(currBean.getBusinessTypeID());
		d_d_TechnologySupportType.setText(currBean.getTechnologySupportType());
		d_d_RepairRemark.setText(currBean.getRepairRemark());
		d_d_SurpportTypeCode.setText(currBean.getSurpportTypeCode());
		paidanshijian.setText(currBean.getDispDate());
		shiyebu.setText(currBean.getBUName());
		
		//安装信息
		if("安装服务派工单".equals(currBean.getDispatch_Type())){
			d_d_installinfo.setVisibility(View.VISIBLE);
			d_d_repairTypeText.setText("安装类型：");
		}else{
			d_d_installinfo.setVisibility(View.GONE);
		}
		d_d_install_Agentid.setText(currBean.getInstall_Agentid());
		d_d_sell_Agentid.setText(currBean.getSell_Agentid());
		d_d_install_EngineerName.setText(currBean.getInstall_EngineerName());
		
		// d_d_currCode gets the same getCode value that d_d_HESDispatch_Code received above.
		d_d_currCode.setText(currBean.getCode());
	}
}
