/*
 * Shows an order's products in an editable list and keeps that list in step with the server. When
 * the view is created, initView binds the adapter and initData fetches the first page of up to 20
 * products for the order ID from the IGetWorkInfo host. Row objects live in one list that the
 * adapter reads through getList, and both the server reload and AddData write into that same list.
 * Each row lets the user edit a quantity or delete the row. Deleting removes a row locally if it
 * has no tempPid; otherwise it sends a server delete and then reloads the list.
 */
package com.dalvirex.newgcs.orderManager.addOrder.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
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

public class EditOrderProductInfoFragment extends Fragment{
	private ListView listView;
	public EditOrderProductInfoFragment(){}
	private View view;
	private OrderProductInfoAdapter adapter;
	private IGetWorkInfo getWorkInfo;
	private ImageView searchbutton;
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
		initView();
		initData();
		return view;
	}
	 
	private void initData(){
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetOrderProduct");
		// setGetWorkInfo must be called before the view is created, because the order ID is read
		// here without a null check.
		paramsMap.put("Order_ID", getWorkInfo.getOrder_ID());
		paramsMap.put("PageSize", 20);
		paramsMap.put("PageNo", 1);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), 
				new BaseFragmentRequestCallBack(Utils.context){
					@Override
					public void onStart() {
						super.onStart();
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try{
							// The list is cleared and redrawn before the response is parsed, so a
							// bad response or a non-ok error leaves the list empty rather than
							// stale.
							getList().clear();
							adapter.notifyDataSetChanged();
							OrderProductResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderProductResultBean.class);
							if("ok".equals(baseBean.getError())){
								for(OrderProductResultBean.OrderProductRowsBean.OrderProductBean tempBean:baseBean.getResult().getRows()){
									// tempPid is set only on rows loaded from the server.
									// removeListItem uses it to choose a server delete over a
									// local removal.
									tempBean.setTempPid(tempBean.getId());
									// The adapter shows title and part_no, so the product name and
									// number are copied into those fields.
									tempBean.setTitle(tempBean.getProduct_Name());
									tempBean.setPart_no(tempBean.getProduct_NO());
									getList().add(tempBean);
								}
								adapter.notifyDataSetChanged();
							}else{
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						}catch(Exception e){
							LLog.e(Utils.context, e);
						}
					}
		});
		
	}
	/**
	 * Appends a row and redraws without contacting the server. Whether removeListItem later treats
	 * the row as local or server-backed depends on its tempPid.
	 */
	public void AddData(OrderProductBean currbean){
		getList().add(currbean);
		adapter.notifyDataSetChanged();
	}
	private void initView(){
		listView=(ListView) view.findViewById(R.id.listView);
		searchbutton=(ImageView) view.findViewById(R.id.searchbutton);
		// The hosting context must be an EditActivity, or this cast throws when the view is built.
		// Search clicks are handled by that activity.
		searchbutton.setOnClickListener((EditActivity)Utils.context);
		RelativeLayout o_temp_relative=(RelativeLayout) view.findViewById(R.id.o_temp_relative);
		// The layout may not contain this view, so it is made visible only when it is found.
		if(o_temp_relative!=null){
			o_temp_relative.setVisibility(View.VISIBLE);
		}
		adapter=new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private List<OrderProductBean> list=new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>();

	/**
	 * A row with a null or empty tempPid is dropped at once. Any other row is deleted on the
	 * server first, and the list changes only after an ok reply.
	 */
	private void removeListItem(int position){
		if(getList().get(position).getTempPid()==null||"".equals(getList().get(position).getTempPid())){
			getList().remove(position);
			adapter.notifyDataSetChanged();
		}else{
			OrderProductBean bean=getList().get(position);
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("Command", "DeleteOrderProduct");
			paramsMap.put("id", bean.getId());
			XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap), 
					new BaseFragmentRequestCallBack(Utils.context){
						@Override
						public void onStart() {
							super.onStart();
						}
						
						@Override
						public void onFailure(HttpException e, String msg) {
							super.onFailure(e, msg);
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							try{
								BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
								if("ok".equals(baseBean.getError())){
									ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
									// The list is rebuilt from a fresh fetch instead of removing
									// the one row. The rows become new objects, so quantities
									// typed into the old row objects are not kept.
									initData();
								}else{
									ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
								}
							}catch(Exception e){
								LLog.e(Utils.context, e);
							}
						}
			});
			
		}
	}
	
	/**
	 * If setList(null) was called, each call returns a new empty list, and anything added to it is
	 * lost.
	 */
	public List<OrderProductBean> getList(){
		return list==null?new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>():list;
	}
	public void setList(List<OrderProductBean> list){
		this.list=list;
	}
	public List<OrderProductBean> getListData(){
		return list==null?new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>():list;
	}
	/**
	 * Every count, item and row view is read through getList on each call, so changes to the list
	 * show after notifyDataSetChanged.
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
		public Object getItem(int position) {
			return getList().get(position);

		}

		@Override
		public long getItemId(int position) {
			// The item ID is just the row position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call instead of reusing convertView, so each row
			// gets its own fresh listeners.
			View view=mInflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment_item, null);
			OrderProductBean currbean=getList().get(position);
			if(view.getTag()!=null){
				currbean=(OrderProductBean)view.getTag();
			}
			TextView o_m_Product_Name=(TextView)view.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO=(TextView)view.findViewById(R.id.o_m_Product_NO);
			final EditText o_m_number=(EditText)view.findViewById(R.id.o_m_number);
			ImageView o_m_delete=(ImageView)view.findViewById(R.id.o_m_delete);
			o_m_Product_Name.setText(currbean.getTitle());
			o_m_Product_NO.setText(currbean.getPart_no());
			// An empty NeedQty shows "0" but leaves Number untouched. Otherwise Number is seeded
			// once from NeedQty (a typed quantity survives a redraw), and the value shown is the
			// value kept.
			if(currbean.getNeedQty()==null||"".equals(currbean.getNeedQty())){
				o_m_number.setText("0");
			}else{
				if("".equals(currbean.getNumber())){
					currbean.setNumber(currbean.getNeedQty());
				}
				o_m_number.setText(currbean.getNumber());
			}
			// Writes typed text back into the row at this position. Empty text is ignored, so
			// clearing a box that held "5" keeps Number at "5".
			o_m_number.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(!s.toString().equals("")){
					getList().get(position).setNumber(s.toString());
					}
				}
			});
			// The click passes the position captured when the row was drawn.
			o_m_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					removeListItem(position);
				}
			});
			// Only even rows (0, 2, 4…) get the grey background, which gives alternating stripes.
			if(position%2==0){
				view.setBackgroundColor(0XFFEDEDED);
			}
			view.setTag(currbean);
			return view;
		}
	}

}
