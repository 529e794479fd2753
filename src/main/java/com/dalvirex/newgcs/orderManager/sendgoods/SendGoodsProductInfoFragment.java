/*
 * Holds the product rows for one goods shipment and shows them in a list where each row's outgoing
 * quantity and serial number can be edited. Rows arrive one at a time through AddData, which
 * appends to the shared list and refreshes the adapter. The adapter always reads rows through
 * getList, so edits caught by a row's text watchers land directly in the bean at that position.
 * getProductDataWithMap later flattens the same list into numbered request parameters. The header
 * search button and each row's search icon both send their clicks to the hosting
 * SendGoodsActivity.
 */
package com.dalvirex.newgcs.orderManager.sendgoods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.Tools;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendGoodsProductInfoFragment extends Fragment{

	private View view;
	private ListView listView;
	private OrderProductInfoAdapter adapter;
	/**
	 * Shared by the adapter, the row watchers and getProductDataWithMap, and replaced wholesale by
	 * setList.
	 */
	private List<OrderProductBean> list = new ArrayList<OrderProductBean>();
	@ViewInject(R.id.o_temp_relative)
	private RelativeLayout o_temp_relative;
	
	@ViewInject(R.id.searchbutton)
	private ImageView searchbutton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment, container,
				false);
		ViewUtils.inject(this, view);
		if(o_temp_relative!=null){
			o_temp_relative.setVisibility(View.VISIBLE);
		}
		// The host activity must be a SendGoodsActivity, or this cast throws ClassCastException.
		searchbutton.setOnClickListener((SendGoodsActivity) getActivity());
		initView();
		return view;
	}
	/**
	 * 新增数据
	 */
	public void AddData(OrderProductBean data){
		// adapter is created only in initView, so rows can be added only after onCreateView has
		// run.
		list.add(data);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 初始化界面
	 */
	private void initView(){
		listView = (ListView) view.findViewById(R.id.listView);
		// Built on Utils.context rather than this fragment's own activity, so row views are
		// inflated with whatever context that holds.
		adapter= new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 获取产品数据
	 * @return
	 */
	public List<OrderProductBean> getList() {
		if(list==null){
			// The fresh empty list is returned without being stored, so rows added to it are not
			// kept.
			return new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>();
		}
		return list;
	}
	public void setList(List<OrderProductBean> list) {
		// Does not refresh the adapter, which reads through getList; the new list shows on the
		// next notifyDataSetChanged or redraw.
		this.list = list;
	}
	
	private SendGoodsActivity getSendGoodsActivity(){
		return (SendGoodsActivity) Utils.context;
	}
	
	class OrderProductInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public OrderProductInfoAdapter(Context context) {
			super();
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return getList().size();
		}

		@Override
		public Object getItem(int position) {
			return getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and the recycled convertView is not
			// reused.
			convertView = mInflater.inflate(R.layout.ordermanager_sendgoods_addproduct_fragment_item, null);
			OrderProductBean currbean = getList().get(position);
			if(convertView.getTag()!=null){
				currbean = (OrderProductBean) convertView.getTag();
			}
			TextView om_sendgoods_goods_Product_Name = (TextView) convertView.findViewById(R.id.om_sendgoods_goods_Product_Name);
			TextView om_sendgoods_goods_Product_NO = (TextView) convertView.findViewById(R.id.om_sendgoods_goods_Product_NO);
			Button om_sendgoods_goods_sn_number = (Button) convertView.findViewById(R.id.om_sendgoods_goods_sn_number);
			TextView om_sendgoods_goods_Qty = (TextView) convertView.findViewById(R.id.om_sendgoods_goods_Qty);
			TextView om_sendgoods_goods_OutQty = (TextView) convertView.findViewById(R.id.om_sendgoods_goods_OutQty);
			final EditText om_sendgoods_goods_number = (EditText) convertView.findViewById(R.id.om_sendgoods_goods_number);
			ImageView om_sendgoods_search = (ImageView) convertView.findViewById(R.id.om_sendgoods_search);
			
			om_sendgoods_goods_Product_Name.setText(currbean.getProduct_Name());
			om_sendgoods_goods_Product_NO.setText(currbean.getProduct_NO());
			om_sendgoods_goods_sn_number.setText(currbean.getSn_number());
			om_sendgoods_goods_Qty.setText(currbean.getQty());
			om_sendgoods_goods_OutQty.setText(currbean.getNeedQty());
			// Values are bound before the watchers are attached below, so these initial setText
			// calls do not write back into the bean.
			om_sendgoods_goods_number.setText(currbean.getNumber());
			// Captured per row as the ceiling that Tools.checkMax compares this row's entries
			// against.
			final String outqty = currbean.getNeedQty();
			om_sendgoods_goods_number.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Empty text clears the bean's number, so the field and the bean agree. The
					// setText("") below fires this watcher again with empty text, which clears the
					// number and ends there without looping.
					if(!s.toString().equals("")){
						// Text that passes checkMax is stored as typed; text that fails is wiped
						// from the field.
						if(Tools.checkMax(s.toString(), outqty)){
							getList().get(position).setNumber(s.toString());
						}else {
							om_sendgoods_goods_number.setText("");
						}
					}else {
						getList().get(position).setNumber("");
					}
				}
			});
			om_sendgoods_goods_sn_number.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Unlike the quantity field, clearing the serial keeps the bean's previous
					// serial number.
					if(!s.toString().equals("")){
						getList().get(position).setSn_number(s.toString());
					}
				}
			});
			//PASS A VIEW TYPE
			om_sendgoods_search.setTag(convertView);
			// The icon carries its row view as its tag, so the activity's click handler receives
			// that row view with the click. Utils.context must be a SendGoodsActivity here.
			om_sendgoods_search.setOnClickListener((SendGoodsActivity) Utils.context);

			// Only even positions are shaded: rows 0, 2 and 4 get the grey background, and odd
			// rows keep the layout's own.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(0xffededed);
			}
			convertView.setTag(currbean);
			return convertView;
		}

	}
	/**
	 * 获得发货产品信息
	 * @param paramsMap
	 * @param Order_ID
	 * @return
	 */
	public Map<String, Object> getProductDataWithMap(Map<String, Object> paramsMap,String Order_ID){
		// Fills the caller's map in place and returns it, with keys numbered from 1. With two rows
		// the map gets Count=2, then Product_ID_1 through Selling_price_1 and Product_ID_2 through
		// Selling_price_2. Delivery_ID is always "0", and any null field becomes an empty string.
		paramsMap.put("Count", getList().size());
		for (int i = 0; i < getList().size(); i++) {
			OrderProductBean bean = getList().get(i);
			int j = i+1;
			paramsMap.put("Delivery_ID_"+j, "0");
			paramsMap.put("Product_ID_"+j, bean.getProduct_ID()==null?"":bean.getProduct_ID());
			paramsMap.put("ProductName_"+j, bean.getProduct_Name()==null?"":bean.getProduct_Name());
			paramsMap.put("Serial_NO_"+j, bean.getSn_number()==null?"":bean.getSn_number());
			paramsMap.put("PartNo_"+j, bean.getProduct_NO()==null?"":bean.getProduct_NO());
			paramsMap.put("Qty_Amount_"+j, bean.getQty()==null?"":bean.getQty());
			// Out_Qty carries the number the user typed, while Qty_Amount carries the order's Qty.
			paramsMap.put("Out_Qty_"+j, bean.getNumber()==null?"":bean.getNumber());
			paramsMap.put("Price_"+j, bean.getQuotedPrice()==null?"":bean.getQuotedPrice());
			paramsMap.put("Selling_price_"+j, bean.getSellingPrice()==null?"":bean.getSellingPrice());
		}
		return paramsMap;
	}
	
}
