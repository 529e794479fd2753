/*
 * Screen for entering a return of goods against an order. A two-page pager holds the base info and
 * product fragments, and a right-hand sliding menu lists the order's delivered products a page at
 * a time. initData loads the menu list using currIndex as the page number; it is reset to 1 on
 * refresh and on the first opening, and raised on load-more. A tapped menu row goes to the product
 * fragment's AddData, and save asks the base fragment and then the product fragment to fill one
 * parameter map, which it posts to the server.
 */
package com.dalvirex.newgcs.orderManager.returnGoods;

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
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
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

/**
 * 新增Order还货
 */
public class ReturnGoodsActivity extends BaseFragmentActivity implements View.OnClickListener,XListView.IXListViewListener {
	/**
	 * Adds a return in two pager pages, base info and products. A right-hand sliding menu lists
	 * the delivered products of the chosen order; tapping one adds it to the product page.
	 */
	private ImageView iv_common_back;// 返回
	private TextView tv_common_title;// 标题
	private RadioGroup radio_group_main_addorder;
	private ViewPager mViewPager;
	/**
	 * Page 0; kept in a field because save reads its fields through
	 * getReturnGoodsBaseInfoFragment.
	 */
	private ReturnGoodsBaseInfoFragment returnGoodsBaseInfoFragment;//还货信息
	/**
	 * Page 1; it receives the menu's tapped products and writes its lines into the map during
	 * save.
	 */
	private ReturnGoodsProductInfoFragment returnGoodsProductInfoFragment;//产品信息

	private LayoutInflater mInflater;
	private LinearLayout o_add_save;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	private MenuOrderProductInfoAdapter adapter;
	private TextView menu_cancel;
	/**
	 * Created in initView, slides in from the right and is toggled by the cancel view, the
	 * searchbutton click and any tapped row.
	 */
	private SlidingMenu menu = null;
	/**
	 * Pulling down calls onRefresh and pulling up calls onLoadMore, both through this activity as
	 * the listener.
	 */
	public XListView meunListView;

	public String ID;
	/**
	 * Public, so other classes can set it; initData reads it on every call, so a new value takes
	 * effect from the next page request.
	 */
	public String Order_ID;
	public String Dispatch_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordermanager_neworder_activity);
		mInflater = LayoutInflater.from(this);
		// The extras are read before initView because the base info fragment receives Order_ID and
		// Dispatch_id when it is created there.
		if(getIntent().getExtras()!=null){
			ID = getIntent().getExtras().getString("ID");
			Order_ID = getIntent().getExtras().getString("Order_ID");
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
		}
		initView();
	}
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Example: on a screen 1080 pixels wide, the menu is 1080 - 216 = 864 pixels wide, four
		// fifths of the screen.
		menu.setBehindWidth(ScreenWidth - (ScreenWidth / 5));
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before its list and its cancel view can be looked up below.
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
		meunListView = (XListView) menu.findViewById(R.id.listView);
		adapter = new MenuOrderProductInfoAdapter();
		meunListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		meunListView.setRefreshTime(Tools.getDataTime());
		meunListView.setXListViewListener(this);
		meunListView.setPullLoadEnable(true);
		// Both pulls are on, so the list can be refreshed from the top and extended at the bottom.
		meunListView.setPullRefreshEnable(true);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);

		//----------------菜单完----------------------

		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("新增Order还货");

		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);

		radio_group_main_addorder = (RadioGroup) findViewById(R.id.radio_group_main_addorder);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);

		radio_group_main_addorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// r1 goes to page 0 (base info), r2 to page 1 (products), the order of fragmentList.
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
		returnGoodsBaseInfoFragment = new ReturnGoodsBaseInfoFragment();
		// The base fragment receives the values current at this moment, whereas save passes
		// Order_ID to the product fragment again at each call.
		returnGoodsBaseInfoFragment.setOrder_ID(Order_ID);
		returnGoodsBaseInfoFragment.setDispatch_id(Dispatch_id);
		returnGoodsProductInfoFragment = new ReturnGoodsProductInfoFragment();
		fragmentList.add(returnGoodsBaseInfoFragment);
		fragmentList.add(returnGoodsProductInfoFragment);
		// The adapter is set after both fragments are in the list, so page 0 is the base info and
		// page 1 the products.
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));

		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);
	}
	/**
	 * 1-based page number for the menu list. Page 1 replaces the list and higher pages append to
	 * it.
	 */
	public int currIndex=1;
	/**
	 * Requests one page of 10 delivered products of Order_ID for the sliding menu.
	 */
	public void initData(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command","DeliveryProductByKey");
		paramsMap.put("Order_ID",Order_ID);
		// Example: with currIndex 3, the request asks for rows 21 to 30 of the order's delivered
		// products.
		paramsMap.put("PageSize",10);
		paramsMap.put("PageNo",currIndex);
		String baseUrl  = Urls.getNewUrl("OrderManage.ashx?", paramsMap);
		// Bound to Utils.context, the shared context, which is not necessarily this activity.
		XHttpUtils.getInstance().doHttpGet(baseUrl, new BaseFragmentRequestCallBack(Utils.context) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				super.onFailure(e, msg);
				// A failed load-more undoes its page step, so the next pull asks for the same page
				// again; page 1 is never lowered.
				if(currIndex>1)currIndex-=1;
				meunListView.stopLoadMore();
				meunListView.stopRefresh();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// The list is cleared before parsing, so on page 1 even an error reply or a
					// parse failure leaves the list empty.
					if(currIndex==1)getList().clear();
					OrderProductResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderProductResultBean.class);
					// A non-ok reply on a later page keeps currIndex raised; only a network
					// failure steps it back.
					if("ok".equals(baseBean.getError())){
						//执行操作
						if(baseBean.getResult()!=null && baseBean.getResult().getRows()!=null){
							getList().addAll(baseBean.getResult().getRows());
						}
						// Runs even when no rows came, which redraws the list after a page 1
						// clear.
						adapter.notifyDataSetChanged();
					}else{
						//数据出错
						ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}finally{
					// Both spinners are stopped in every outcome, since the request may have been
					// started by a refresh or by a load-more.
					meunListView.stopLoadMore();
					meunListView.stopRefresh();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.o_add_save://保存
			save();
			break;
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.menu_cancel://取消
			menu.toggle();
			break;
		case R.id.searchbutton://产品列表
			// The toggle opens or closes the menu; page 1 is loaded only while no products are
			// held, so later openings show what is already there.
			menu.toggle();
			// The list loads when a chosen order sets Order_ID; a preset order has not loaded it.
			if(getList().size()==0){
				// Reset to 1 so the fetch replaces the list instead of appending a later page.
				currIndex=1;
				initData();
			}
			break;

		default:
			break;
		}
	}
	private void save() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The base-info fragment fills its fields first; the product fragment then writes its
		// lines into the map the base fragment returns.
		getReturnGoodsProductInfoFragment().getProductWithMap(getReturnGoodsBaseInfoFragment().getBaseDataWithMap(paramsMap) ,Order_ID);
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		// Unlike the GET requests built by Urls.getNewUrl, the save posts to OrderManage.ashx
		// under Urls.getBaseUrl, with the map wrapped in BaseRequestParams.
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"OrderManage.ashx?",params, new BaseFragmentRequestCallBack(this) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				super.onFailure(e, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				super.onSuccess(info);
				BaseBean baseBean = Tools.getInstance().getGson().fromJson(info.result, BaseBean.class);
				// The activity closes only on "ok"; otherwise it stays open with the server
				// message.
				if("ok".equals(baseBean.getError())){
					//执行操作
					ToastUtils.showToastInThread(ReturnGoodsActivity.this, baseBean.getMessage());
					finish();
				}else{
					//数据出错
					ToastUtils.showToastInThread(ReturnGoodsActivity.this, baseBean.getMessage());
				}
			}
		});
	}

	class MAdapter extends FragmentPagerAdapter{
		public MAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int frgment) {
			// Pages come straight from fragmentList, so the pager shows the fragments created in
			// initView.
			return fragmentList.get(frgment);
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
	@Override
	public void onRefresh() {
		// A refresh stamps the time and restarts at page 1, which clears the list when the reply
		// arrives.
		meunListView.setRefreshTime(Tools.getDataTime());
		currIndex=1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; onFailure steps it back if the request fails.
		currIndex+=1;
		initData();
	}
	public ReturnGoodsBaseInfoFragment getReturnGoodsBaseInfoFragment() {
		return returnGoodsBaseInfoFragment;
	}
	public ReturnGoodsProductInfoFragment getReturnGoodsProductInfoFragment() {
		return returnGoodsProductInfoFragment;
	}

	//产品信息
	private List<OrderProductBean> list = new ArrayList<OrderProductBean>();
	public List<OrderProductBean> getList() {
		// Returns the live list itself, so the menu adapter and initData work on the same list.
		return list;
	}
	/**
	 * Builds one menu row per loaded product. A new row is inflated on every call.
	 */
	class MenuOrderProductInfoAdapter extends BaseAdapter{
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment_menu_item, null);
			OrderProductBean currbean = getList().get(position);
			TextView o_m_Product_Name = (TextView) view.findViewById(R.id.o_m_Product_Name);// 产品名
			TextView o_m_Product_NO = (TextView) view.findViewById(R.id.o_m_Product_NO);// 货号
			o_m_Product_Name.setText(currbean.getProductName());
			o_m_Product_NO.setText(currbean.getPartNo());
			// Each row gets its own listener holding its bean, so a tap adds exactly that product.
			view.setOnClickListener(new ItemOnListen(currbean));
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
		class ItemOnListen implements View.OnClickListener{
			private OrderProductBean currbean;
			public ItemOnListen(OrderProductBean currbean) {
				this.currbean = currbean;
			}
			@Override
			public void onClick(View v) {
				// The menu closes first, and then the product goes to the product page's AddData;
				// tapping the same row twice hands the product over twice.
				menu.toggle();
				returnGoodsProductInfoFragment.AddData(currbean);
			}
		}
	}
}
