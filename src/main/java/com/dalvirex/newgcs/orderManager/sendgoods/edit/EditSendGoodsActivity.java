/*
 * Edits an existing delivery record for one order: a ViewPager shows a base-info fragment and a
 * product-list fragment, and a radio group switches between them. A right-side sliding menu holds
 * one paged list that serves two modes: currType 1 lists the order's products from the server, and
 * currType 2 lists serial numbers for one product row. Picking an item either adds a product to
 * the product fragment or writes the serial onto the row view stored in currView. currIndex tracks
 * the page: refresh resets it to 1, load-more raises it, and a failed request steps it back. Save
 * merges both fragments' data into one POST, and submit-for-audit sends the base fragment's order
 * bean with the chosen leader.
 */
package com.dalvirex.newgcs.orderManager.sendgoods.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderEditResultBean.OrderEditBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderGoodsBySerialNoResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderGoodsBySerialNoResultBean.OrderGoodsBySerialNoRowsBean.OrderGoodsBySerialNoBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;
import com.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IGetWorkInfo so both fragments can read the IDs taken from the intent through the
 * getters at the bottom.
 */
public class EditSendGoodsActivity extends BaseFragmentActivity implements
		OnClickListener, IXListViewListener,IGetWorkInfo {
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private SlidingMenu menu = null;// 侧滑菜单
	private TextView tv_common_title;
	/**
	 * 待施工的
	 */
	public String Dispatch_id;
	/**
	 * 配送表ID/配送表ID
	 */
	public String ID;
	/**
	 * 订单ID
	 */
	public String Order_ID;
	// main ui
	private ImageView iv_common_back;
	private RadioGroup radio_group_main;
	private ViewPager mViewPager;
	// main ui
	// add data
	public LinearLayout o_add_save;
	public TextView submitAudit;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ordermanager_sendgoods_activity);
		// The three IDs and the audit status come from intent extras. Without extras, initView is
		// not called, so no views or listeners are set up.
		if (getIntent().getExtras() != null) {
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
			Order_ID = getIntent().getExtras().getString("Order_ID");
			ID = getIntent().getExtras().getString("ID");
			AuditStatus = getIntent().getExtras().getString("AuditStatus");
			initView();
		}
	}

	private void initView() {
		// 初始化菜单
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu panel takes four fifths of the screen width; for example, a 1080 px wide screen
		// gives 1080 - 216 = 864 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);

		// The adapter reads getList() and currType on every redraw, so both menu modes share this
		// one list and this one adapter.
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
		menu_title_querytitle = (TextView) menu
				.findViewById(R.id.menu_title_querytitle);
		o_m_productName = (EditText) menu.findViewById(R.id.o_m_productName);
		// 初始化菜单
		// init btn
		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("编辑Order发货");
		submitAudit = (TextView) findViewById(R.id.submitAudit);
		submitAudit.setOnClickListener(this);
		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		radio_group_main = (RadioGroup) findViewById(R.id.radio_group_main);
		// init btn

		// viewPager
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		// Radio ids map to pager indexes 0 and 1, which match the order in which the fragments are
		// added to fragmentList below.
		radio_group_main
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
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
		editSendGoodsBaseInfoFragment=new EditSendGoodsBaseInfoFragment();
		// Both fragments get this activity as their IGetWorkInfo source, so they read Order_ID and
		// the other IDs from here.
		editSendGoodsBaseInfoFragment.setGetWorkInfo(this);
		//编辑
		editSendGoodsProductInfoFragment=new EditSendGoodsProductInfoFragment();
		editSendGoodsProductInfoFragment.setGetWorkInfo(this);
		
		fragmentList.add(editSendGoodsBaseInfoFragment);
		fragmentList.add(editSendGoodsProductInfoFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		// viewPager
		// add data
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);
		// add data
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.o_add_save:// 保存
			save();
			break;
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.menu_cancel:
			menu.toggle();
			break;
		// 筛选//查询
		case R.id.saixuan:
			// The menu title text tells the filter button which query to run. In serial mode the
			// typed text becomes SerialNo, and PartNo stays as set by the row that opened the
			// menu. Otherwise the typed text filters product names. Both paths restart at page 1.
			if ("选择序列号".equals(menu_title.getText().toString())) {
				SerialNo = o_m_productName.getText().toString();
				currIndex=1;
				currType=2;
				initProductSerialData();
			} else {
				Product_Name = "";
				currIndex=1;
				currType=1;
				Product_Name = o_m_productName.getText().toString();
				initMenuProductData();
			}
			break;
		// 搜索
		case R.id.searchbutton:
			
			// Clears both filters and the input box and switches the menu titles back to product
			// mode before searchbutton opens the menu.
			currIndex = 1;
			SerialNo = "";
			Product_Name = "";
			o_m_productName.setText("");

			menu_title.setText("选择产品");
			menu_title_querytitle.setText("名称/货号");
			searchbutton();
			break;

		/**
		 * SerialNO
		 */
		// 序列号
		case R.id.om_sendgoods_search:// 搜索
			// The clicked button's tag holds its whole row view. That row becomes currView, so a
			// later serial pick in the adapter can write back to it. The list is cleared first so
			// the adapter never casts leftover product rows as serial beans once currType becomes
			// 2.
			SerialNo = "";
			o_m_productName.setText("");
			menu_title.setText("选择序列号");
			menu_title_querytitle.setText("序列号");
			getList().clear();
			adapter.notifyDataSetChanged();
			View convertView = (View) v.getTag();
			setCurrView(convertView);
			OrderProductBean tag=(OrderProductBean) convertView.getTag();
			TextView om_sendgoods_goods_Product_NO=(TextView) convertView.findViewById(R.id.om_sendgoods_goods_Product_NO);
			// PartNo for the serial query is read from the row's displayed product number, not
			// from the bean.
			PartNo=om_sendgoods_goods_Product_NO.getText().toString();
			currIndex=1;
			currType=2;
			initProductSerialData();
			menu.toggle();
			break;
		case R.id.submitAudit:
			// checkToEudit returns an empty string when the base data passes its checks; otherwise
			// it returns the message to show.
			String checkEudit = getEditSendGoodsBaseInfoFragment().checkToEudit();
			if (!"".equals(checkEudit)) {
				ToastUtils.showToastInThread(getDefineContext(), checkEudit);
				return;
			}
			new AlertDialog.Builder(EditSendGoodsActivity.this)
			.setTitle("提示").setMessage("是否提交审核?")
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					// Only the dialog's "确定" button leads to the audit request; the other button
					// just dismisses the dialog.
					submitAudit();
				}
			})
			.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
				}
			}).show();
			break;
		}
	}

	/**
	 * Sends the audit request only after the base fragment has loaded orderIdBean.
	 * leaderListRowBean must also be set by then, because its name fields are read directly. The
	 * current user's id and name come from the shared-preference keys "UserId" and "Name".
	 */
	private void submitAudit() {
		OrderEditBean orderIdBean = getEditSendGoodsBaseInfoFragment().orderIdBean;
		if(orderIdBean!=null){
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("Command", "DeliveryNotetAudit");
			paramsMap.put("DeliveryNo", orderIdBean.getDelivery_No());
			paramsMap.put("AuditStatus", orderIdBean.getAuditStatus());
			paramsMap.put("OrderID", orderIdBean.getOrder_ID());
			paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
			paramsMap.put("CurrentUserRealName", SharedDataUtil.getSharedStringData(getDefineContext(), "Name"));
			paramsMap.put("LeaderUserName", getEditSendGoodsBaseInfoFragment().leaderListRowBean.getUserName());
			paramsMap.put("LeaderRealName", getEditSendGoodsBaseInfoFragment().leaderListRowBean.getRealName());

			BaseRequestParams param = new BaseRequestParams(Utils.context, paramsMap);
			XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "OrderManage.ashx?", param,
					new BaseFragmentRequestCallBack(Utils.context) {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							try {
								BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
								// An error field of "ok" means success. The server message is
								// toasted in both branches, but the activity closes only on
								// success.
								if ("ok".equals(baseBean.getError())) {
									ToastUtils.showToastInThread(EditSendGoodsActivity.this, baseBean.getMessage());
									finish();
								} else {
									ToastUtils.showToastInThread(EditSendGoodsActivity.this, baseBean.getMessage());
								}
							} catch (Exception e) {
								LLog.e(Utils.context, e);
							}
						}
					});
		}
		
	}

	/**
	 * Opens the menu in product mode. It reloads only when switching away from serial mode or when
	 * the list is empty, so reopening the menu keeps pages that are already loaded.
	 */
	public void searchbutton() {
		Product_Name = "";
		menu.toggle();
		if(currType!=1||getList().size()<=0){
			currType = 1;
			getList().clear();
			initMenuProductData();
		}
	}

	/**
	 * Fetches 10 serial numbers per page for PartNo. SerialNo is added as a filter only when it is
	 * non-null and non-empty.
	 */
	private void initProductSerialData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetProduct");
		paramsMap.put("PartNo", PartNo);
		if(SerialNo!=null&&!("").equals(SerialNo)){
			paramsMap.put("SerialNo", SerialNo);
		}
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", 10);
		BaseRequestParams param = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "OrderManage.ashx?", param,
				new BaseFragmentRequestCallBack(this) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						// Undoes the increment from onLoadMore so the next load-more asks for the
						// same page again. Page 1 is never decremented.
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
							// a load-more from page 1 requests page 2, and its up to 10 rows are
							// added after the first 10.
							if(currIndex==1){
								getList().clear();
							}
							OrderGoodsBySerialNoResultBean baseBean = Tools
									.getInstance().getGson()
									.fromJson(responseInfo.result, OrderGoodsBySerialNoResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								getList().addAll(baseBean.getResult().getRows());
							} else {
								ToastUtils.showToastInThread(EditSendGoodsActivity.this,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(EditSendGoodsActivity.this, e);
						} finally {
							// Runs in finally, so the list redraws and both spinners stop even
							// after an error response or a parse failure.
							adapter.notifyDataSetChanged();
							meunListView.stopLoadMore();
							meunListView.stopRefresh();
						}
					}
				});
	}

	/**
	 * Serves the fragments created in initView; their position in fragmentList is their page
	 * index.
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

	// 侧滑
	private EditText o_m_productName;
	/**
	 * 产品名称或货号
	 */
	public String PartNo="";
	public String Product_Name = "";
	public String SerialNo;

	private TextView menu_title;
	private TextView menu_title_querytitle;
	private Button saixuan;

	/**
	 * Builds menu rows from the shared list. How each item is cast and shown depends on currType
	 * at the moment getView runs.
	 */
	class MenuOrderProductInfoAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;

		public MenuOrderProductInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = null;
			view = mInflater
					.inflate(
							R.layout.ordermanager_neworder_addproduct_fragment_menu_item,
							null);
			TextView o_m_Product_Name = (TextView) view
					.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO = (TextView) view
					.findViewById(R.id.o_m_Product_NO);
			switch (currType) {
			case 1:
				final OrderProductBean  orderProductBean= (OrderProductBean) getList().get(
						position);
				o_m_Product_Name.setText(orderProductBean.getProduct_Name());
				o_m_Product_NO.setText(orderProductBean.getPart_no());
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies name, number and quantity into the fields the product fragment
						// reads, then hands the bean to AddData and closes the menu.
						orderProductBean.setProductName(orderProductBean.getProduct_Name());
						orderProductBean.setPartNo(orderProductBean.getProduct_NO());
						orderProductBean.setQty_Amount(orderProductBean.getQty());
						editSendGoodsProductInfoFragment.AddData(orderProductBean);
						menu.toggle();
					}
				});
				break;
			case 2:
			// In serial mode only the serial number is shown, in the name field.
			final OrderGoodsBySerialNoBean currbean=(OrderGoodsBySerialNoBean) getList().get(position);
			o_m_Product_Name.setText(currbean.getSerialNo());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//设置按钮序列号
					Button om_sendgoods_goods_sn_number=(Button) getCurrView().findViewById(R.id.om_sendgoods_goods_sn_number);
					// Shows the picked serial on the button of the row saved in currView and
					// stores it on that row's OrderProductBean tag, so the product fragment can
					// read it back from the view.
					om_sendgoods_goods_sn_number.setText(currbean.getSerialNo());
					//tag
					OrderProductBean tempbean=(OrderProductBean) getCurrView().getTag();
					tempbean.setSn_number(currbean.getSerialNo());
					getCurrView().setTag(tempbean);
					menu.toggle();
				}
			});
				break;
			default:
				break;
			}
		return view;
	}

}

	// -----------------
	private void onLoad() {
		// Sends refresh and load-more to the request for the current menu mode; other currType
		// values do nothing.
		switch (currType) {
		case 1:
			initMenuProductData();
			break;
		case 2:
			initProductSerialData();
			break;
		}
	}

	/**
	 * currType 1 means the product list and 2 means the serial list. currIndex is the 1-based page
	 * number sent as PageNo.
	 */
	private int currType=1;
	private int currIndex = 1;

	@Override
	public void onRefresh() {
		// Refresh stamps the header time and restarts at page 1, so the success handler replaces
		// the list instead of appending.
		meunListView.setRefreshTime(Tools.getDataTime());
		currIndex = 1;
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Load-more raises the page before requesting it; the failure handlers lower it again.
		currIndex++;
		onLoad();
	}

	/**
	 * Loads the order's products, 10 per page, from the DispatchManagerApp endpoint. Product_Name
	 * is sent only when it is non-empty.
	 */
	public void initMenuProductData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetOrderProduct");
		paramsMap.put("Order_ID", Order_ID);
		paramsMap.put("PageSize", 10);
		paramsMap.put("PageNo", currIndex);
		if (!"".equals(Product_Name))
			paramsMap.put("Product_Name", Product_Name);
		BaseRequestParams param = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param,
				new BaseFragmentRequestCallBack(this) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						// Same page rollback as in the serial request, so a failed load-more does
						// not skip a page.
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
							if (currIndex == 1) {
								getList().clear();
							}
							OrderProductResultBean baseBean = Tools
									.getInstance()
									.getGson()
									.fromJson(responseInfo.result, OrderProductResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								for (OrderProductBean tempBean : baseBean.getResult()
												.getRows()) {
									// Fills ProductName from Title and PartNo from Part_no on each
									// row before adding it, so the rows carry the same fields the
									// adapter's product click sets.
									tempBean.setProductName(tempBean.getTitle());
									tempBean.setPartNo(tempBean.getPart_no());
									getList().add(tempBean);
								}
							} else {
								ToastUtils.showToastInThread(Utils.context,baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						} finally {
							adapter.notifyDataSetChanged();
							meunListView.stopLoadMore();
							meunListView.stopRefresh();
						}
					}
				});
	}

	// ---------------------
	public XListView meunListView;
	private MenuOrderProductInfoAdapter adapter;
	private TextView menu_cancel;
	/**
	 * The product-fragment row whose serial button last opened the menu; it is set in onClick and
	 * read when a serial is picked.
	 */
	private View currView;
	/**
	 * Audit status from the intent extras; it stays empty when the extra is absent.
	 */
	public String AuditStatus = "";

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

	private void save() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The base fragment fills paramsMap first, and its result is passed to the product
		// fragment together with Order_ID. The request is built from paramsMap, so it carries
		// whatever those two calls put into it.
		getEditSendGoodsProductInfoFragment().getProductDataWithMap(getEditSendGoodsBaseInfoFragment().getBaseDataWithMap(paramsMap),Order_ID);
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "OrderManage.ashx?",params, new BaseFragmentRequestCallBack(this) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				super.onSuccess(info);
				BaseBean baseBean = Tools.getInstance().getGson().fromJson(info.result, BaseBean.class);
				// As with the audit request, the activity closes only when the error field is
				// "ok"; the server message is toasted either way.
				if ("ok".equals(baseBean.getError())) {
					ToastUtils.showToastInThread(EditSendGoodsActivity.this,baseBean.getMessage());
					finish();
				} else {
					ToastUtils.showToastInThread(EditSendGoodsActivity.this,baseBean.getMessage());
				}
			}
		});
	}

	/**
	 * Returns the shared menu list, or a new empty list when the field is null. Only setList can
	 * make the field null.
	 */
	public List<Object> getList() {
		if (list == null) {
			return new ArrayList<Object>();
		}
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	private List<Object> list = new ArrayList<Object>();

	public EditSendGoodsBaseInfoFragment getEditSendGoodsBaseInfoFragment() {
		return editSendGoodsBaseInfoFragment;
	}

	public void setEditSendGoodsBaseInfoFragment(
			EditSendGoodsBaseInfoFragment editSendGoodsBaseInfoFragment) {
		this.editSendGoodsBaseInfoFragment = editSendGoodsBaseInfoFragment;
	}

	public EditSendGoodsProductInfoFragment getEditSendGoodsProductInfoFragment() {
		return editSendGoodsProductInfoFragment;
	}

	public void setEditSendGoodsProductInfoFragment(
			EditSendGoodsProductInfoFragment editSendGoodsProductInfoFragment) {
		this.editSendGoodsProductInfoFragment = editSendGoodsProductInfoFragment;
	}

	private EditSendGoodsBaseInfoFragment editSendGoodsBaseInfoFragment;
	private EditSendGoodsProductInfoFragment editSendGoodsProductInfoFragment;

	@Override
	public DispatchWorkDetailBean getDatabean() {
		return null;
	}

	@Override
	public String getDispID() {
		// The dispatch ID given to the fragments is the intent's "ID" extra, not Dispatch_id.
		return ID;
	}

	@Override
	public String getOrder_ID() {
		return Order_ID;
	}

	@Override
	public String getDispatch_id() {
		return Dispatch_id;
	}

	@Override
	public String getID() {
		return null;
	}
}
