/*
 * Shows an order's header fields read-only. When the view is created, the annotated views are
 * injected, the IsOrder switch is disabled, and a GetOrderInfo GET request is sent with the ids
 * from the host's IGetWorkInfo. On success the JSON is parsed with Gson and the first result row's
 * fields are copied into the views. A reply whose error is not "ok" shows the server message as a
 * toast, and any parse or access failure is logged. setGetWorkInfo must be called before the view
 * is created, because the request reads the ids immediately.
 */
package com.dalvirex.newgcs.orderManager.addOrder.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchBaseOrderResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ui.SwitchButton;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class DetailOrderBaseInfoFragment extends Fragment{
	private View view;
	private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	/**
	 * The ViewInject fields are filled only by ViewUtils.inject in onCreateView and are null
	 * before that.
	 */
	@ViewInject(R.id.o_add_Hospital_Cname)
	private TextView o_add_Hospital_Cname;
	@ViewInject(R.id.o_add_Order_ID)
	private TextView o_add_Order_ID;
	@ViewInject(R.id.o_add_Order_Type)
	private TextView o_add_Order_Type;
	@ViewInject(R.id.o_add_Dealer_Name)
	private TextView o_add_Dealer_Name;
	@ViewInject(R.id.o_add_Staff_Name)
	private TextView o_add_Staff_Name;
	@ViewInject(R.id.o_add_Order_Date)
	private TextView o_add_Order_Date;
	@ViewInject(R.id.o_add_Need_Date)
	private TextView o_add_Need_Date;
	@ViewInject(R.id.o_add_VenderDevDate)
	private TextView o_add_VenderDevDate;
	@ViewInject(R.id.o_add_Contact_Person)
	private TextView o_add_Contact_Person;
	@ViewInject(R.id.o_add_Contact_Tel)
	private TextView o_add_Contact_Tel;
	@ViewInject(R.id.o_add_Contact_Address)
	private TextView o_add_Contact_Address;
	@ViewInject(R.id.o_add_VenderName)
	private TextView o_add_VenderName;
	@ViewInject(R.id.o_add_OrderNumber)
	private TextView o_add_OrderNumber;
	@ViewInject(R.id.o_add_Remark)
	private TextView o_add_Remark;
	@ViewInject(R.id.o_add_productName)
	private TextView o_add_productName;
	@ViewInject(R.id.o_add_IsOrder)
	private SwitchButton o_add_IsOrder;
	
	
	
	/**
	 * Supplies Dispatch_id and Order_ID for the request; the hosting activity sets it.
	 */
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
		view=inflater.inflate(R.layout.ordermanager_detailorder_addbaseinfo_fragment, container,false);
		// Injection must come before the setEnabled call below and before any callback touches the
		// views.
		ViewUtils.inject(this,view);
		// Disabled so the switch only displays the server's IsOrder flag and cannot be toggled.
		o_add_IsOrder.setEnabled(false);
		initView();
		return view;
	}
	private void initView() {
		initOrderInfo();
	}
	private void initOrderInfo(){
		Map<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("Command", "GetOrderInfo");
		// A null getWorkInfo throws here, which aborts view creation.
		paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
		paramsMap.put("Order_ID", getWorkInfo.getOrder_ID());
		// The first page with a page size of 1 asks for a single order row.
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", 1);
	
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					DispatchBaseOrderResultBean basebean = Tools.getInstance().getGson()
							.fromJson(responseInfo.result, DispatchBaseOrderResultBean.class);
					// Only the exact string "ok" counts as success; any other value, including
					// null, leads to the toast branch.
					if ("ok".equals(basebean.getError())) {
						DispatchBaseOrderResultBean.DispatchBaseOrderBean currOrderBean=null;
						// A null or empty result leaves every view as inflated and shows no toast.
						if(basebean.getResult()!=null&&basebean.getResult().size()>0){
							// Only the first row is used, even if the server returns more.
							currOrderBean=basebean.getResult().get(0);
							o_add_Hospital_Cname.setText(currOrderBean.getHospital_Cname());
							o_add_Order_ID.setText(currOrderBean.getDispatch_ID());
							o_add_Order_Type.setText(currOrderBean.getOrder_Type());
							o_add_Dealer_Name.setText(currOrderBean.getDealer_Name());
							o_add_Staff_Name.setText(currOrderBean.getStaff_Name());
							o_add_Order_Date.setText(currOrderBean.getOrder_Date());
							o_add_Need_Date.setText(currOrderBean.getNeed_Date());
							o_add_VenderDevDate.setText(currOrderBean.getVenderDevDate());
							o_add_Contact_Person.setText(currOrderBean.getContact_Person());
							o_add_Contact_Tel.setText(currOrderBean.getContact_Tel());
							o_add_Contact_Address.setText(currOrderBean.getContact_Address());
							o_add_VenderName.setText(currOrderBean.getVenderName());
							o_add_OrderNumber.setText(currOrderBean.getOrderNumber());
							o_add_Remark.setText(currOrderBean.getRemark());
							o_add_productName.setText(currOrderBean.getProductName());
							// The switch is checked only when IsOrder is "1"; any other value
							// leaves its current state unchanged.
							if(currOrderBean.getIsOrder()!=null&&"1".equals(currOrderBean.getIsOrder())){
								o_add_IsOrder.setChecked(true);
							}
						}
					} else {
						ToastUtils.showToastInThread(Utils.context, basebean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}
			}
		});
	}
	
}
