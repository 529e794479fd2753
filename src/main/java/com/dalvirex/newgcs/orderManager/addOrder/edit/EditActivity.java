/*
 * Edits an order on two ViewPager pages, base info and products, switched by a RadioGroup, with a
 * right-side sliding menu that lists products fetched page by page from the server. Tapping a menu
 * row hands that product to the product page, and Save merges both pages' data into one flat POST
 * and closes the screen when the server answers "ok". Both fragments read the order and dispatch
 * ids back through the IGetWorkInfo methods. initView must run before initData, because initData
 * reads the menu's search box and list view. currIndex is the page number shared by refresh,
 * load-more, search and the request callbacks.
 */
package com.dalvirex.newgcs.orderManager.addOrder.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.base.BaseFragmentRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;
import com.xlistview.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditActivity extends BaseFragmentActivity implements
		OnClickListener, IGetWorkInfo, IXListViewListener {

	private TextView tv_common_title;
	private ImageView iv_common_back;
	private EditOrderBaseInfoFragment editOrderBaseInfoFragment;
	private EditOrderProductInfoFragment editOrderProductInfoFragment;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ViewPager mViewPager;
	private RadioGroup radio_group_main_addorder;
	public LinearLayout o_add_save;

	/**
	 * Taken from the intent extras and returned to the fragments through getDispatch_id and
	 * getOrder_ID.
	 */
	private String Dispatch_id;
	private String Order_ID;
	private Button saixuan;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ordermanager_neworder_activity);
		// Without extras neither initView nor initData runs, so the views, fragments and menu stay
		// null and the screen shows only the bare layout.
		if (getIntent().getExtras() != null) {
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
			Order_ID = getIntent().getExtras().getString("Order_ID");
			initView();
			initData();

		}
	}

	private void initView() {

		// ****************菜单*****************
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 窗口的宽度
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置触摸屏幕的模式
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Menu width is four fifths of the screen, e.g. 1080 px wide gives 1080 - 216 = 864 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
		// ****************菜单end*****************
		meunListView = (XListView) menu.findViewById(R.id.listView);
		// 添加适配器
		adapter = new MenuOrderProductInfoAdapter(this);
		meunListView.setAdapter(adapter);
		// The list is still empty here; it fills once the first initData response arrives.
		adapter.notifyDataSetChanged();
		meunListView.setRefreshTime(Tools.getDataTime());
		meunListView.setXListViewListener(this);

		// Pull-down calls onRefresh and pull-up calls onLoadMore, both through the listener set
		// above.
		meunListView.setPullLoadEnable(true);
		meunListView.setPullRefreshEnable(true);
		saixuan = (Button) menu.findViewById(R.id.saixuan);
		saixuan.setOnClickListener(this);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		o_m_productName = (EditText) menu.findViewById(R.id.o_m_productName);

		// ****************菜单end*****************

		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("编辑Order");

		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		radio_group_main_addorder = (RadioGroup) findViewById(R.id.radio_group_main_addorder);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		radio_group_main_addorder
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Radio button ids map to pager indexes 0 and 1, matching the order
						// fragments are added to fragmentList below.
						switch (arg1) {
						case R.id.radio_group_main_r1:
							mViewPager.setCurrentItem(0);
							break;

						case R.id.radio_group_main_r2:
							mViewPager.setCurrentItem(1);
							break;

						default:
							break;
						}
					}
				});
		editOrderBaseInfoFragment = new EditOrderBaseInfoFragment();
		// Each fragment gets this activity as its IGetWorkInfo source for the order and dispatch
		// ids.
		editOrderBaseInfoFragment.setGetWorkInfo(this);
		editOrderProductInfoFragment = new EditOrderProductInfoFragment();
		editOrderProductInfoFragment.setGetWorkInfo(this);
		fragmentList.add(editOrderBaseInfoFragment);
		fragmentList.add(editOrderProductInfoFragment);
		// MAdapter reads fragmentList, so both fragments must be added before the adapter is set.
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.o_add_save:
			save();
			break;
		case R.id.iv_common_back:
			this.finish();
			break;
		case R.id.menu_cancel:
			menu.toggle();
			break;
		// The filter button restarts at page 1 so the new name search replaces the list instead of
		// appending.
		case R.id.saixuan:
			currIndex = 1;
			initData();
			break;
		// Nothing in initView registers a listener for searchbutton, so this case only runs if it
		// is wired up elsewhere.
		case R.id.searchbutton:
			menu.toggle();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the request from the base-info fragment's map, then appends one numbered group of
	 * keys per product row.
	 */
	private void save() {
		Map<String, Object> paramsMap = editOrderBaseInfoFragment.getBaseData();
		paramsMap.put("Command", "AddOrder");
		List<OrderProductRowsBean.OrderProductBean> productList = editOrderProductInfoFragment
				.getListData();

		// Checks run in a fixed order and stop at the first missing field, so only one toast shows
		// per tap. A null or empty string fails each check.
		if (paramsMap.get("Order_Type") == null
				|| "".equals(paramsMap.get("Order_Type"))) {
			ToastUtils.showToastInThread(this, "请选择订单类型");
			return;
		}
		if (paramsMap.get("Contact_Person") == null
				|| "".equals(paramsMap.get("Contact_Person"))) {
			ToastUtils.showToastInThread(this, "联系人不能为空");
			return;
		}
		if (paramsMap.get("Contact_Tel") == null
				|| "".equals(paramsMap.get("Contact_Tel"))) {
			ToastUtils.showToastInThread(this, "联系电话不能为空");
			return;
		}
		if (paramsMap.get("Contact_Address") == null
				|| "".equals(paramsMap.get("Contact_Address"))) {
			ToastUtils.showToastInThread(this, "地址不能为空");
			return;
		}
		SharedDataUtil.getSharedStringData(this, "Name");
		// Product fields use 1-based suffixes; with two rows the keys are PID_1..Qty_1 and
		// PID_2..Qty_2, and Product_Number is 2.
		paramsMap.put("Product_Number", productList.size());
		for (int i = 0; i < productList.size(); i++) {
			OrderProductRowsBean.OrderProductBean pbean = productList.get(i);
			// A blank temporary PID is sent as "0"; null id, part number and title become "", and
			// a null quantity becomes "0".
			if (pbean.getTempPid() == null || "".equals(pbean.getTempPid())) {
				paramsMap.put("PID_" + (i + 1), "0");
			} else {
				paramsMap.put("PID_" + (i + 1), pbean.getTempPid());
			}
			paramsMap.put("Product_ID_" + (i + 1),
					pbean.getId() == null ? "" : pbean.getId());
			paramsMap.put("Product_NO_" + (i + 1),
					pbean.getPart_no() == null ? "" : pbean.getPart_no());
			paramsMap.put("Product_Name_" + (i + 1),
					pbean.getTitle() == null ? "" : pbean.getTitle());
			paramsMap.put("Qty_" + (i + 1),
					pbean.getNumber() == null ? "0" : pbean.getNumber());
		}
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
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						BaseBean baseBean = Tools.getInstance().getGson()
								.fromJson(responseInfo.result, BaseBean.class);
						// The server reports success by putting "ok" in the error field; the
						// message is shown either way, and the screen closes only on success.
						if ("ok".equals(baseBean.getError())) {
							ToastUtils.showToastInThread(EditActivity.this,
									baseBean.getMessage());
							EditActivity.this.finish();
						} else {
							ToastUtils.showToastInThread(EditActivity.this,
									baseBean.getMessage());
						}
					}
				});

	}

	/**
	 * Returns null; this screen supplies only the order and dispatch ids.
	 */
	@Override
	public DispatchWorkDetailBean getDatabean() {

		return null;
	}

	@Override
	public String getDispID() {

		return null;
	}

	@Override
	public String getID() {
		return null;
	}

	@Override
	public String getOrder_ID() {
		return Order_ID;
	}

	@Override
	public String getDispatch_id() {
		return Dispatch_id;
	}

	/**
	 * Serves the fragments straight from fragmentList, so the page count and order follow that
	 * list.
	 */
	class MAdapter extends FragmentPagerAdapter {

		public MAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentList.get(arg0);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	// ****************菜单*****************
	public XListView meunListView;
	private MenuOrderProductInfoAdapter adapter;
	private List<OrderProductRowsBean.OrderProductBean> list = new ArrayList<OrderProductRowsBean.OrderProductBean>();
	private int currIndex = 1;
	private EditText o_m_productName;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private SlidingMenu menu = null;

	/**
	 * Rows come from getList(), so the adapter shows whatever initData last stored, after
	 * notifyDataSetChanged.
	 */
	class MenuOrderProductInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public MenuOrderProductInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			// A fresh row view is inflated on every call and convertView is not reused.
			view = mInflater.inflate(
					R.layout.ordermanager_neworder_addproduct_fragment_menu_item,
					null);
			TextView o_m_Product_Name = (TextView) view
					.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO = (TextView) view
					.findViewById(R.id.o_m_Product_NO);
			final OrderProductRowsBean.OrderProductBean currbean = getList().get(
					position);
			o_m_Product_Name.setText(currbean.getTitle());
			o_m_Product_NO.setText(currbean.getPart_no());
			// Tapping a row adds that product to the product page and closes the menu in one step.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					editOrderProductInfoFragment.AddData(currbean);
					menu.toggle();
				}
			});
			return view;
		}

		public int getCount() {
			return getList().size();
		}

		public Object getItem(int arg0) {
			return getList().get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

	}

	/**
	 * Falls back to a new empty list when the field is null, but that list is not stored in the
	 * field.
	 */
	public List<OrderProductRowsBean.OrderProductBean> getList() {
		return list == null ? new ArrayList<OrderProductRowsBean.OrderProductBean>()
				: list;
	}

	public void setList(List<OrderProductRowsBean.OrderProductBean> list) {
		this.list = list;
	}

	@Override
	public void onRefresh() {
		meunListView.setRefreshTime(Tools.getDataTime());
		// A refresh always reloads from page 1, and the page-1 branch in onSuccess clears the old
		// rows first.
		currIndex = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; the callbacks step it back if the load fails.
		currIndex++;
		initData();
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetOrderProduct");
		// Requests 20 products per page, with PageNo taken from currIndex.
		paramsMap.put("PageSize", 20);
		paramsMap.put("PageNo", currIndex);
		// The trimmed search text filters the product query; an empty box sends an empty
		// Product_Name.
		String pname = o_m_productName.getText().toString();
		pname = pname.trim();
		if (!o_m_productName.getText().equals("")) {
			paramsMap.put("Product_Name", pname);
		} else {
			paramsMap.put("Product_Name", "");
		}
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
						// Rolling back keeps load-more retrying the same page: a failed request
						// for page 3 resets currIndex to 2, so the next pull asks for 3 again.
						// Page 1 is never decremented.
						if (currIndex > 1) currIndex--;
						meunListView.stopLoadMore();
						meunListView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// Clearing only on page 1 makes refresh and search replace the list,
							// while later pages append to it.
							if (currIndex == 1) {
								getList().clear();
							}
							OrderProductResultBean baseBean = Tools
									.getInstance().getGson()
									.fromJson(responseInfo.result,
											OrderProductResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								getList().addAll(baseBean.getResult().getRows());
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(EditActivity.this,
										baseBean.getMessage());
								// A non-"ok" reply and a parse exception roll the page back the
								// same way a network failure does.
								if (currIndex > 1) currIndex--;
							}
						} catch (Exception e) {
							LLog.e(EditActivity.this, e);
							if (currIndex > 1) currIndex--;
						} finally {
							// Both indicators are stopped whatever the outcome, so the list never
							// stays stuck in its loading state.
							meunListView.stopLoadMore();
							meunListView.stopRefresh();
						}

					}
				});
	}

	private TextView menu_cancel;
	// ****************菜单*****************

}
