/*
 * Lists one order's products read-only. onCreateView first builds the list view and its adapter,
 * then sends a GetOrderProduct request for the host's Order_ID, asking for page 1 with 20 rows.
 * The success callback clears the shared list and copies each row's id, name and product number
 * into TempPid, Title and Part_no. It then appends the rows and notifies the adapter, which reads
 * the same list through getList. initView must run before initData because the callback calls
 * adapter.notifyDataSetChanged.
 */
package com.dalvirex.newgcs.orderManager.addOrder.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailOrderProductInfoFragment extends Fragment{
	private View view;
	private ListView listView;
	private OrderProductInfoAdapter adapter;
	/**
	 * Must be set by the host before onCreateView, since initData reads Order_ID from it.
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
		view=inflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment, container,false);
		// The adapter has to exist before the request is sent, because the response callback
		// notifies it.
		initView();
		initData();
		return view;
	}
	private void initData(){
		Map<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("Command", "GetOrderProduct");
		// Only Order_ID identifies the order here; Dispatch_id is not sent.
		paramsMap.put("Order_ID", getWorkInfo.getOrder_ID());
		// Rows beyond the first 20 are never requested by this fragment.
		paramsMap.put("PageSize", 20);
		paramsMap.put("PageNo", 1);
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
					// The list is cleared before parsing, so a reply that fails or is not "ok"
					// still leaves the list empty.
					getList().clear();
					OrderProductResultBean baseBean = Tools.getInstance().getGson()
							.fromJson(responseInfo.result, OrderProductResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						//组装数据
						for(OrderProductResultBean.OrderProductRowsBean.OrderProductBean tempBean:baseBean.getResult().getRows()){
							//将临时流水号给加进去
							tempBean.setTempPid(tempBean.getId());
							// The adapter displays Title and Part_no, so these copies are what
							// each row shows; a null rows list throws and is logged below.
							tempBean.setTitle(tempBean.getProduct_Name());
							tempBean.setPart_no(tempBean.getProduct_NO());
							getList().add(tempBean);
						}
						// Runs only after every row has been appended, so the list view redraws
						// once per response.
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}
			}
		});
	}
	private void initView() {
		listView=(ListView) view.findViewById(R.id.listView);
		RelativeLayout o_temp_relative = (RelativeLayout) view.findViewById(R.id.o_temp_relative);
		if(o_temp_relative!=null){
			// The null check allows layouts that do not contain this view.
			o_temp_relative.setVisibility(View.GONE);
		}
		adapter=new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Reads through getList on every call, so it always reflects the fragment's current list.
	 */
	class OrderProductInfoAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		private Context context;
		public OrderProductInfoAdapter(Context context){
			this.context=context;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return getList().size();
		}
		
		@Override
		public Object getItem(int arg0) {
			return getList().get(arg0);
		}
		
		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final View view ;
			OrderProductResultBean.OrderProductRowsBean.OrderProductBean currbean;
			// A new row view is inflated on every call instead of reusing convertView.
			view=mInflater.inflate(R.layout.ordermanager_detailorder_addproduct_fragment_item, null);
			currbean=getList().get(position);
			if(view.getTag()!=null){
				currbean=(OrderProductResultBean.OrderProductRowsBean.OrderProductBean) view.getTag();
			}
			TextView o_m_Product_Name = (TextView) view.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO = (TextView) view.findViewById(R.id.o_m_Product_NO);
			TextView o_m_number = (TextView) view.findViewById(R.id.o_m_number);
			// The quantity field is display-only.
			o_m_number.setEnabled(false);
			o_m_Product_Name.setText(currbean.getTitle());
			o_m_Product_NO.setText(currbean.getPart_no());
			// A non-empty Qty is shown and also copied into Number; a null or empty Qty shows a
			// blank field.
			if(currbean.getQty()!=null&&!"".equals(currbean.getQty())){
				o_m_number.setText(currbean.getQty());
				currbean.setNumber(currbean.getQty());
			}else{
				o_m_number.setText("");
			}
			
			
			// Even positions (0, 2, 4, …) get a light grey background and odd ones keep the
			// layout's background, which gives striped rows.
			if(position%2==0){
				view.setBackgroundColor(Color.rgb(237, 237, 237));
			}
			// The bean is stored on the row view as its tag.
			view.setTag(currbean);
			return view;
		}
		
	}
	/**
	 * Shared by the response callback, which fills it, and the adapter, which reads it.
	 */
	private List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list=new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>();

	public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getList() {
		// Never returns null. If list is null, a new empty list is returned, and anything added to
		// it is discarded.
		return list==null?new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>():list;
	}

	public void setList(List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list) {
		// Accepts null, in which case getList and getListData fall back to an empty list.
		this.list = list;
	}
	public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getListData(){
		// Behaves the same as getList.
		return list==null?new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>():list;
	}

}
