/*
 * Fetches the products of one goods return from the server and shows them in a list. onCreateView
 * inflates the layout and calls initView, which binds an adapter that reads rows through getList.
 * initData takes a return number and sends a GET with the GetDispOrderRetrunProduct command. It
 * parses the reply with Gson, appends the rows to that same list and tells the adapter to redraw,
 * so it relies on the adapter created in onCreateView.
 */
package com.dalvirex.newgcs.orderManager.returnGoods.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditProductResultBean;
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean;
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

public class DetailReturnGoodsProductInfoFragment extends Fragment{
	private ListView listView;
	private ImageView searchbutton;
	private View view;
	private OrderProductInfoAdapter adapter;
	/**
	 * Work-info source supplied by the host through setGetWorkInfo; the code here only stores and
	 * returns it.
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
		// The layout is inflated with attach set to false because the fragment returns the view
		// and the framework adds it to the container itself.
		view = inflater.inflate(R.layout.ordermanager_returngodds_productlist_fragment,container,false);
		initView();
		return view;
	}
	private void initView() {
		listView = (ListView) view.findViewById(R.id.listView);
		searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
		// The adapter reads rows through getList on every call, so after setList swaps the list, a
		// notify shows the new rows.
		adapter = new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	void initData(String ReturnNO){
		// A null return number sends no request and leaves the list unchanged.
		if(ReturnNO==null)return;
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command","GetDispOrderRetrunProduct");
		paramsMap.put("ReturnNO",ReturnNO);
		// The command and return number become query parameters of a GET request to
		// OrderManage.ashx.
		String baseUrl  = Urls.getNewUrl("OrderManage.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(baseUrl, new BaseFragmentRequestCallBack(Utils.context) {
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
				try {
					ReturnGoodsEditProductResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, ReturnGoodsEditProductResultBean.class);
					// Only an error field equal to "ok" counts as success; any other value shows
					// the server's message as a toast and leaves the list alone.
					if("ok".equals(baseBean.getError())){
						//执行操作
						if(baseBean.getResult()!=null && baseBean.getResult()!=null){
							// Rows are appended to whatever the list already holds, since nothing
							// here clears it first.
							getList().addAll(baseBean.getResult());
						}
						adapter.notifyDataSetChanged();
					}else{
						//数据出错
						ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
					}
				} catch (Exception e) {
					// Parse errors and any exception thrown while updating the list are logged,
					// and the user sees nothing.
					LLog.e(Utils.context, e);
				}
			}
		});		
	}
	
	/**
	 * Backing list shared by initData, which fills it, and the adapter, which draws it; setList
	 * can replace it.
	 */
	private List<ReturnGoodsEditProductBean> list = new ArrayList<ReturnGoodsEditProductBean>();
	public List<ReturnGoodsEditProductBean> getList() {
		return list;
	}
	public void setList(List<ReturnGoodsEditProductBean> list) {
		this.list = list;
	}
	class OrderProductInfoAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater mInflater;
		public OrderProductInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is not reused.
			View view = mInflater.inflate(R.layout.ordermanager_detail_returngoods_addproduct_fragment_item, null);
			ReturnGoodsEditProductBean currbean = getList().get(position);
			if(view.getTag()!=null){
				currbean = (ReturnGoodsEditProductBean) view.getTag();
			}
			TextView om_backgoods_ProductName = (TextView) view.findViewById(R.id.om_backgoods_ProductName);
			TextView om_backgoods_PartNO = (TextView) view.findViewById(R.id.om_backgoods_PartNO);
			EditText om_backgoods_SerialNO = (EditText) view.findViewById(R.id.om_backgoods_SerialNO);
			EditText om_backgoods_xinghao = (EditText) view.findViewById(R.id.om_backgoods_xinghao);
			EditText om_backgoods_Good_Return_Qty = (EditText) view.findViewById(R.id.om_backgoods_Good_Return_Qty);
			EditText om_backgoods_Bad_Return_Qty = (EditText) view.findViewById(R.id.om_backgoods_Bad_Return_Qty);
			
			om_backgoods_ProductName.setText(currbean.getProduct_Name());
			om_backgoods_PartNO.setText(currbean.getProduct_NO());//产品编号
			om_backgoods_SerialNO.setText(currbean.getSerialNO());
			om_backgoods_xinghao.setText(currbean.getModelNO());
			om_backgoods_Good_Return_Qty.setText(currbean.getGood_Return_Qty());
			om_backgoods_Bad_Return_Qty.setText(currbean.getBad_Return_Qty());
			// Even positions (0, 2, 4, …) get a light gray background, while odd rows keep the
			// layout's own background, so the rows alternate.
			if(position%2==0){
				view.setBackgroundColor(0xffededed);
			}
			// The bound bean is kept as the row view's tag.
			view.setTag(currbean);
			return view;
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
			// The row's position doubles as its id, so an id follows the position rather than the
			// product when the list changes.
			return position;
		}
	}
}
