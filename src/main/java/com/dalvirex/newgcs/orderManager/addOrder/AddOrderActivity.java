/*
 * Screen for creating an order. A two-page pager, switched by a radio group, holds a base-info
 * fragment and a product-list fragment, and a right-side sliding menu lists products fetched from
 * the server ten at a time. Tapping a menu product adds it to the product fragment and closes the
 * menu. Saving takes the base fields from the first fragment, requires five of them to be
 * non-empty, flattens the chosen products into numbered keys and posts everything with Command
 * AddOrder. The menu list and the page counter currIndex are shared by initData, the pull
 * listeners, the filter button and the menu adapter.
 */
package com.dalvirex.newgcs.orderManager.addOrder;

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
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every click in the layout and in the menu goes to onClick and is told apart by view id. The
 * pull-to-refresh and load-more callbacks come through IXListViewListener.
 */
public class AddOrderActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	private AddOrderBaseInfoFragment addOrderBaseInfoFragment;
	private AddOrderProductInfoFragment addOrderProductInfoFragment;
	/**
	 * List order sets the page index: 0 is base info and 1 is products. The radio-group listener
	 * and MAdapter both depend on this order.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private RadioGroup radio_group_main_addorder;
	private ViewPager mViewPager;
	private LinearLayout o_add_save;
	/**
	 * Stays null when the activity is started without extras.
	 */
	private String Dispatch_id;
	private TextView tv_common_title;
	private ImageView iv_common_back;
	// 菜单控件
	private SlidingMenu menu = null;
	public XListView meunListView;
	private Button saixuan;
	private EditText o_m_productName;
	private TextView menu_cancel;
	private List<OrderProductBean> list = new ArrayList<OrderProductBean>();
	private MenuOrderProductInfoAdapter adapter;
	/**
	 * One-based number of the last requested menu page. Refresh and filter reset it to 1, and
	 * load-more increments it before the request goes out.
	 */
	private int currIndex = 1;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public String getDispatch_id() {
		return Dispatch_id;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordermanager_neworder_activity);
		if(getIntent().getExtras()!=null){
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
		}
		initView();
	}
	
	/**
	 * The menu and its product-name field are built before initData runs at the end of this
	 * method, because initData reads that field.
	 */
	private void initView() {

		// 菜单初始化

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Makes the menu four fifths of the screen width. For example, a 1080-pixel screen gives
		// 1080 - 216 = 864 pixels.
		menu.setBehindWidth(ScreenWidth - (ScreenWidth / 5));
		menu.setFadeDegree(1f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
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
		o_m_productName = (EditText) menu.findViewById(R.id.o_m_productName);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("新增Order");
		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		
		radio_group_main_addorder = (RadioGroup)findViewById(R.id.radio_group_main_addorder);
		mViewPager = (ViewPager)findViewById(R.id.viewpage);
		// Only the two known radio ids move the pager. Swiping the pager does not change the
		// checked radio button here.
		radio_group_main_addorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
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
		addOrderBaseInfoFragment = new AddOrderBaseInfoFragment();
		// The dispatch id read in onCreate is handed over before the pager adapter is set, so the
		// fragment already holds it when it is shown.
		addOrderBaseInfoFragment.setDispatch_id(Dispatch_id);
		addOrderProductInfoFragment = new AddOrderProductInfoFragment();
		fragmentList.add(addOrderBaseInfoFragment);
		fragmentList.add(addOrderProductInfoFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);
		initData();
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
			// Filtering starts again from page 1, so the reply replaces the list instead of being
			// added to it.
			currIndex = 1;
			initData();
			break;
		case R.id.searchbutton:
			menu.toggle();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Nothing is sent unless all required base fields are non-empty. On an ok reply the activity
	 * closes; on any other reply it stays open so the user can edit and retry.
	 */
	private void save() {
		Map<String, Object> paramsMap = addOrderBaseInfoFragment.getBaseData();
		paramsMap.put("Command", "AddOrder");
		List<OrderProductBean> productList = addOrderProductInfoFragment.getListData();
		// The checks are nested in the order Dispatch_ID, Order_Type, Contact_Person, Contact_Tel,
		// Contact_Address. A field counts as missing when it is null or an empty string, and only
		// the first missing field's toast is shown.
		if(paramsMap.get("Dispatch_ID")!=null&&!"".equals(paramsMap.get("Dispatch_ID"))){
			if(paramsMap.get("Order_Type")!=null&&!"".equals(paramsMap.get("Order_Type"))){
				if(paramsMap.get("Contact_Person")!=null&&!"".equals(paramsMap.get("Contact_Person"))){
					if(paramsMap.get("Contact_Tel")!=null&&!"".equals(paramsMap.get("Contact_Tel"))){
						if(paramsMap.get("Contact_Address")!=null&&!"".equals(paramsMap.get("Contact_Address"))){
							SharedDataUtil.getSharedStringData(this, "Name");
							// Products go out as 1-based numbered keys under a count. With two
							// products the request has Product_Number 2 plus Product_ID_1 and
							// Product_ID_2, and so on. PID_n is always 0, null id, part number and
							// title are sent as "", and null sn_number and quantity are sent as
							// "0".
							paramsMap.put("Product_Number", productList.size());
							for(int i=0;i<productList.size();i++){
								OrderProductBean pbean = productList.get(i);
								paramsMap.put("PID_"+(i+1), 0);
								paramsMap.put("Product_ID_"+(i+1), pbean.getId()==null?"":pbean.getId());
								paramsMap.put("Product_NO_"+(i+1), pbean.getPart_no()==null? "":pbean.getPart_no());
								paramsMap.put("Product_Name_"+(i+1),pbean.getTitle()==null?"":pbean.getTitle());
								paramsMap.put("sn_number_"+(i+1), pbean.getSn_number()==null?"0":pbean.getSn_number());
								paramsMap.put("Qty_"+(i+1), pbean.getNumber()==null?"0":pbean.getNumber());
							}
							BaseRequestParams param = new BaseRequestParams(this, paramsMap);
							XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"OrderManage.ashx?", param,new BaseFragmentRequestCallBack(this){
								@Override
								public void onStart() {
									super.onStart();
								}
								
								@Override
								public void onFailure(HttpException exception,
										String msg) {
									super.onFailure(exception, msg);
								}
								
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									super.onSuccess(responseInfo);
									// The reply's error field decides the outcome: "ok" shows the
									// message and finishes the activity, and anything else only
									// shows the message.
									BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
									if("ok".equals(baseBean.getError())){
										ToastUtils.showToastInThread(AddOrderActivity.this, baseBean.getMessage());
										AddOrderActivity.this.finish();
									}else{
										ToastUtils.showToastInThread(AddOrderActivity.this, baseBean.getMessage());
									}
								}
							});
						}else{
							ToastUtils.showToastInThread(this,"地址不能为空");
						}
					}else{
						ToastUtils.showToastInThread(this,"联系电话不能为空");
					}
				}else{
					ToastUtils.showToastInThread(this,"联系人不能为空");
				}
			}else{
				ToastUtils.showToastInThread(this,"请选择订单类型");
			}
		}else{
			ToastUtils.showToastInThread(this,"请选择派工单号");
		}
	}

	@Override
	public void onRefresh() {
		meunListView.setRefreshTime(Tools.getDataTime());
		// 刷新
		currIndex = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		currIndex += 1;
		initData();
	}

	/**
	 * Requests one page of ten products for currIndex, filtered by the text in the menu's
	 * product-name field. Page 1 replaces the menu list and later pages are appended to it.
	 */
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetOrderProduct");
		paramsMap.put("PageSize", 10);
		// Captured so the callbacks know which page this reply belongs to, even if currIndex has
		// changed since the request was sent.
		final int pageNo = currIndex;
		paramsMap.put("PageNo", pageNo);
		if (!o_m_productName.getText().equals("")) {
			paramsMap.put("Product_Name", o_m_productName.getText().toString());
		} else {
			paramsMap.put("Product_Name", "");
		}

		BaseRequestParams param = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"OrderManage.ashx?", param,new BaseFragmentRequestCallBack(this){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				super.onFailure(exception, msg);
				// Undoes the load-more increment so the next pull asks for the same page again.
				// For example, currIndex 3 fails and goes back to 2. The rollback happens only
				// when no newer request has moved currIndex, and page 1 is never rolled back.
				if (pageNo > 1 && currIndex == pageNo) {
					currIndex -= 1;
				}
				meunListView.stopLoadMore();
				meunListView.stopRefresh();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// The list is cleared before the reply is parsed, so a refresh or filter that
					// comes back with an error leaves the list empty.
					if (pageNo == 1) {
						// 清空list;
						getList().clear();
					}
					OrderProductResultBean  baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderProductResultBean.class);
					if("ok".equals(baseBean.getError())){
						getList().addAll(baseBean.getResult().getRows());
					}else{
						if (pageNo > 1 && currIndex == pageNo) {
							currIndex -= 1;
						}
						ToastUtils.showToastInThread(AddOrderActivity.this, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(AddOrderActivity.this, e);
				}finally{
					adapter.notifyDataSetChanged();
					meunListView.stopLoadMore();
					meunListView.stopRefresh();
				}
			}
		});
	}

	public List<OrderProductBean> getList() {
		// When list is null this returns a new empty list that is not stored, so anything added
		// through it is not kept.
		return list == null ? new ArrayList<OrderProductBean>() : list;
	}

	public void setList(List<OrderProductBean> list) {
		this.list = list;
	}

	/**
	 * Serves the pages straight from fragmentList, so the page count always equals the list size.
	 */
	class MAdapter extends FragmentPagerAdapter{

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
	
	/**
	 * Each call reads getList, so calling notifyDataSetChanged after the shared list changes is
	 * enough to redraw the menu.
	 */
	class MenuOrderProductInfoAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater mInflater;

		public MenuOrderProductInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(
					R.layout.ordermanager_neworder_addproduct_fragment_menu_item, null);

			OrderProductBean currbean = getList().get(position);
			
			if(view.getTag()!=null){
				currbean = (OrderProductBean) view.getTag();
			}
			TextView o_m_Product_Name = (TextView) view.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO = (TextView) view.findViewById(R.id.o_m_Product_NO);
			o_m_Product_Name.setText(currbean.getTitle());
			o_m_Product_NO.setText(currbean.getPart_no());

			// The listener is bound to this row's product, and the product is also stored as the
			// view's tag.
			view.setOnClickListener(new ItemClickListen(currbean));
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
			// A row's id is its position, so ids shift when the list is refreshed.
			return position;
		}

		class ItemClickListen implements View.OnClickListener {
			private OrderProductBean currbean;
			public ItemClickListen(OrderProductBean currbean) {
				this.currbean = currbean;
			}

			@Override
			public void onClick(View v) {
				LLog.v(currbean.getTitle());
				// The selected product is passed to the product fragment, and then the menu is
				// closed.
				addOrderProductInfoFragment.AddData(currbean);
				menu.toggle();
			}
		}
	}
}
