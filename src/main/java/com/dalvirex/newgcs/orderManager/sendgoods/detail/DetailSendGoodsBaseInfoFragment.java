/*
 * Fetches the header of one delivery note from the server and fills the read-only base-info page
 * with it. onCreateView starts the request with the ID from the host's IGetWorkInfo and shows the
 * host's order and dispatch IDs in the meantime. When the reply is "ok", initView writes every
 * field and then asks the sibling product fragment to load the products for the returned record's
 * ID. setGetWorkInfo must be called before the view is created, since onCreateView reads through
 * it.
 */
package com.dalvirex.newgcs.orderManager.sendgoods.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.sendgoods.OrderEditResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderEditResultBean.OrderEditBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailSendGoodsBaseInfoFragment extends Fragment implements OnClickListener{

	private View view;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	@ViewInject(R.id.om_sendgoods_Dispatch_ID)
	private TextView om_sendgoods_Dispatch_ID;
	@ViewInject(R.id.o_add_Order_ID)
	private TextView o_add_Order_ID;
	@ViewInject(R.id.om_sendgoods_Contact_Person)
	private TextView om_sendgoods_Contact_Person;
	@ViewInject(R.id.om_sendgoods_Contact_Tel)
	private TextView om_sendgoods_Contact_Tel;
	@ViewInject(R.id.om_sendgoods_Contact_Address)
	private TextView om_sendgoods_Contact_Address;
	@ViewInject(R.id.om_sendgoods_Leader)
	private TextView om_sendgoods_Leader;
	@ViewInject(R.id.om_sendgoods_Remark)
	private TextView om_sendgoods_Remark;
	@ViewInject(R.id.om_sendgoods_Out_Date)
	private TextView om_sendgoods_Out_Date;
	@ViewInject(R.id.om_sendgoods_storage)
	private TextView om_sendgoods_storage;
	@ViewInject(R.id.om_sendgoods_com)
	private TextView om_sendgoods_com;
	@ViewInject(R.id.om_expresscode)
	private TextView om_expresscode;
	@ViewInject(R.id.om_express)
	private TextView om_express;
	
	private IGetWorkInfo iGetWorkInfo;
	
	
	public IGetWorkInfo getGetWorkInfo() {
		return iGetWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo iGetWorkInfo) {
		this.iGetWorkInfo = iGetWorkInfo;
	}
	
	public DetailSendGoodsBaseInfoFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ordermanager_detailsendgoods_addbaseinfo_fragment, container, false);
		ViewUtils.inject(this, view);
		initOrderId();
		// The request is asynchronous, so these two IDs appear first; the dispatch ID is
		// overwritten by the server's value when the reply arrives.
		o_add_Order_ID.setText(iGetWorkInfo.getOrder_ID());
		om_sendgoods_Dispatch_ID.setText(iGetWorkInfo.getDispatch_id());
		return view;
	}

	private void initView(OrderEditBean orderIdBean) {
		om_sendgoods_Dispatch_ID.setText(orderIdBean.getDispatch_ID());
		om_sendgoods_Contact_Person.setText(orderIdBean.getContact_Person());
		om_sendgoods_Contact_Tel.setText(orderIdBean.getPhone());
		om_sendgoods_Contact_Address.setText(orderIdBean.getAddress());
		om_sendgoods_Out_Date.setText(orderIdBean.getOut_Date());
		om_sendgoods_com.setText(orderIdBean.getCompanyName());
		om_sendgoods_storage.setText(orderIdBean.getStorage_Name());
		om_sendgoods_Contact_Person.setText(orderIdBean.getContact_Person());
		om_sendgoods_Contact_Tel.setText(orderIdBean.getPhone());
		om_sendgoods_Contact_Address.setText(orderIdBean.getAddress());
		om_sendgoods_Leader.setText(orderIdBean.getLeaderRealName());
		om_sendgoods_Remark.setText(orderIdBean.getRemark());
		om_express.setText(orderIdBean.getCourierCompany());
		om_expresscode.setText(orderIdBean.getExpressNo());
		// Needs the fragment to be attached to a DetailSendGoodsActivity whose product fragment exists.
		// Products are loaded only after the header succeeds.
		getEditSendGoodsActivity().getDetailSendGoodsProductInfoFragment().initProductData(orderIdBean.getID());
	}
	/**
	 * Holds the last header record received, or an empty bean when the reply had no rows, and
	 * stays null until the first "ok" reply.
	 */
	public OrderEditBean orderIdBean;
	private void initOrderId(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "OrderDeliveryNoteInformation");
		// The host's getDispID value identifies which delivery note to read.
		paramsMap.put("ID",iGetWorkInfo.getDispID());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap), new BaseFragmentRequestCallBack(Utils.context) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// Any parse error, or any exception thrown while filling the views, is caught
					// below and only logged, so the page stays as it was.
					OrderEditResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderEditResultBean.class);
					if("ok".equals(baseBean.getError())){
						List<OrderEditBean> rows = baseBean.getResult();
						// Only the first row is used. A missing or empty result still fills the
						// page, with an empty bean, and still triggers the product load.
						if(rows!=null&&rows.size()>0){
							orderIdBean =  rows.get(0);
						}else {
							orderIdBean = new OrderEditBean();
						}
						initView(orderIdBean);
					}else {
						// An error reported by the server shows only its message as a toast, and
						// nothing on the page changes.
						ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	private DetailSendGoodsActivity getEditSendGoodsActivity(){
		// Assumes the host is a DetailSendGoodsActivity; getActivity returns null while the
		// fragment is detached.
		return (DetailSendGoodsActivity) getActivity();
	}
	
}
