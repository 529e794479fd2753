/*
 * Shows the order linked to a dispatch work order: a header of order fields plus two lists, one of
 * requested products and one of parts to bring back. On the first view creation, if the host's
 * dispatch id is non-empty, it starts the header request and the product request. When the header
 * answer arrives, initView fills the header and only then requests the back list. Each successful
 * list callback appends its rows to the shared list field and notifies its adapter. The adapters
 * read those lists through null-guarding getters and inflate a fresh row view for each position.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchBaseOrderResultBean;
import com.dalvirex.newgcs.bean.DispatchBaseOrderResultBean.DispatchBaseOrderBean;
import com.dalvirex.newgcs.bean.DispatchBaseOrder_BackResultBean;
import com.dalvirex.newgcs.bean.DispatchBaseOrder_BackResultBean.DispatchBaseOrder_BackBean;
import com.dalvirex.newgcs.bean.DispatchBaseOrder_ProductResultBean;
import com.dalvirex.newgcs.bean.DispatchBaseOrder_ProductResultBean.DispatchBaseOrder_ProductRowBean.DispatchBaseOrder_ProductBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ListViewMeasure;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoFragment extends Fragment {

	/**
	 * Kept across onCreateView calls, so the requests run only on the first creation of this
	 * fragment's view.
	 */
	private View view;
	@ViewInject(R.id.d_d_order_Dispatch_ID)//工程单编号
	private TextView d_d_order_Dispatch_ID;
	@ViewInject(R.id.tv_chanpinmingcheng)//产品名称
	private TextView tv_chanpinmingcheng;
	@ViewInject(R.id.tv_chanpinxuliehao)//产品序列号
	private TextView tv_chanpinxuliehao;
	@ViewInject(R.id.tv_chanopinhuohao)//产品货号
	private TextView tv_chanopinhuohao;
	@ViewInject(R.id.tv_yiyuanmingcheng)//医院名称（送往地）
	private TextView tv_yiyuanmingcheng;
	@ViewInject(R.id.tv_huanhuoshijian)//换货时间
	private TextView tv_huanhuoshijian;
	@ViewInject(R.id.tv_haohuanshuliang)//好品返还数量
	private TextView tv_haohuanshuliang;
	@ViewInject(R.id.tv_huaihuanshuliang)//坏品回收数量
	private TextView tv_huaihuanshuliang;
	@ViewInject(R.id.d_d_order_Dealer_Name)//经销商
	private TextView d_d_order_Dealer_Name;
	@ViewInject(R.id.d_d_order_Staff_Name)//员工
	private TextView d_d_order_Staff_Name;
	@ViewInject(R.id.d_d_order_Order_Type)//业务类型
	private TextView d_d_order_Order_Type;
	@ViewInject(R.id.d_d_order_Order_Date)//订单日期
	private TextView d_d_order_Order_Date;
	@ViewInject(R.id.d_d_order_Order_ID)//订单编号
	private TextView d_d_order_Order_ID;
	@ViewInject(R.id.d_d_order_Hospital_Cname)//医院名称
	private TextView d_d_order_Hospital_Cname;
	@ViewInject(R.id.d_d_order_Need_Date)//货物送达日期（客户要求）
	private TextView d_d_order_Need_Date;
	@ViewInject(R.id.d_d_order_Remark)//订单说明
	private TextView d_d_order_Remark;
	@ViewInject(R.id.d_d_order_OrderNumber)//订单号
	private TextView d_d_order_OrderNumber;
	@ViewInject(R.id.d_d_order_VenderName)//供货商
	private TextView d_d_order_VenderName;
	@ViewInject(R.id.d_d_order_VenderDevDate)//供货日期
	private TextView d_d_order_VenderDevDate;
	@ViewInject(R.id.d_d_order_Contact_Person)//收货单位联系人
	private TextView d_d_order_Contact_Person;
	@ViewInject(R.id.d_d_order_Contact_Tel)//收货联系电话
	private TextView d_d_order_Contact_Tel;
	@ViewInject(R.id.d_d_order_Contact_Address)//收货地址
	private TextView d_d_order_Contact_Address;
	@ViewInject(R.id.d_d_order_proListView)//申请备件
	private ListViewMeasure d_d_order_proListView;
	@ViewInject(R.id.d_d_order_backListView)//待背回备件
	private ListViewMeasure d_d_order_backListView;
	/**
	 * Set only when the dispatch id is present. Both adapters use it in getView, and they are
	 * attached only in that same case.
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Host data source. It must be set before the view is first created, since onCreateView and
	 * each request read it without a null check.
	 */
	private IGetWorkInfo getWorkInfo;
	
	private ProductAdapter productAdapter=new ProductAdapter();
	private BackAdapter backAdapter = new BackAdapter();
	
	/**
	 * Filled by the request callbacks with addAll and never cleared. The adapters read these lists
	 * through getProductList and getBackList.
	 */
	private List<DispatchBaseOrder_ProductBean> productList = new ArrayList<>();
	private List<DispatchBaseOrder_BackBean> backList = new ArrayList<>();
	
	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On reuse, detaching the cached view from its old parent lets it be attached again, and
		// the data is not reloaded.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			view = inflater.inflate(R.layout.dispatchwork_fragment_orderinfo, container,
					false);
			ViewUtils.inject(this, view);  
			
			// A null or empty dispatch id skips every request and leaves both list views without
			// adapters, so the header stays blank and no rows show.
			if (getWorkInfo.getDispatch_id() !=null && !"".equals(getWorkInfo.getDispatch_id())) {
				mInflater = LayoutInflater.from(getActivity());
				// The requests are asynchronous. initData fills the header and then requests the
				// back list; rows appear later, when the callbacks append them.
				initData();
				// Product rows are keyed by the host's order id, not the dispatch id. This request
				// starts right after initData's without waiting for it.
				initProductList();
				d_d_order_proListView.setAdapter(productAdapter);
				productAdapter.notifyDataSetChanged();
				
				d_d_order_backListView.setAdapter(backAdapter);
				backAdapter.notifyDataSetChanged();
			}
		}
		return view;
	}
	
	/**
	 * Requests the order header for the host's dispatch id. On success it hands the first result
	 * to initView, which in turn starts the back-list request.
	 */
	private void initData(){
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetOrderInfo");
		paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
		
		// The request goes through the shared XHttpUtils instance with a
		// BaseFragmentRequestCallBack tied to the current activity. The overridden onStart and
		// onFailure only defer to that base class.
		XHttpUtils.getInstance().doHttpGet(
		Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
			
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
				// A parse failure or any runtime exception in this block is caught and logged, so
				// a bad reply leaves the header blank rather than crashing.
				try {   
					DispatchBaseOrderResultBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, DispatchBaseOrderResultBean.class);
					// Only an error field of exactly ok counts as success. Any other value,
					// including null, shows the server message as a toast.
					if ("ok".equals(basebean.getError())) {
						// Only the first result is used. A null or empty result leaves the header
						// blank, and because initBackList is called from initView, the back list
						// is then never requested.
						if (basebean.getResult() != null && basebean.getResult().size() > 0) {
							initView(basebean.getResult().get(0));
						}
					} else {
						ToastUtils.showToastInThread(getActivity(), basebean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getActivity(), e);
				}
			}
		});
	}
	
	/**
	 * Copies the header fields into their TextViews, then requests the back list, so that request
	 * happens only after a usable header arrives.
	 */
	private void initView(DispatchBaseOrderBean bean){
		d_d_order_Dispatch_ID.setText(bean.getDispatch_ID());
		tv_chanpinmingcheng.setText(bean.getProductName());
		tv_chanpinxuliehao.setText(bean.getSerialNO());
		tv_chanopinhuohao.setText(bean.getPartNo());
		tv_yiyuanmingcheng.setText(bean.getHospital_Cname());
		tv_huanhuoshijian.setText(bean.getReturnDate());
		tv_haohuanshuliang.setText(bean.getGood_Return_Qty());
		tv_huaihuanshuliang.setText(bean.getBad_Return_Qty());
		d_d_order_Dealer_Name.setText(bean.getDealer_Name());
		d_d_order_Staff_Name.setText(bean.getStaff_Name());
		d_d_order_Order_Type.setText(bean.getOrder_Type());
		d_d_order_Order_Date.setText(bean.getOrder_Date());
		d_d_order_Order_ID.setText(bean.getOrder_ID());
		d_d_order_Hospital_Cname.setText(bean.getHospital_Cname());
		d_d_order_Need_Date.setText(bean.getNeed_Date());
		d_d_order_Remark.setText(bean.getRemark());
		d_d_order_OrderNumber.setText(bean.getOrderNumber());
		d_d_order_VenderName.setText(bean.getVenderName());
		d_d_order_VenderDevDate.setText(bean.getVenderDevDate());
		d_d_order_Contact_Person.setText(bean.getContact_Person());
		d_d_order_Contact_Tel.setText(bean.getContact_Tel());
		d_d_order_Contact_Address.setText(bean.getContact_Address());
		initBackList();
	}
	
	/**
	 * Sends the GetOrderInfo command with the host's dispatch id and parses the reply's result as
	 * a list of back-item beans.
	 */
	private void initBackList(){
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetOrderInfo");
		paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
		
		XHttpUtils.getInstance().doHttpGet(
		Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
			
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
					DispatchBaseOrder_BackResultBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, DispatchBaseOrder_BackResultBean.class);
					if ("ok".equals(basebean.getError())) {
						// Rows are appended, not replaced. A null result makes addAll throw, and
						// the catch below logs it.
						backList.addAll(basebean.getResult());
						backAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(getActivity(), basebean.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(getActivity(), e);
				}
			}
		});	
	}

	/**
	 * Asks for page 1 with a page size of 1000, so at most the first 1000 product rows of the
	 * order are fetched in one call.
	 */
	private void initProductList(){
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetOrderProduct");
		paramsMap.put("Order_ID", getWorkInfo.getOrder_ID());
		paramsMap.put("PageNo", 1);
		paramsMap.put("PageSize", 1000);
		HttpUtils http = new HttpUtils();
		http.configTimeout(2000);
		
		XHttpUtils.getInstance().doHttpGet(
		Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
			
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
					DispatchBaseOrder_ProductResultBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, DispatchBaseOrder_ProductResultBean.class);
					if ("ok".equals(basebean.getError())) {
						// The product reply nests its rows one level deeper than the back-list
						// reply, under result.rows. A null result or a null rows list throws and
						// is logged below.
						List<DispatchBaseOrder_ProductBean> rows = basebean.getResult().getRows();
						productList.addAll(rows);
						productAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(getActivity(), basebean.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(getActivity(), e);
				}
			}
		});	
	}
	
	public List<DispatchBaseOrder_ProductBean> getProductList() {
		// Falls back to a new empty list when setProductList was given null, so the adapter
		// reports zero rows instead of throwing.
		return productList == null ? new ArrayList<>() : productList;
	}

	/**
	 * Replaces the list the adapter reads. A later product callback appends to whichever list is
	 * set at that time.
	 */
	public void setProductList(List<DispatchBaseOrder_ProductBean> productList) {
		this.productList = productList;
	}

	public List<DispatchBaseOrder_BackBean> getBackList() {
		// Applies the same null fallback as getProductList, for the back-item adapter.
		return backList == null ? new ArrayList<>() : backList;
	}

	public void setBackList(List<DispatchBaseOrder_BackBean> backList) {
		this.backList = backList;
	}

	/**
	 * Shows one requested product per row from getProductList, using each row's position as its
	 * item id.
	 */
	class ProductAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return getProductList().size();
		}

		@Override
		public Object getItem(int position) {
			return getProductList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call inflates a fresh row. As a result, no
			// background color carries over from a recycled row.
			View view = mInflater.inflate(R.layout.dispatchwork_fragment_orderinfo_product_item, null);
			TextView d_d_order_pro_Order_ID = (TextView)view.findViewById(R.id.d_d_order_pro_Order_ID);
			TextView d_d_order_pro_Product_NO = (TextView) view.findViewById(R.id.d_d_order_pro_Product_NO);
			TextView d_d_order_pro_Product_Name = (TextView) view.findViewById(R.id.d_d_order_pro_Product_Name);
			TextView d_d_order_pro_Qty = (TextView)view.findViewById(R.id.d_d_order_pro_Qty);
			DispatchBaseOrder_ProductBean currbean = getProductList().get(position);
			d_d_order_pro_Order_ID.setText(currbean.getOrder_ID());
			d_d_order_pro_Product_NO.setText(currbean.getProduct_NO());
			d_d_order_pro_Product_Name.setText(currbean.getProduct_Name());
			d_d_order_pro_Qty.setText(currbean.getQty());
			// Even positions get a light grey background and odd ones keep the layout default; for
			// example, rows 0, 2 and 4 are grey while rows 1 and 3 are not.
			if (position % 2 == 0) {
				view.setBackgroundColor(0xffEDEDED);
			}
			return view; 
		}
		
	}

	/**
	 * Shows one back item per row from getBackList, using the back-item layout, whose field ids
	 * reuse the header's id names inside that row layout.
	 */
	class BackAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return getBackList().size();
		}

		@Override
		public Object getItem(int position) {
			return getBackList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position, and each view is looked up by id within
			// that row. The lookups therefore find the row's own views, not the header views that
			// share the same ids.
			View view = mInflater.inflate(R.layout.dispatchwork_fragment_orderinfo_back_item, null);
			TextView d_d_order_Dispatch_ID = (TextView)view.findViewById(R.id.d_d_order_Dispatch_ID);
			TextView tv_chanpinmingcheng = (TextView)view.findViewById(R.id.tv_chanpinmingcheng);
			TextView tv_chanpinxuliehao = (TextView)view.findViewById(R.id.tv_chanpinxuliehao);
			TextView tv_chanopinhuohao = (TextView)view.findViewById(R.id.tv_chanopinhuohao);
			TextView tv_yiyuanmingcheng = (TextView)view.findViewById(R.id.tv_yiyuanmingcheng);
			TextView tv_huanhuoshijian = (TextView)view.findViewById(R.id.tv_huanhuoshijian);
			TextView tv_haohuanshuliang = (TextView)view.findViewById(R.id.tv_haohuanshuliang);
			TextView tv_huaihuanshuliang = (TextView)view.findViewById(R.id.tv_huaihuanshuliang);
			DispatchBaseOrder_BackBean currbean = getBackList().get(position);
			d_d_order_Dispatch_ID.setText(currbean.getDispatch_ID());
			tv_chanpinmingcheng.setText(currbean.getProductName());
			tv_chanpinxuliehao.setText(currbean.getSerialNO());
			tv_chanopinhuohao.setText(currbean.getPartNo());
			tv_yiyuanmingcheng.setText(currbean.getHospital_Cname());
			tv_huanhuoshijian.setText(currbean.getReturnDate());
			tv_haohuanshuliang.setText(currbean.getGood_Return_Qty());
			tv_huaihuanshuliang.setText(currbean.getBad_Return_Qty());
			return view;
			
		}
		
	}
}
