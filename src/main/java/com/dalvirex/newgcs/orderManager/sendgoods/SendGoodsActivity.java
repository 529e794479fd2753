/*
 * Builds the order dispatch screen: a two-page ViewPager holding a base-info fragment and a
 * product-info fragment, switched by a radio group, plus a right-side sliding menu with a paged
 * XListView for picking items. The menu runs in one of two modes held in currType. Mode 1 lists
 * the order's products from DispatchManagerApp.ashx, and a pick is handed to the product fragment.
 * Mode 2 lists serial numbers from OrderManage.ashx for one part number, and a pick is written
 * into the product row that opened the menu (currView). Both modes share one result list and one
 * page counter, currIndex. Saving merges maps from both fragments and posts them.
 */
package com.dalvirex.newgcs.orderManager.sendgoods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.base.BaseFragmentRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderGoodsBySerialNoResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendGoodsActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView tv_common_title;
	private ImageView iv_common_back;
	private TextView submitAudit;
	private RadioGroup radio_group_main;
	private ViewPager mViewPager;
	/**
	 * Pager positions follow insertion order: 0 is the base-info fragment and 1 is the
	 * product-info fragment, which are the indexes the radio buttons select.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private SendGoodsBaseInfoFragment sendGoodsBaseInfoFragment;
	private SendGoodsProductInfoFragment sendGoodsProductInfoFragment;
	private LinearLayout o_add_save;

	private TextView menu_title;
	private TextView menu_title_querytitle;
	private EditText o_m_productName;
	private SlidingMenu menu = null;
	public XListView meunListView;
	private TextView menu_cancel;
	private Button saixuan;
	private MenuOrderProductInfoAdapter adapter;
	/**
	 * Shared by both menu modes. It holds OrderProductBean items in mode 1 and
	 * OrderGoodsBySerialNoBean items in mode 2. The adapter casts each item by currType, so the
	 * contents must always match the current mode.
	 */
	private List<Object> list = new ArrayList<Object>();
	/**
	 * The product row view whose serial button opened the menu. Its tag holds that row's
	 * OrderProductBean, which the serial pick updates.
	 */
	private View currView;
	public String ID;
	public String Order_ID;
	public String Dispatch_id;
	public String Delivery_ID;
	public String SerialNo;
	/**
	 * One-based page number for whichever menu query is active. A value of 1 makes a successful
	 * response replace the list instead of appending to it.
	 */
	public int currIndex = 1;
	/**
	 * Part number that filters the serial-number query. It is read from the product row when
	 * serial selection starts.
	 */
	public String PartNo = "";
	public String Product_Name = "";
	/**
	 * Menu mode: 1 means order products and 2 means serial numbers. It drives onLoad, the
	 * adapter's row binding and searchbutton's reuse check.
	 */
	private int currType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordermanager_sendgoods_activity);
		// When the activity is started without extras, the IDs stay null. The filter button and
		// initMenuProductData then refuse to query, because Order_ID is empty.
		if (getIntent().getExtras() != null) {
			ID = getIntent().getExtras().getString("ID");
			Order_ID = getIntent().getExtras().getString("Order_ID");
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
		}
		initView();
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu width is set to four fifths of the screen below. For example, with a 1080 px
		// width the menu is 1080 - 216 = 864 px wide.
		int ScreenWidth = dm.widthPixels;

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);

		// 滑动菜单相对于屏幕边缘超出的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 按照自己的需求，设置滑动菜单宽度
		menu.setBehindWidth(ScreenWidth - (ScreenWidth / 5));
		menu.setFadeDegree(1);	
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 设置滑动的菜单视图
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
		// These lookups go through the menu because its layout is only inflated by the setMenu
		// call just above.
		meunListView = (XListView) menu.findViewById(R.id.listView);
		adapter = new MenuOrderProductInfoAdapter(this);
		meunListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		meunListView.setRefreshTime(Tools.getDataTime());
		meunListView.setXListViewListener(this);
		meunListView.setPullLoadEnable(true);
		meunListView.setPullRefreshEnable(true);
		saixuan = (Button) menu.findViewById(R.id.saixuan);
		saixuan.setOnClickListener(this);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		menu_title = (TextView) menu.findViewById(R.id.menu_title);
		menu_title = (TextView) menu.findViewById(R.id.menu_title);
		menu_title_querytitle = (TextView) menu
				.findViewById(R.id.menu_title_querytitle);
		o_m_productName = (EditText) menu.findViewById(R.id.o_m_productName);

		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("新增Order发货");
		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		radio_group_main = (RadioGroup) findViewById(R.id.radio_group_main);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		submitAudit = (TextView) findViewById(R.id.submitAudit);
		submitAudit.setVisibility(View.INVISIBLE);
		radio_group_main
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the two radio buttons to pager positions 0 and 1. Any other id
						// leaves the page unchanged.
						switch (checkedId) {
						case R.id.radio_group_main_r1:
							mViewPager.setCurrentItem(0);
							break;
						case R.id.radio_group_main_r2:
							mViewPager.setCurrentItem(1);
							break;
						}
					}
				});
		sendGoodsBaseInfoFragment = new SendGoodsBaseInfoFragment();
		// The order and dispatch IDs from the intent reach the base-info fragment here, before it
		// is handed to the pager.
		sendGoodsBaseInfoFragment.setDispatch_id(Dispatch_id);
		sendGoodsBaseInfoFragment.setOrder_ID(Order_ID);
		sendGoodsProductInfoFragment = new SendGoodsProductInfoFragment();
		fragmentList.add(sendGoodsBaseInfoFragment);
		fragmentList.add(sendGoodsProductInfoFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.o_add_save:
			save();
			break;
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.menu_cancel:
			menu.toggle();
			break;
		case R.id.saixuan:
			// Filtering needs an order. Without one, a toast is shown and no request is made.
			if (Order_ID == null || "".equals(Order_ID)) {
				ToastUtils.showToastInThread(getDefineContext(), "请选选择order");
			} else {
				// The menu title is the mode marker: the om_sendgoods_search branch below sets
				// exactly this text. In serial mode the typed text becomes SerialNo; otherwise it
				// becomes the product-name filter. Both paths restart at page 1.
				if ("选择序列号".equals(menu_title.getText().toString())) {
					SerialNo = o_m_productName.getText().toString();
					currIndex = 1;
					currType = 2;
					initProductSerialData();
				} else {
					Product_Name = "";
					currIndex = 1;
					currType = 1;
					Product_Name = o_m_productName.getText().toString();
					initMenuProductData();
				}
			}
			break;
		// Switches the menu back to product mode. It clears both filters and the input, and
		// restores the product titles before searchbutton opens the menu.
		case R.id.searchbutton:// order 产品列表按钮
			currIndex = 1;
			SerialNo = "";
			Product_Name = "";
			o_m_productName.setText("");
			menu_title.setText("选择产品");
			menu_title_querytitle.setText("名称/货号");
			searchbutton();
			break;
		// The tapped button's tag is its list row view, and the row's own tag is that row's
		// OrderProductBean. The row is kept as currView so that a later serial pick can write back
		// into it.
		case R.id.om_sendgoods_search:// 序列号选择
			SerialNo = "";
			o_m_productName.setText("");
			menu_title.setText("选择序列号");
			menu_title_querytitle.setText("序列号");
			// The list is emptied before currType becomes 2, so the adapter never casts leftover
			// product beans as serial beans.
			getList().clear();
			adapter.notifyDataSetChanged();
			View convertView = (View) v.getTag();
			setCurrView(convertView);
			OrderProductResultBean.OrderProductRowsBean.OrderProductBean tag = (OrderProductResultBean.OrderProductRowsBean.OrderProductBean) convertView
					.getTag();
			TextView om_sendgoods_goods_Product_NO = (TextView) convertView
					.findViewById(R.id.om_sendgoods_goods_Product_NO);
			// The row's displayed product number becomes PartNo, which scopes the serial query to
			// that product.
			PartNo = om_sendgoods_goods_Product_NO.getText().toString();
			currIndex = 1;
			currType = 2;
			initProductSerialData();
			menu.toggle();
			break;

		}

	}

	/**
	 * Opens the menu. Product data is fetched again only when the list is not already holding
	 * products. If mode 1 rows are present, they are shown as they are, keeping their current
	 * page.
	 */
	public void searchbutton() {
		Product_Name = "";
		menu.toggle();
		if (currType == 1 && getList().size() > 0) {
		} else {
			currType = 1;
			getList().clear();
			initMenuProductData();
		}

	}

	/**
	 * Posts a GetProduct command with PartNo, page currIndex and a page size of 10. SerialNo is
	 * added, trimmed, only when it is non-empty. Rows land in the shared list for mode 2.
	 */
	private void initProductSerialData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetProduct");
		paramsMap.put("PartNo", PartNo);
		if (SerialNo != null && !("".equals(SerialNo))) {
			paramsMap.put("SerialNo", SerialNo.trim());
		}
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", 10);

		BaseRequestParams param = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(
				Urls.getBaseUrl() + "OrderManage.ashx?", param,
				new BaseFragmentRequestCallBack(this) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						super.onFailure(e, responseInfo);
						// Undoes the increment made by onLoadMore, but never goes below page 1.
						if (currIndex > 1) {
							currIndex--;
						}
						meunListView.stopLoadMore();
						meunListView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// Page 1 replaces the list and later pages append to it. For example,
							// after one load-more, currIndex is 2 and the second batch of up to 10
							// rows follows the first.
							if (currIndex == 1) {
								getList().clear();
							}
							OrderGoodsBySerialNoResultBean baseBean = Tools
									.getInstance().getGson()
									.fromJson(responseInfo.result, OrderGoodsBySerialNoResultBean.class);
							// The error field equal to "ok" means success. Any other value shows
							// the server's message and leaves the list as it is, already cleared
							// if this was page 1.
							if ("ok".equals(baseBean.getError())) {
								getList().addAll(baseBean.getResult().getRows());
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(
										SendGoodsActivity.this,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(SendGoodsActivity.this, e);
						} finally {
							// Runs after success, a server error or a parse exception, so the
							// list's refresh and load-more indicators always stop.
							meunListView.stopLoadMore();
							meunListView.stopRefresh();
						}
					}
				});
	}

	/**
	 * 获取listview的初始化数据
	 * 
	 */
	public void initMenuProductData() {
		// Without an order there is nothing to list, so no request is made and the list indicators
		// are stopped here.
		if (Order_ID == null || "".equals(Order_ID)) {
			meunListView.stopLoadMore();
			meunListView.stopRefresh();
			return;
		}
		// Posts GetOrderProduct for this order with page size 10 and page currIndex. An empty
		// Product_Name sends no name filter.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetOrderProduct");
		paramsMap.put("Order_ID", Order_ID);
		paramsMap.put("PageSize", 10);
		paramsMap.put("PageNo", currIndex);
		if (!"".equals(Product_Name)) {
			paramsMap.put("Product_Name", Product_Name.trim());
		}

		BaseRequestParams param = new BaseRequestParams(Utils.context,
				paramsMap);
		XHttpUtils.getInstance().doHttpPost(
				Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param,
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						super.onFailure(e, responseInfo);
						if (currIndex > 1) {
							currIndex--;
						}
						meunListView.stopLoadMore();
						meunListView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// Same paging rule as the serial query: page 1 replaces the shared
							// list and later pages append.
							if (currIndex == 1) {
								getList().clear();
							}
							OrderProductResultBean baseBean = Tools
									.getInstance().getGson()
									.fromJson(responseInfo.result, OrderProductResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								getList().addAll(baseBean.getResult().getRows());
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(Utils.context,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						} finally {
							meunListView.stopLoadMore();
							meunListView.stopRefresh();
						}
					}
				});
	}

	/**
	 * Menu rows: a fresh row is inflated on every call without reusing convertView. How the row is
	 * bound and what a tap does both depend on currType.
	 */
	class MenuOrderProductInfoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		public MenuOrderProductInfoAdapter(Context context) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater
					.inflate(
							R.layout.ordermanager_neworder_addproduct_fragment_menu_item,
							null);
			TextView o_m_Product_Name = (TextView) view
					.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO = (TextView) view
					.findViewById(R.id.o_m_Product_NO);
			switch (currType) {
			case 1:
				// In product mode a tap passes the picked bean to the product-info fragment's
				// AddData and closes the menu.
				final OrderProductResultBean.OrderProductRowsBean.OrderProductBean
						orderProductBean = (OrderProductResultBean.OrderProductRowsBean.OrderProductBean) getList()
						.get(position);
				o_m_Product_Name.setText(orderProductBean.getProduct_Name());
				o_m_Product_NO.setText(orderProductBean.getPart_no());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendGoodsProductInfoFragment
								.AddData(orderProductBean);
						menu.toggle();
					}
				});
				break;
			case 2:
				// In serial mode only the serial number is shown. A tap writes it onto the sn
				// button of currView and into the sn_number of that row's tagged bean, then closes
				// the menu.
				final OrderGoodsBySerialNoResultBean.OrderGoodsBySerialNoRowsBean.OrderGoodsBySerialNoBean currbean = (OrderGoodsBySerialNoResultBean.OrderGoodsBySerialNoRowsBean.OrderGoodsBySerialNoBean) getList()
						.get(position);
				o_m_Product_Name.setText(currbean.getSerialNo());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button om_sendgoods_goods_sn_number = (Button) getCurrView()
								.findViewById(
										R.id.om_sendgoods_goods_sn_number);
						om_sendgoods_goods_sn_number.setText(currbean
								.getSerialNo());
						OrderProductResultBean.OrderProductRowsBean.OrderProductBean tempbean = (OrderProductResultBean.OrderProductRowsBean.OrderProductBean) getCurrView()
								.getTag();
						tempbean.setSn_number(currbean.getSerialNo());
						getCurrView().setTag(tempbean);
						menu.toggle();
					}
				});
				break;
			}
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
			return position;
		}

	}

	/**
	 * Reloads the page currIndex points to, using the query that matches the current menu mode.
	 */
	public void onLoad() {
		switch (currType) {
		case 1:
			initMenuProductData();
			break;
		case 2:
			initProductSerialData();
			break;
		}
	}

	@Override
	public void onRefresh() {
		meunListView.setRefreshTime(Tools.getDataTime());
		// Resetting to page 1 makes the next successful response replace the list rather than
		// append to it.
		currIndex = 1;
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request. A failed request steps it back, so the
		// next load-more asks for the same page again.
		currIndex++;
		onLoad();
	}

	public SendGoodsBaseInfoFragment getSendGoodsBaseInfoFragment() {
		return sendGoodsBaseInfoFragment;
	}

	public void setSendGoodsBaseInfoFragment(
			SendGoodsBaseInfoFragment sendGoodsBaseInfoFragment) {
		this.sendGoodsBaseInfoFragment = sendGoodsBaseInfoFragment;
	}

	public SendGoodsProductInfoFragment getSendGoodsProductInfoFragment() {
		return sendGoodsProductInfoFragment;
	}

	public void setSendGoodsProductInfoFragment(
			SendGoodsProductInfoFragment sendGoodsProductInfoFragment) {
		this.sendGoodsProductInfoFragment = sendGoodsProductInfoFragment;
	}

	public SlidingMenu getMenu() {
		return menu;
	}

	public void setMenu(SlidingMenu menu) {
		this.menu = menu;
	}

	public View getCurrView() {
		return currView;
	}

	public void setCurrView(View currView) {
		this.currView = currView;
	}

	/**
	 * The base-info fragment fills paramsMap first, and its result is passed with Order_ID to the
	 * product fragment. The warehouse check reads paramsMap itself, so Storage_ID must be written
	 * into that map. A missing or empty value stops the save before any request.
	 */
	private void save() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		getSendGoodsProductInfoFragment().getProductDataWithMap(
				getSendGoodsBaseInfoFragment().getBaseDataWithMap(paramsMap),
				Order_ID);
		if (paramsMap.get("Storage_ID") == null
				|| "".equals(paramsMap.get("Storage_ID"))) {
			ToastUtils.showToastInThread(getDefineContext(), "请选择仓库");
			return;
		}
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(
				Urls.getBaseUrl() + "OrderManage.ashx?", params,
				new BaseFragmentRequestCallBack(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					// Nothing is done beyond the base callback, so the screen stays open with the
					// entered data.
					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						super.onSuccess(info);
						try {
							BaseBean baseBean = Tools.getInstance().getGson()
									.fromJson(info.result, BaseBean.class);
							// On "ok" the server message is shown and the activity closes.
							// Otherwise the message is shown and the user stays on the form.
							if ("ok".equals(baseBean.getError())) {
								ToastUtils.showToastInThread(
										SendGoodsActivity.this,
										baseBean.getMessage());
								SendGoodsActivity.this.finish();
							} else {
								ToastUtils.showToastInThread(
										SendGoodsActivity.this,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(SendGoodsActivity.this, e);
						}
					}
				});
	}

	/**
	 * Returns the shared list. If the field is null, a new empty list is returned that is not
	 * stored in the field.
	 */
	public List<Object> getList() {
		return list == null ? new ArrayList<Object>() : list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	/**
	 * Serves the pager from fragmentList, so the page count and order are exactly those of the
	 * list.
	 */
	class MAdapter extends FragmentPagerAdapter {

		public MAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

	}

}
