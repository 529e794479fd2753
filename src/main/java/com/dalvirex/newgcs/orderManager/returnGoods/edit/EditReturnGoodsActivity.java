/*
 * Edits an existing goods return on two ViewPager pages, one for base info and one for products,
 * with a right-side sliding menu that lists order products to pick from. onCreate reads ID from
 * the intent extras and builds everything in initView, where both fragments get this activity as
 * their work-info source. The menu list is paged through currIndex: refresh and the filter button
 * reset it to 1, load-more raises it, and initData fetches that page. Tapping a menu product
 * passes a new bean to the product fragment. The save button gathers both fragments' data into one
 * POST and closes the screen when the server answers "ok".
 */
package com.dalvirex.newgcs.orderManager.returnGoods.edit;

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
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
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
 * 编辑还货Order
 */
public class EditReturnGoodsActivity extends BaseFragmentActivity implements View.OnClickListener,IGetWorkInfo,XListView.IXListViewListener {
	private ImageView iv_common_back;// 返回
	private TextView tv_common_title;// 标题
	private RadioGroup radio_group_main_addorder;
	private ViewPager mViewPager;
	private EditReturnGoodsBaseInfoFragment editReturnGoodsBaseInfoFragment;//编辑还货信息
	private EditReturnGoodsProductInfoFragment editReturnGoodsProductInfoFragment;//产品信息
	
	private LayoutInflater mInflater;
	private LinearLayout o_add_save;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	
	private MenuOrderProductInfoAdapter adapter;
	private Button saixuan;
	private TextView menu_cancel;
	private SlidingMenu menu = null;
	/**
	 * Pull-to-refresh list inside the sliding menu; this activity is its listener for refresh and
	 * load-more.
	 */
	public XListView meunListView;
	
	/**
	 * Return record key taken from the intent extras and handed out through getID.
	 */
	public String ID;
	/**
	 * Order key sent as the Order_ID parameter when initData requests the menu's products.
	 */
	public String Order_ID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordermanager_neworder_activity);
		mInflater = LayoutInflater.from(this);
		// Without extras, neither ID nor any view, menu or fragment is set up, so only the bare
		// layout is shown.
		if(getIntent().getExtras()!=null){
			this.ID = getIntent().getExtras().getString("ID");
			// The base-info fragment created there asks for the record once its views exist.
			initView();
		}
	}
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT); // 设置是左滑还是右滑，还是左右都可以滑，我这里是右滑
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu panel takes four fifths of the screen width: on a 1080-pixel screen, 1080 / 5 =
		// 216, so the width is 1080 − 216 = 864 pixels.
		menu.setBehindWidth(ScreenWidth - (ScreenWidth / 5));
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
		// These widgets belong to the menu layout set just above, so they are looked up on the
		// menu rather than on the activity.
		meunListView = (XListView) menu.findViewById(R.id.listView);
		adapter = new MenuOrderProductInfoAdapter();
		meunListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		meunListView.setRefreshTime(Tools.getDataTime());
		meunListView.setXListViewListener(this);
		// With both pulls enabled, the gestures reach onRefresh and onLoadMore further down.
		meunListView.setPullLoadEnable(true);
		meunListView.setPullRefreshEnable(true);
		saixuan = (Button) menu.findViewById(R.id.saixuan);
		saixuan.setOnClickListener(this);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		
		//----------------菜单完----------------------
		
		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("编辑Order还货");
		
		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		
		radio_group_main_addorder = (RadioGroup) findViewById(R.id.radio_group_main_addorder);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);

		// Radio ids map to pager pages 0 and 1, which match the order in which the fragments are
		// added to fragmentList below.
		radio_group_main_addorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
		editReturnGoodsBaseInfoFragment = new EditReturnGoodsBaseInfoFragment();
		// Each fragment gets this activity as its work-info source before it is added to the
		// pager, so it can call getID once it is created.
		editReturnGoodsBaseInfoFragment.setGetWorkInfo(this);
		editReturnGoodsProductInfoFragment = new  EditReturnGoodsProductInfoFragment();
		editReturnGoodsProductInfoFragment.setGetWorkInfo(this);
		fragmentList.add(editReturnGoodsBaseInfoFragment);
		fragmentList.add(editReturnGoodsProductInfoFragment);
		// MAdapter serves fragmentList in order: index 0 is base info and index 1 is products.
		mViewPager.setAdapter(new	 MAdapter(getSupportFragmentManager()));
		
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);
	}
	/**
	 * Page number of the menu list, starting at 1; each request asks for 10 rows of this page.
	 */
	public int currIndex=1;
	public void initData(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command","DeliveryProductByKey");
		paramsMap.put("Order_ID",Order_ID);
		paramsMap.put("PageSize",10);
		paramsMap.put("PageNo",currIndex);
		String baseUrl  = Urls.getNewUrl("OrderManage.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(baseUrl, new BaseFragmentRequestCallBack(Utils.context) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				super.onFailure(e, msg);
				// A failed load-more steps the page back. For example, going from page 3 to 4 and
				// failing returns currIndex to 3, while page 1 stays at 1.
				if(currIndex>1)currIndex-=1;
				meunListView.stopLoadMore();
				meunListView.stopRefresh();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// Page 1 means a refresh or a new filter, so the old rows are cleared first;
					// later pages are appended below the existing rows.
					if(currIndex==1){getList().clear();adapter.notifyDataSetChanged();}
					OrderProductResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderProductResultBean.class);
					if("ok".equals(baseBean.getError())){
						//执行操作
						if(baseBean.getResult()!=null && baseBean.getResult().getRows()!=null){
							// A missing result or rows adds nothing, but the adapter is still
							// notified.
							getList().addAll(baseBean.getResult().getRows());
						}
						adapter.notifyDataSetChanged();
					}else{
						//数据出错
						ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}finally{
					// The finally block stops both spinners whether the reply parsed, reported an
					// error or threw.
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
		case R.id.saixuan://筛选
			// The filter button restarts paging at page 1, so the list is replaced rather than
			// extended.
			currIndex=1;
			initData();
			break;
		case R.id.searchbutton://搜索 查询
			menu.toggle();
			break;
		case R.id.om_back_ReturnDate:
			// The view with this id must be a Button, because it is cast before being passed to
			// the date-time picker.
			Button button = (Button) v;
			Tools.showDataTimePicker(getDefineContext(), button);
			break;
		
		default:
			break;
		}
	}
	private void save() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// If the base-info fragment has no order bean, the order id is an empty string rather than
		// null.
		String orderId = getEditReturnGoodsBaseInfoFragment().getOrderIdBean()==null?"":getEditReturnGoodsBaseInfoFragment().getOrderIdBean().getDispOrderID();
		// The base-info fragment gets paramsMap first, and its return value goes to the product
		// fragment together with the order id. The request params are built only after both calls,
		// so anything they put into paramsMap is sent.
		getEditReturnGoodsProductInfoFragment().getProductWithMap(getEditReturnGoodsBaseInfoFragment().getBaseDataWithMap(paramsMap) ,orderId);
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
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
				// Only "ok" closes the screen; any other answer shows the server message and keeps
				// the edits open for another attempt.
				if("ok".equals(baseBean.getError())){
					//执行操作
					ToastUtils.showToastInThread(EditReturnGoodsActivity.this, baseBean.getMessage());
					finish();
				}else{
					//数据出错
					ToastUtils.showToastInThread(EditReturnGoodsActivity.this, baseBean.getMessage());
				}
			}
		});
	}
	
	/**
	 * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls getItem
	 * only for a page that has no fragment yet.
	 */
	class MAdapter extends FragmentPagerAdapter{
		public MAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int frgment) {
			return fragmentList.get(frgment);
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
	@Override
	public void onRefresh() {
		meunListView.setRefreshTime(Tools.getDataTime());
		// Resetting to page 1 makes onSuccess clear the list before adding the fresh rows.
		currIndex=1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request is sent and is stepped back if the
		// request fails.
		currIndex+=1;
		initData();
	}
	public EditReturnGoodsBaseInfoFragment getEditReturnGoodsBaseInfoFragment() {
		return editReturnGoodsBaseInfoFragment;
	}
	public void setEditReturnGoodsBaseInfoFragment(EditReturnGoodsBaseInfoFragment editReturnGoodsBaseInfoFragment) {
		this.editReturnGoodsBaseInfoFragment = editReturnGoodsBaseInfoFragment;
	}
	public EditReturnGoodsProductInfoFragment getEditReturnGoodsProductInfoFragment() {
		return editReturnGoodsProductInfoFragment;
	}
	public void setEditReturnGoodsProductInfoFragment(EditReturnGoodsProductInfoFragment editReturnGoodsProductInfoFragment) {
		this.editReturnGoodsProductInfoFragment = editReturnGoodsProductInfoFragment;
	}
	
	//产品信息
	private List<OrderProductBean> list = new ArrayList<OrderProductBean>();
	public List<OrderProductBean> getList() {
		return list;
	}
	public void setList(List<OrderProductBean> list) {
		this.list = list;
	}
	/**
	 * Of the work-info methods here, only getID returns data; this one and the next three return
	 * null.
	 */
	@Override
	public DispatchWorkDetailResultBean.DispatchWorkDetailBean getDatabean() {
		return null;
	}
	@Override
	public String getDispID() {
		return null;
	}
	@Override
	public String getOrder_ID() {
		return null;
	}
	@Override
	public String getDispatch_id() {
		return null;
	}
	@Override
	public String getID() {
		// 获取当前ID
		return this.ID;
	}
	class MenuOrderProductInfoAdapter extends BaseAdapter{
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is not reused.
			View view = mInflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment_menu_item, null);
			OrderProductBean currbean = getList().get(position);
			TextView o_m_Product_Name = (TextView) view.findViewById(R.id.o_m_Product_Name);// 产品名
			if(view.getTag()!=null){
				currbean = (OrderProductBean) view.getTag();
			}
			o_m_Product_Name.setText(currbean.getProductName());
			// Each row gets its own listener, which holds that row's product bean.
			view.setOnClickListener(new ItemOnListen(currbean));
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
			return position;
		}
		class ItemOnListen implements View.OnClickListener{
			private OrderProductBean currbean;
			public ItemOnListen(OrderProductBean currbean) {
				this.currbean = currbean;
			}
			@Override
			public void onClick(View v) {
				// Closes the menu, then copies the name, part number and serial number into a new
				// return bean and gives it to the product fragment's AddData; model and quantities
				// are left unset.
				menu.toggle();
				ReturnGoodsEditProductBean endBean = new ReturnGoodsEditProductBean();
				endBean.setProduct_Name(currbean.getProductName());
				endBean.setProduct_NO(currbean.getPartNo());
				endBean.setSerialNO(currbean.getSerial_NO());
				editReturnGoodsProductInfoFragment.AddData(endBean);
			}
		}
	}
}
