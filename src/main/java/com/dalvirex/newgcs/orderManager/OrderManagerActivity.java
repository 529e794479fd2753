/*
 * Shows a four-tab list screen for orders, deliveries, returns and delivery audits, loaded page by
 * page with POST requests to OrderManage.ashx. A tab click in RadioChangeListenter sets currPage,
 * swaps the right-side SlidingMenu layout, rebinds its filter widgets in initMenu and calls
 * initData. initData sends queryMap plus a tab-specific Command and page number, and its callback
 * parses the rows into the shared list, which OrderInfoAdapter casts according to the same
 * currPage. Pull-to-refresh, load-more, filter submit, delete success and onResume each reset or
 * advance currIndex and call initData again, while dictionary requests fill the company, contract
 * and hospital lists, each led by a blank placeholder entry.
 */
package com.dalvirex.newgcs.orderManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.OrderAuditResultBean;
import com.dalvirex.newgcs.bean.OrderAuditResultBean.OrderAuditRowBean.OrderAuditBean;
import com.dalvirex.newgcs.bean.OrderBackGoodsResultBean;
import com.dalvirex.newgcs.bean.OrderBackGoodsResultBean.OrderBackGoodsRowBean.OrderBackGoodsBean;
import com.dalvirex.newgcs.bean.OrderSendGoodsResultBean;
import com.dalvirex.newgcs.bean.OrderSendGoodsResultBean.OrderSendGoodsRowBean.OrderSendGoodsBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean.CompanyNameBean;
import com.dalvirex.newgcs.bean.dictionary.ContractNumberResultBean;
import com.dalvirex.newgcs.bean.dictionary.ContractNumberResultBean.ContractNumberBean;
import com.dalvirex.newgcs.bean.dictionary.HospitalResultBean;
import com.dalvirex.newgcs.bean.dictionary.HospitalResultBean.HospitalBean;
import com.dalvirex.newgcs.bean.dictionary.IsSiteResultBean.IsSiteBean;
import com.dalvirex.newgcs.orderManager.OrderIndexResultBean.OrderIndexRowBean.OrderIndexBean;
import com.dalvirex.newgcs.orderManager.addOrder.AddOrderActivity;
import com.dalvirex.newgcs.orderManager.addOrder.detail.DetailActivity;
import com.dalvirex.newgcs.orderManager.addOrder.edit.EditActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.ReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.detail.DetailReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.edit.EditReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.SendGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.detail.DetailSendGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.edit.EditSendGoodsActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;
import com.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单管理
 */

public class OrderManagerActivity extends BaseActivity implements IXListViewListener, OnClickListener {

	private View view;
	/**
	 * Rows currently shown. It must hold beans of the current tab's type only, because
	 * OrderInfoAdapter casts each entry according to currPage; initData clears it for page 1 and
	 * appends for later pages.
	 */
	private List<Object> list = new ArrayList<Object>();
	@ViewInject(R.id.toatalnum)
	private TextView totalNum;
	private OrderInfoAdapter adapter;
	private XListView listView;
	/**
	 * One-based page number sent as PageNo. onLoadMore increments it, and every filter, clear, tab
	 * switch, refresh, delete or resume sets it back to 1 so that the next response replaces the
	 * list instead of extending it.
	 */
	private int currIndex = 1;// 第几页
	/**
	 * Right-side drawer holding the filter form. Its menu layout is replaced on each tab switch,
	 * so lookups through menu.findViewById only reach the widgets of the layout set for the
	 * current tab.
	 */
	private SlidingMenu menu = null;
	private RadioGroup radio_group_main;
	/**
	 * Active tab: 1 orders, 2 deliveries, 3 returns, 4 delivery audit. It selects the request
	 * Command in initData, the widget bindings in initMenu, the target of the add button and the
	 * row layout and bean cast in OrderInfoAdapter; it starts at 1.
	 */
	private int currPage = 1;
	@ViewInject(R.id.tv_common_title)
	private TextView tv_common_title;
	private TextView iv_common_addorder;
	private TextView iv_common_saixuan;
	private LinearLayout ordermanager_topbar;
	/**
	 * Company spinner items. intCom puts a blank CompanyNameBean at index 0, so spinner position 0
	 * means no company chosen; every comAdapter built in initMenu wraps this same list.
	 */
	private List<Object> comList = new ArrayList<Object>();//公司名称
	private OrderAdapter comAdapter;
	/**
	 * Company chosen in a spinner. Tab 1 sends its ID as Dealer_ID, tabs 2 and 4 send its name as
	 * CompanyName and tab 3 sends its name as Dealer_Name; intCom resets it to the blank
	 * placeholder.
	 */
	private CompanyNameBean comBean = new CompanyNameBean();
	private List<Object> contractNumberList = new ArrayList<Object>();//合同编号
	private OrderAdapter contractNumberAdapter;
	/**
	 * Contract chosen on tab 3, sent as ContractNO; initContractId resets it to the blank
	 * placeholder that leads contractNumberList.
	 */
	private ContractNumberBean contractNumberBean = new ContractNumberBean();
	
	/**
	 * Order-placed choice sent as IsOrder on tab 1. init sets it to the 否 option with id "0", and
	 * the spinner callback replaces it once a selection is reported.
	 */
	private IsSiteBean isOrderBean;//是否下单
	private List<Object> isOrderList = new ArrayList<Object>();
	private OrderAdapter isOrderAdapter;
	
	/**
	 * Return status chosen on tab 3 and sent as ReturnStatusCode. The field has no initializer, so
	 * it holds a value only after the tab 3 spinner has reported a selection.
	 */
	private IsSiteBean returnStatusBean;//退货状态
	private List<Object> returnStatusList = new ArrayList<Object>();
	private OrderAdapter returnStatusAdapter;

	/**
	 * Second radio group on the order tab that switches IsPU between 1 and 0.
	 */
	private RadioGroup radio_group_main_addorder;
	
	@Override
	protected void onCreate(Bundle arg0) {
		// init looks up views in this layout, so setContentView has to run before it.
		super.onCreate(arg0);
		setContentView(R.layout.ordermanager_index_activity);
		init();
	}
	
	/**
	 * Hospital dictionary entries led by a blank placeholder, filled by intHos. On tab 2 an
	 * adapter is built over it, but the hospital filter value itself comes from a text field.
	 */
	private List<Object> hospList = new ArrayList<Object>();//医院列表
	private HospitalBean hospitalBean;
	private OrderAdapter hospAdapter;

	/**
	 * Builds the two fixed option lists before any menu binding reads them, then sets up views,
	 * starts the three dictionary requests and binds the filter menu once more for the current
	 * tab.
	 */
	private void init(){
		tv_common_title.setText("Order管理");
		// Fixed IsOrder options in spinner order: 否 with id "0" first, 是 with id "1" second.
		isOrderBean= new IsSiteBean();
		isOrderBean.setIsSite("否");
		isOrderBean.setId("0");
		isOrderList.add(isOrderBean);
		IsSiteBean isOrderBean1 = new IsSiteBean();
		isOrderBean1.setId("1");
		isOrderBean1.setIsSite("是");
		isOrderList.add(isOrderBean1);
		
		// Return status options for tab 3. The first entry has a blank label and id, and the tab 3
		// clear button selects position 0, which puts that blank entry back.
		IsSiteBean returnStatus = new IsSiteBean();
		returnStatus.setIsSite("");
		returnStatus.setId("");
		returnStatusList.add(returnStatus);
		IsSiteBean returnStatus1 = new IsSiteBean();
		returnStatus1.setIsSite("单据");
		returnStatus1.setId("01");
		returnStatusList.add(returnStatus1);
		IsSiteBean returnStatus2 = new IsSiteBean();
		returnStatus2.setIsSite("入库");
		returnStatus2.setId("02");
		returnStatusList.add(returnStatus2);
		IsSiteBean returnStatus3 = new IsSiteBean();
		returnStatus3.setIsSite("报废");
		returnStatus3.setId("03");
		returnStatusList.add(returnStatus3);
		
		// initView must come before intCom: its tab click runs initMenu, which creates comAdapter,
		// and intCom's callback notifies comAdapter without a null check.
		initView();
		intCom();
		initContractId();
		intHos();
		// Binds the menu of currPage a second time, replacing the adapters and listeners the tab
		// click already set; the new adapters wrap the same shared lists, so filled dictionary
		// data is kept.
		initMenu();
	}

	/**
	 * Configures the drawer, the pull list, the toolbar buttons and both radio groups, and ends by
	 * firing the initial tab click.
	 */
	private void initView(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// 配置SlidingMenu参数
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Drawer width is four fifths of the screen width; for a 1080-pixel-wide screen that is
		// 1080 - 216 = 864 pixels.
		menu.setBehindWidth(screenWidth - screenWidth / 5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// Initial menu layout for tab 1; RadioChangeListenter installs the layout for whichever
		// tab is then chosen.
		menu.setMenu(R.layout.ordermanager_index_activity_menu);
		
		listView = (XListView) findViewById(R.id.listView);
		// The adapter reads getList() directly, so after each change to list it is
		// notifyDataSetChanged that redraws the rows.
		adapter = new OrderInfoAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		// This activity receives onRefresh for pull-down and onLoadMore for pull-up.
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		iv_common_addorder = (TextView) findViewById(R.id.iv_common_addorder);
		iv_common_addorder.setOnClickListener(this);
		iv_common_saixuan = (TextView) findViewById(R.id.iv_common_saixuan);
		iv_common_saixuan.setOnClickListener(this);
		ordermanager_topbar = (LinearLayout) findViewById(R.id.ordermanager_topbar);
		radio_group_main_addorder = (RadioGroup) findViewById(R.id.radio_group_main_addorder);
		// Picks IsPU for the order tab. Any change drops the filters and reloads page 1; the value
		// is sent only while currPage is 1.
		radio_group_main_addorder.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_group_main_r1:
					IsPU = 1;
					break;
				case R.id.radio_group_main_r2:
					IsPU = 0;
					break;
				default:
					break;
				}
				queryMap.clear();
				currIndex =1;
				initData();
			}
		});
		radio_group_main = (RadioGroup) findViewById(R.id.radio_group_main);
		radio_group_main.setOnCheckedChangeListener(new RadioChangeListenter());
	    // Clicking the second child of the tab group checks it and fires RadioChangeListenter,
	    // which sets currPage, binds the menu and sends the first list request.
	    RadioButton firstRadiobutton = (RadioButton) radio_group_main.getChildAt(1);
	    firstRadiobutton.performClick();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		queryMap.clear();
		currIndex =1;
		initData();
	}
	
	/**
	 * Binds the widgets of the menu layout currently set for currPage: spinner adapters and
	 * listeners, date buttons, and the filter (saixuan1) and clear (clear1) buttons. Each filter
	 * button clears queryMap, puts that tab's keys, reloads page 1 and closes the drawer. It looks
	 * views up by id in the current menu, so it has to run after menu.setMenu for the same tab.
	 */
	private void initMenu(){
		switch (currPage) {
		case 1:
			final Spinner menu_comname = (Spinner) menu.findViewById(R.id.menu_comname);
			// Each tab builds a fresh comAdapter over the shared comList, so the notify in intCom
			// reaches whichever company spinner was bound last.
			comAdapter = new OrderAdapter(getDefineContext(), 1, comList);
			menu_comname.setAdapter(comAdapter);
			menu_comname.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					// The selection is only stored here; nothing is requested until the filter
					// button is pressed.
					comBean =  (CompanyNameBean) adapterView.getItemAtPosition(position);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			
			final Spinner menu_isorder = (Spinner) menu.findViewById(R.id.menu_isorder);
			isOrderAdapter = new OrderAdapter(getDefineContext(), 3, isOrderList);
			menu_isorder.setAdapter(isOrderAdapter);
			menu_isorder.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					isOrderBean = (IsSiteBean) adapterView.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
			
			
			// Both date buttons go to the shared onClick, which opens a date-time picker on the
			// button; the filter reads the chosen value back from the button text.
			Button menu_BeginOrder_Date = (Button) menu.findViewById(R.id.menu_BeginOrder_Date);
			menu_BeginOrder_Date.setOnClickListener(this);
			Button menu_EndOrder_Date = (Button) menu.findViewById(R.id.menu_EndOrder_Date);
			menu_EndOrder_Date.setOnClickListener(this);
			
			Button saixuan = (Button) menu.findViewById(R.id.saixuan1);
			saixuan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Text fields are sent as typed, so an untouched field goes out as an empty
					// string rather than being left out of the map.
					queryMap.clear();
					currIndex = 1;
					queryMap.put("Order_ID", ((EditText)menu.findViewById(R.id.menu_Order_ID)).getText().toString());
					queryMap.put("Dispatch_Id", ((EditText)menu.findViewById(R.id.menu_Dispatch_Id)).getText().toString());
					queryMap.put("Staff_Name", ((EditText)menu.findViewById(R.id.menu_Staff_Name)).getText().toString());
					queryMap.put("Hospital_Cname", ((EditText)menu.findViewById(R.id.menu_Hospital_Cname)).getText().toString());
					queryMap.put("Last_User", ((EditText)menu.findViewById(R.id.menu_Last_User)).getText().toString());
					queryMap.put("Dealer_ID", comBean.getID());
					queryMap.put("IsOrder", isOrderBean.getId());
					queryMap.put("BeginOrder_Date", ((Button)menu.findViewById(R.id.menu_BeginOrder_Date)).getText().toString());
					queryMap.put("EndOrder_Date", ((Button)menu.findViewById(R.id.menu_EndOrder_Date)).getText().toString());
					// initData copies queryMap at call time, so it has to run after all keys are
					// put.
					initData();
					menu.toggle();
				}
			});
			
			Button clear = (Button) menu.findViewById(R.id.clear1);
			clear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clear resets the text inputs, the date buttons and the company spinner to
					// its placeholder, but sends no request; the list keeps its rows until the
					// next load.
					queryMap.clear();
					currIndex = 1;
					((EditText)menu.findViewById(R.id.menu_Order_ID)).setText("");
					((EditText)menu.findViewById(R.id.menu_Dispatch_Id)).setText("");
					((EditText)menu.findViewById(R.id.menu_Staff_Name)).setText("");
					((EditText)menu.findViewById(R.id.menu_Hospital_Cname)).setText("");
					((EditText)menu.findViewById(R.id.menu_Last_User)).setText("");
					((Spinner)menu.findViewById(R.id.menu_comname)).setSelection(0);
					((Button)menu.findViewById(R.id.menu_BeginOrder_Date)).setText("");
					((Button)menu.findViewById(R.id.menu_EndOrder_Date)).setText("");
				}
			});
			break;

		case 2:
			// On the delivery tab the hospital filter is free text from menu_hospname; hospAdapter
			// is built here over hospList but is not set on any view.
			final EditText menu_hospname2 = (EditText) menu.findViewById(R.id.menu_hospname);
			hospAdapter = new OrderAdapter(getDefineContext(), 4, hospList);//医院
			final Spinner menu_comnameSendGoods = (Spinner) menu.findViewById(R.id.menu_comname);
			comAdapter = new OrderAdapter(getDefineContext(), 1, comList);
			menu_comnameSendGoods.setAdapter(comAdapter);
			menu_comnameSendGoods.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					comBean =  (CompanyNameBean) adapterView.getItemAtPosition(position);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			 
			Button saixuan2 = (Button) menu.findViewById(R.id.saixuan1);
			saixuan2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					queryMap.clear();
					currIndex = 1;
					// Tab 2 keys: the order number goes under Order_ID with an underscore, and the
					// company is sent by name as CompanyName.
					queryMap.put("Delivery_No", ((EditText)menu.findViewById(R.id.menu_Delivery_No)).getText().toString());
					queryMap.put("Order_ID", ((EditText)menu.findViewById(R.id.menu_Order_ID)).getText().toString());
					queryMap.put("Customer_Name", menu_hospname2.getText().toString());
					queryMap.put("CompanyName", comBean.getCompanyName());
					initData();
					menu.toggle();
				}
			});
			
			Button clear2 = (Button) menu.findViewById(R.id.clear1);
			clear2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					queryMap.clear();
					currIndex = 1;
					((EditText)menu.findViewById(R.id.menu_Delivery_No)).setText("");
					((EditText)menu.findViewById(R.id.menu_Order_ID)).setText("");
					((EditText)menu.findViewById(R.id.menu_hospname)).setText("");
					((Spinner)menu.findViewById(R.id.menu_comname)).setSelection(0);
				}
			});
			break;

		case 3:
			
			// Tab 3 binds three spinners (return status, dealer, contract) and two date-only
			// buttons.
			final Spinner menu_ReturnStatusCode = (Spinner) menu.findViewById(R.id.menu_ReturnStatusCode);
			returnStatusAdapter = new OrderAdapter(getDefineContext(), 5, returnStatusList);
			menu_ReturnStatusCode.setAdapter(returnStatusAdapter);
			menu_ReturnStatusCode.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					returnStatusBean =  (IsSiteBean) adapterView.getItemAtPosition(position);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// The dealer spinner reuses the company list; the filter sends the chosen company name
			// as Dealer_Name.
			final Spinner menu_Dealer_Name = (Spinner) menu.findViewById(R.id.menu_Dealer_Name);
			comAdapter = new OrderAdapter(getDefineContext(), 1, comList);
			menu_Dealer_Name.setAdapter(comAdapter);
			menu_Dealer_Name.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					comBean =  (CompanyNameBean) adapterView.getItemAtPosition(position);
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// contractNumberList may still be empty if initContractId has not answered yet; its
			// callback notifies this adapter once the adapter exists.
			final Spinner menu_ContractNO = (Spinner) menu.findViewById(R.id.menu_ContractNO);
			contractNumberAdapter = new OrderAdapter(getDefineContext(), 2, contractNumberList);
			menu_ContractNO.setAdapter(contractNumberAdapter);
			menu_ContractNO.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					contractNumberBean =  (ContractNumberBean) adapterView.getItemAtPosition(position);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// These date buttons use the date-only picker in onClick, unlike the date-time picker
			// of the tab 1 buttons.
			Button menu_DateBegin = (Button) menu.findViewById(R.id.menu_DateBegin);
			menu_DateBegin.setOnClickListener(this);
			Button menu_DateEnd = (Button) menu.findViewById(R.id.menu_DateEnd);
			menu_DateEnd.setOnClickListener(this);
			
			Button saixuan3 = (Button) menu.findViewById(R.id.saixuan1);
			saixuan3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					queryMap.clear();
					currIndex = 1;
					queryMap.put("ReturnNO", ((EditText)menu.findViewById(R.id.menu_ReturnNO)).getText().toString());
					queryMap.put("DispOrderID", ((EditText)menu.findViewById(R.id.menu_DispOrderID)).getText().toString());
					// getId is called on returnStatusBean directly, so it must have been set by
					// the spinner's selection callback before this button is pressed.
					queryMap.put("ReturnStatusCode", returnStatusBean.getId());
					queryMap.put("ReturnRealName", ((EditText)menu.findViewById(R.id.menu_ReturnRealName)).getText().toString());
					queryMap.put("Dealer_Name", comBean.getCompanyName());
					queryMap.put("ContractNO", contractNumberBean.getContractNumber());
					queryMap.put("DateBegin", ((Button)menu.findViewById(R.id.menu_DateBegin)).getText().toString());
					queryMap.put("DateEnd", ((Button)menu.findViewById(R.id.menu_DateEnd)).getText().toString());
					initData();
					menu.toggle();
				}
			});
			
			Button clear3 = (Button) menu.findViewById(R.id.clear1);
			clear3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Besides the text fields and date buttons, this clear resets all three tab 3
					// spinners to position 0, which are the blank entries.
					queryMap.clear();
					currIndex = 1;
					((EditText)menu.findViewById(R.id.menu_ReturnStatusCode_dispatchID)).setText("");
					((EditText)menu.findViewById(R.id.menu_ReturnNO)).setText("");
					((EditText)menu.findViewById(R.id.menu_DispOrderID)).setText("");
					((EditText)menu.findViewById(R.id.menu_ReturnRealName)).setText("");
					((Button)menu.findViewById(R.id.menu_DateBegin)).setText("");
					((Button)menu.findViewById(R.id.menu_DateEnd)).setText("");
					((Spinner)menu.findViewById(R.id.menu_ReturnStatusCode)).setSelection(0);
					((Spinner)menu.findViewById(R.id.menu_Dealer_Name)).setSelection(0);
					((Spinner)menu.findViewById(R.id.menu_ContractNO)).setSelection(0);
				}
			});
			break;

		case 4:
			// Tab 4 reuses the delivery menu layout and mirrors tab 2, except that the order
			// number goes out under the key OrderID.
			final EditText menu_hospname4 = (EditText) menu.findViewById(R.id.menu_hospname);
			final Spinner menu_comnameSendGoods4 = (Spinner) menu.findViewById(R.id.menu_comname);
			comAdapter = new OrderAdapter(getDefineContext(), 1, comList);
			menu_comnameSendGoods4.setAdapter(comAdapter);
			menu_comnameSendGoods4.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView,
						View view, int position, long id) {
					comBean =  (CompanyNameBean) adapterView.getItemAtPosition(position);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			 
			Button saixuan4 = (Button) menu.findViewById(R.id.saixuan1);
			saixuan4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					queryMap.clear();
					currIndex = 1;
					queryMap.put("Delivery_No", ((EditText)menu.findViewById(R.id.menu_Delivery_No)).getText().toString());
					queryMap.put("OrderID", ((EditText)menu.findViewById(R.id.menu_Order_ID)).getText().toString());
					queryMap.put("Customer_Name", menu_hospname4.getText().toString());
					queryMap.put("CompanyName", comBean.getCompanyName());
					initData();
					menu.toggle();
				}
			});
			
			Button clear4 = (Button) menu.findViewById(R.id.clear1);
			clear4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					queryMap.clear();
					currIndex = 1;
					((EditText)menu.findViewById(R.id.menu_Delivery_No)).setText("");
					((EditText)menu.findViewById(R.id.menu_Order_ID)).setText("");
					((EditText)menu.findViewById(R.id.menu_hospname)).setText("");
					((Spinner)menu.findViewById(R.id.menu_comname)).setSelection(0);
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Filter values from the drawer, copied into every list request by initData. Each reset path
	 * clears it together with setting currIndex to 1.
	 */
	private Map<String, Object> queryMap = new HashMap<String, Object>();
	
	 /**
	  * 1 or 0 from the order-type radio group; it starts at 1 and is sent only on tab 1.
	  */
	 private int IsPU = 1;
	/**
	 * method desc：初始化分页列表
	 */
	private void initData() {
		// Filters go into the map first, so the fixed keys put afterwards (Command, IsPU, PageNo,
		// PageSize, Staff_ID) take precedence if a filter used the same name.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(queryMap.size()>0){
			paramsMap.putAll(queryMap);
		}
		switch (currPage) {
		case 1:   //订单管理		
			paramsMap.put("Command", "OrderList");
			paramsMap.put("IsPU", IsPU);
			break;
		case 2:  //发货管理
			paramsMap.put("Command", "GetDeliveryNote");
			break;
		case 3://退货管理
			paramsMap.put("Command", "ReturnReceiptList");
			break;
		case 4://发货审核
			paramsMap.put("Command", "OrderDeliveryAudit");
			// Tab 4 sends the stored UserId both here as LeaderUserName and below as Staff_ID.
			paramsMap.put("LeaderUserName", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
			break;
		default:
			break;
		}
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", Urls.PageSize);
		paramsMap.put("Staff_ID", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		// The tab at send time is captured so that a response arriving after a tab switch can be
		// recognised and dropped.
		final int requestPage = currPage;
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() +"OrderManage.ashx" ,params,
				new BaseRequestCallBack<String>(OrderManagerActivity.this) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						// Resets the count label and stops both loading indicators so the list can
						// be pulled again; rows already shown are kept.
						super.onFailure(e, responseInfo);
						totalNum.setText("总共: "+0+" 条");
						listView.stopLoadMore();
						listView.stopRefresh();
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// Checked before the list is touched, so a late response for another
							// tab neither clears nor fills it.
							if (requestPage != currPage) {
								return;
							}
							// Page 1 replaces the list and higher pages append to it: after
							// onLoadMore has set currIndex to 3, this response's rows follow those
							// of pages 1 and 2.
							if (currIndex == 1) {// 清空列表的数据
								getList().clear();
							}
							BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,BaseBean.class);
							// A non-ok error only shows the server message; parsing goes on below,
							// and any exception it raises is logged by the catch.
							if (!"ok".equals(baseBean.getError())) {
								ToastUtils.showToastInThread(getBaseContext(),baseBean.getMessage());
							}

							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// The result value is turned into text and parsed again as its own
							// object; org.json's opt treats "pager.totalRows" as one literal key
							// name, not as a nested path.
							JSONObject resultObject = new JSONObject(jsonObject.opt("result").toString());
							totalNum.setText("总共:"+resultObject.opt("pager.totalRows").toString()+"条");
							// Responses requested for another tab are dropped above, so currPage
							// matches the request here. The bean type parsed here must match the cast in
							// OrderInfoAdapter.getView for the same tab.
							switch (currPage) {
							case 1:
								OrderIndexResultBean orderIndexResultBean = Tools.getInstance().getGson().fromJson(responseInfo.result,OrderIndexResultBean.class);
								List<OrderIndexBean> rows = orderIndexResultBean.getResult().getRows();
								for (OrderIndexBean indexTempBean : rows) {
									getList().add(indexTempBean);
								}
								break;
							case 2:
								OrderSendGoodsResultBean goodsResultBean = Tools.getInstance().getGson().fromJson(responseInfo.result,OrderSendGoodsResultBean.class);
								List<OrderSendGoodsBean> goodsRows = goodsResultBean.getResult().getRows();
								for (OrderSendGoodsBean goodsTempBean : goodsRows) {
									getList().add(goodsTempBean);
								}
								break;
							case 3:
								OrderBackGoodsResultBean backGoodsResultBean = Tools.getInstance().getGson().fromJson(responseInfo.result,OrderBackGoodsResultBean.class);
								List<OrderBackGoodsBean> backGoodsRows = backGoodsResultBean.getResult().getRows();
								for (OrderBackGoodsBean backGoodsTempBean : backGoodsRows) {
									getList().add(backGoodsTempBean);
								}
								break;
							case 4:
								OrderAuditResultBean auditResultBean = Tools.getInstance().getGson().fromJson(responseInfo.result,OrderAuditResultBean.class);
								List<OrderAuditBean> auditRows = auditResultBean.getResult().getRows();
								for (OrderAuditBean auditTempBean : auditRows) {
									getList().add(auditTempBean);
								}
								break;
							default:
								break;
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							LLog.e(getBaseContext(),e);
						}finally{
							listView.stopLoadMore();
							listView.stopRefresh();
						}
					}
		});
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_saixuan:
			menu.toggle();// 滑动
			break;
		case R.id.clear1:
			queryMap.clear();
			currIndex = 1;
			((EditText)menu.findViewById(R.id.menu_Order_ID)).setText("");
			((EditText)menu.findViewById(R.id.menu_Dispatch_Id)).setText("");
			((EditText)menu.findViewById(R.id.menu_Staff_Name)).setText("");
			((EditText)menu.findViewById(R.id.menu_Hospital_Cname)).setText("");
			((EditText)menu.findViewById(R.id.menu_Last_User)).setText("");
			((Spinner)menu.findViewById(R.id.menu_comname)).setSelection(0);
			((Button)menu.findViewById(R.id.menu_BeginOrder_Date)).setText("");
			((Button)menu.findViewById(R.id.menu_EndOrder_Date)).setText("");
			initData();
			break;
		case R.id.om_index_edit1:
			// Edit opens EditActivity keyed by the order's Dispatch_id and Order_ID.
			OrderIndexBean orderIndexBean = (OrderIndexBean) v.getTag();
			Intent toEditActivity = new Intent(OrderManagerActivity.this,EditActivity.class);
			toEditActivity.putExtra("Dispatch_id",orderIndexBean.getDispatch_ID());
			toEditActivity.putExtra("Order_ID",orderIndexBean.getOrder_ID());
			baseStartActivity(toEditActivity);
			break;
		case R.id.om_index_delete1:
			deleteOrder(v);
			break;

		case R.id.iv_common_addorder:
			// Opens the create screen that belongs to the current tab; tab 4 hides the add button
			// in RadioChangeListenter, and this switch has no case for it.
			switch (currPage) {
			case 0:
				Intent toAddOrderActivity = new Intent(OrderManagerActivity.this,AddOrderActivity.class);
				baseStartActivity(toAddOrderActivity);
				break;
			case 1:  //订单管理
				Intent toAddOrderActivity1 = new Intent(OrderManagerActivity.this,AddOrderActivity.class);
				baseStartActivity(toAddOrderActivity1);
				break;
			case 2:  //发货管理
				Intent toSendGoodsActivity = new Intent(OrderManagerActivity.this,SendGoodsActivity.class);
				baseStartActivity(toSendGoodsActivity);
				break;
			case 3:  //退货管理
				Intent toReturnGoodsActivity = new Intent(OrderManagerActivity.this,ReturnGoodsActivity.class);
				baseStartActivity(toReturnGoodsActivity);
				break;
			default:
				break;
			}
			break;
		case R.id.ordermanager_menu_cancel:
			menu.toggle();
			break;
		case R.id.menu_BeginOrder_Date://开始时间
			// The picker receives the button itself, so the chosen date and time end up in the
			// button's text.
			Tools.showDataTimePicker(getDefineContext(), (Button) v);
			break;
		case R.id.menu_EndOrder_Date://结束时间
			Tools.showDataTimePicker(getDefineContext(), (Button) v);
			break;
		case R.id.om_index_sendGoods:
			// From an order row, the send and return entries pass Dispatch_id, Order_ID and the
			// row ID to their screens.
			OrderIndexBean sendGoodsbean = (OrderIndexBean) v.getTag();
			Intent editSendGoodsActivity = new Intent(OrderManagerActivity.this,SendGoodsActivity.class);
			editSendGoodsActivity.putExtra("Dispatch_id",	sendGoodsbean.getDispatch_ID());
			editSendGoodsActivity.putExtra("Order_ID",sendGoodsbean.getOrder_ID());
			editSendGoodsActivity.putExtra("ID",sendGoodsbean.getId());
			baseStartActivity(editSendGoodsActivity);
			break;
		case R.id.om_index_returnGoods:
			OrderIndexBean reutrnGoodsbean = (OrderIndexBean) v.getTag();
			Intent toReturnGoodsActivity = new Intent(OrderManagerActivity.this,ReturnGoodsActivity.class);
			toReturnGoodsActivity.putExtra("Dispatch_id",reutrnGoodsbean.getDispatch_ID());
			toReturnGoodsActivity.putExtra("Order_ID",reutrnGoodsbean.getOrder_ID());
			toReturnGoodsActivity.putExtra("ID",reutrnGoodsbean.getId());
			baseStartActivity(toReturnGoodsActivity);
			break;
		case R.id.om_back_edit3:
			OrderBackGoodsBean backGoodsBean = (OrderBackGoodsBean) v.getTag();
			Intent toEditReturnGoodsActivity = new Intent(OrderManagerActivity.this,EditReturnGoodsActivity.class);
			// Return receipts are edited by their ID only.
			toEditReturnGoodsActivity.putExtra("ID",backGoodsBean.getID());
			baseStartActivity(toEditReturnGoodsActivity);
			break;
		case R.id.om_back_delete3:
			deleteOrder(v);
			break;
		case R.id.menu_DateBegin:
			Tools.showDataPicker(getDefineContext(), (Button) v);
			break;
		case R.id.menu_DateEnd:
			Tools.showDataPicker(getDefineContext(), (Button) v);
			
			break;
		case R.id.om_sendgoods_edit2:
			OrderSendGoodsBean goodsbean = (OrderSendGoodsBean) v.getTag();
			Intent toEditSendGoodsActivity = new Intent(OrderManagerActivity.this,EditSendGoodsActivity.class);
			toEditSendGoodsActivity.putExtra("Dispatch_id",goodsbean.getDispatch_ID());
			toEditSendGoodsActivity.putExtra("Order_ID",goodsbean.getOrder_ID());
			toEditSendGoodsActivity.putExtra("ID",goodsbean.getID());
			// AuditStatus is turned into a String by concatenation before it is put as an extra.
			toEditSendGoodsActivity.putExtra("AuditStatus",goodsbean.getAuditStatus()+"");
			baseStartActivity(toEditSendGoodsActivity);
			break;
		case R.id.om_sendgoods_delete2:
			deleteOrder(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation first. The 确定 button reads the clicked view's id and tag inside the
	 * dialog callback to choose delete1, delete2 or delete3 with the matching bean type; the 取消
	 * button only dismisses the dialog.
	 */
	private void deleteOrder(View v) {
		new AlertDialog.Builder(OrderManagerActivity.this).setTitle("提示").setMessage("是否删除?").
		setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (v.getId()) {
				case R.id.om_index_delete1:
					OrderIndexBean orderIndexBean = (OrderIndexBean) v.getTag();
					delete1(orderIndexBean);
					break;
				case R.id.om_back_delete3:
					OrderBackGoodsBean backGoodsBean = (OrderBackGoodsBean) v.getTag();
					delete3(backGoodsBean);
					break;
				case R.id.om_sendgoods_delete2:
					OrderSendGoodsBean goodsbean = (OrderSendGoodsBean) v.getTag();
					delete2(goodsbean);
					break;
				default:
					break;
				}
			}
		}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * method desc：执行删除操作 
	 * @param backGoodsBean
	 */
	private void delete3(OrderBackGoodsBean backGoodsBean) {
		// Sends the receipt ID as a GET query built by Urls.getNewUrl. On ok it drops the filters
		// and reloads page 1; the server message is shown whether or not the delete succeeded.
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command", "DeleteReturnReceiptList");
		paramsMap.put("ID", backGoodsBean.getID());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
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
							BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,BaseBean.class);
							if ("ok".equals(baseBean.getError())) {  //当前状态为OK
								currIndex =1 ;
								queryMap.clear();
								initData();
							}
							ToastUtils.showToastInThread(getDefineContext(),baseBean.getMessage());
						} catch (Exception e) {
							LLog.e(getDefineContext(),e);
						}
					}
				});
	}

	/**
	 * method desc：执行删除操作 
	 * @param goodsbean
	 */
	private void delete2(OrderSendGoodsBean goodsbean) {
		// Deletes a delivery note by Order_ID and ID, with the same reload and message handling as
		// delete3.
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command", "DelectDeliveryNote");
		paramsMap.put("Order_ID", goodsbean.getOrder_ID());
		paramsMap.put("ID", goodsbean.getID());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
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
							BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,BaseBean.class);
							if ("ok".equals(baseBean.getError())) {  //当前状态为OK
								currIndex =1 ;
								queryMap.clear();
								initData();
							}
							ToastUtils.showToastInThread(getDefineContext(),baseBean.getMessage());
						} catch (Exception e) {
							LLog.e(getDefineContext(),e);
						}
					}
				});
	}

	/**
	 * method desc：执行删除操作 
	 * @param orderIndexBean
	 */
	private void delete1( OrderIndexBean orderIndexBean) {
		// Deletes an order by OrderID and ID, with the same reload and message handling as
		// delete3.
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command", "DeleteOrder");
		paramsMap.put("OrderID", orderIndexBean.getOrder_ID());
		paramsMap.put("ID", orderIndexBean.getId());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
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
							BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,BaseBean.class);
							if ("ok".equals(baseBean.getError())) {  //当前状态为OK
								currIndex =1 ;
								queryMap.clear();
								initData();
							}
							ToastUtils.showToastInThread(getDefineContext(),baseBean.getMessage());
						} catch (Exception e) {
							LLog.e(getDefineContext(),e);
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		listView.setRefreshTime(Tools.getDataTime());
		currIndex = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		currIndex++;
		initData();
	}

	/**
	 * Falls back to a new empty list when list is null; anything added to that fallback is not
	 * kept, so the adapter and initData rely on list staying non-null.
	 */
	public List<Object> getList() {
		return list == null ? new ArrayList<Object>() : list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	/**
	 * Renders list using a row layout and bean type chosen by currPage. Every call inflates a new
	 * row, so recycled convertView objects are not reused. It depends on list holding only beans
	 * of the current tab, which RadioChangeListenter ensures by clearing the list before each
	 * tab's first request.
	 */
	class OrderInfoAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;

		public OrderInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			switch (currPage) {
			case 1:
				 convertView = mInflater.inflate(R.layout.ordermanager_index_item,null);
				final OrderIndexBean orderIndexBean = (OrderIndexBean) getList().get(position);
				TextView om_index_Hospital_Cname = (TextView) convertView
						.findViewById(R.id.om_index_Hospital_Cname);
				TextView om_index_Dispatch_ID = (TextView) convertView
						.findViewById(R.id.om_index_Dispatch_ID);
				TextView om_index_Order_Code = (TextView) convertView
						.findViewById(R.id.om_index_Order_Code);
				TextView om_index_Order_Date = (TextView) convertView
						.findViewById(R.id.om_index_Order_Date);
				TextView om_index_Staff_Name = (TextView) convertView
						.findViewById(R.id.om_index_Staff_Name);
				Button om_index_edit1 = (Button) convertView
						.findViewById(R.id.om_index_edit1);
				Button om_index_delete1 = (Button) convertView
						.findViewById(R.id.om_index_delete1);
				TextView om_index_sendGoods = (TextView) convertView.findViewById(R.id.om_index_sendGoods);
				TextView om_index_returnGoods = (TextView) convertView.findViewById(R.id.om_index_returnGoods);
				// Orders whose Order_Code is 已出库 or 已还货 lose their edit and delete buttons;
				// INVISIBLE keeps the buttons' space in the row layout.
				if("已出库".equals(orderIndexBean.getOrder_Code())||"已还货".equals(orderIndexBean.getOrder_Code())){
					om_index_edit1.setVisibility(View.INVISIBLE);
					om_index_delete1.setVisibility(View.INVISIBLE);
				}else{
					om_index_edit1.setVisibility(View.VISIBLE);
					om_index_delete1.setVisibility(View.VISIBLE);
				}
				
				
				om_index_Hospital_Cname.setText(orderIndexBean.getHospital_Cname());
				om_index_Dispatch_ID.setText(orderIndexBean.getOrder_ID());
				om_index_Order_Code.setText(orderIndexBean.getOrder_Code());
				om_index_Order_Date.setText(orderIndexBean.getOrder_Date());
				om_index_Staff_Name.setText(orderIndexBean.getStaff_Name());
				
				
				// Tags plus the shared onClick carry this bean to the edit, delete, send and
				// return handlers.
				om_index_edit1.setTag(orderIndexBean);
				om_index_edit1.setOnClickListener(OrderManagerActivity.this);
				om_index_delete1.setTag(orderIndexBean);
				om_index_delete1.setOnClickListener(OrderManagerActivity.this);
				om_index_sendGoods.setTag(orderIndexBean);
				om_index_sendGoods.setOnClickListener(OrderManagerActivity.this);
				om_index_returnGoods.setTag(orderIndexBean);
				om_index_returnGoods.setOnClickListener(OrderManagerActivity.this);
				
				// Tapping anywhere else on the row opens the order detail screen.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent toDetailActivity = new Intent(OrderManagerActivity.this,DetailActivity.class);
						toDetailActivity.putExtra("Dispatch_id",orderIndexBean.getDispatch_ID());
						toDetailActivity.putExtra("Order_ID",orderIndexBean.getOrder_ID());
						baseStartActivity(toDetailActivity);
					}
				});
				
				break;
			case 2:
				 convertView = mInflater.inflate(R.layout.ordermanager_sendgoods_item,null);
				final OrderSendGoodsBean goodsbean = (OrderSendGoodsBean) getList().get(position);
				TextView om_goods_item_Customer_Name = (TextView) convertView
						.findViewById(R.id.om_goods_item_Customer_Name);
				TextView om_goods_item_Delivery_No = (TextView) convertView
						.findViewById(R.id.om_goods_item_Delivery_No);
				TextView om_goods_item_AuditStatus = (TextView) convertView
						.findViewById(R.id.om_goods_item_AuditStatus);
				TextView om_goods_item_Order_ID = (TextView) convertView
						.findViewById(R.id.om_goods_item_Order_ID);
				TextView om_goods_item_CreateTime = (TextView) convertView
						.findViewById(R.id.om_goods_item_CreateTime);
				TextView om_goods_item_Storage_Name = (TextView) convertView
						.findViewById(R.id.om_goods_item_Storage_Name);
				TextView om_goods_item_Order_Code = (TextView) convertView
						.findViewById(R.id.om_goods_item_Order_Code);//单据
				Button om_sendgoods_edit2 = (Button) convertView
						.findViewById(R.id.om_sendgoods_edit2);//编辑
				Button om_sendgoods_delete2 = (Button) convertView
						.findViewById(R.id.om_sendgoods_delete2);
				// Delivery notes show edit and delete only while Delivery_Status is 单据.
				if ("单据".equals(goodsbean.getDelivery_Status())) {
					om_sendgoods_edit2.setVisibility(View.VISIBLE);
					om_sendgoods_delete2.setVisibility(View.VISIBLE);
				}else{
					om_sendgoods_edit2.setVisibility(View.INVISIBLE);
					om_sendgoods_delete2.setVisibility(View.INVISIBLE);
				}
				
				om_goods_item_Customer_Name.setText(goodsbean.getCustomer_Name());
				om_goods_item_Delivery_No.setText(goodsbean.getDelivery_No());
				om_goods_item_AuditStatus.setText(goodsbean.getAuditStatus());
				om_goods_item_Order_ID.setText(goodsbean.getOrder_ID());
				om_goods_item_CreateTime.setText(goodsbean.getCreateTime());
				om_goods_item_Storage_Name.setText(goodsbean.getStorage_Name());
				om_goods_item_Order_Code.setText(goodsbean.getDelivery_Status());
				
				om_sendgoods_edit2.setTag(goodsbean);
				om_sendgoods_edit2.setOnClickListener(OrderManagerActivity.this);
				om_sendgoods_delete2.setTag(goodsbean);
				om_sendgoods_delete2.setOnClickListener(OrderManagerActivity.this);
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent toDetailSendGoodsActivity = new Intent(OrderManagerActivity.this,DetailSendGoodsActivity.class);
						toDetailSendGoodsActivity.putExtra("Dispatch_id",goodsbean.getDispatch_ID());
						toDetailSendGoodsActivity.putExtra("Order_ID",goodsbean.getOrder_ID());
						toDetailSendGoodsActivity.putExtra("ID",goodsbean.getID());
						baseStartActivity(toDetailSendGoodsActivity);
					}
				});
				
				break;
			case 3:
				 convertView = mInflater.inflate(R.layout.ordermanager_returngoods_item,null);
				final OrderBackGoodsBean backGoodsBean = (OrderBackGoodsBean) getList().get(position);
				TextView om_back_Hospital_Cname = (TextView) convertView
						.findViewById(R.id.om_back_Hospital_Cname);
				TextView om_back_ReturnNO = (TextView) convertView
						.findViewById(R.id.om_back_ReturnNO);
				TextView om_back_ReturnStatusName = (TextView) convertView
						.findViewById(R.id.om_back_ReturnStatusName);
				TextView om_back_DispatchID = (TextView) convertView
						.findViewById(R.id.om_back_DispatchID);
				TextView om_back_ReturnDate = (TextView) convertView
						.findViewById(R.id.om_back_ReturnDate);
				TextView om_back_ReturnRealName = (TextView) convertView
						.findViewById(R.id.om_back_ReturnRealName);
				Button om_back_edit3 = (Button) convertView
						.findViewById(R.id.om_back_edit3);
				Button om_back_delete3 = (Button) convertView
						.findViewById(R.id.om_back_delete3);
				
				
				om_back_Hospital_Cname.setText(backGoodsBean.getHospital_Cname());
				om_back_ReturnNO.setText(backGoodsBean.getReturnNO());
				om_back_ReturnStatusName.setText(backGoodsBean.getReturnStatusName());
				om_back_DispatchID.setText(backGoodsBean.getDispOrderID());
				om_back_ReturnDate.setText(backGoodsBean.getReturnDate());
				om_back_ReturnRealName.setText(backGoodsBean.getReturnRealName());
				
				// Return receipts show edit and delete only while ReturnStatusName is 单据, the same
				// label as the 01 option in the return status filter.
				if ("单据".equals(backGoodsBean.getReturnStatusName())) {
					om_back_edit3.setVisibility(View.VISIBLE);
					om_back_delete3.setVisibility(View.VISIBLE);
				}else{
					om_back_edit3.setVisibility(View.INVISIBLE);
					om_back_delete3.setVisibility(View.INVISIBLE);
				}
				
				om_back_edit3.setTag(backGoodsBean);
				om_back_edit3.setOnClickListener(OrderManagerActivity.this);
				om_back_delete3.setTag(backGoodsBean);
				om_back_delete3.setOnClickListener(OrderManagerActivity.this);
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent toDetailReturnGoodsActivity = new Intent(OrderManagerActivity.this,DetailReturnGoodsActivity.class);
						toDetailReturnGoodsActivity.putExtra("ID",backGoodsBean.getID());
						baseStartActivity(toDetailReturnGoodsActivity);
					}
				});
				break;
			case 4:
				 convertView = mInflater.inflate(R.layout.ordermanager_auditing_item,null);
				final OrderAuditBean orderAuditBean = (OrderAuditBean) getList().get(position);
				TextView om_audit_Customer_Name = (TextView) convertView
						.findViewById(R.id.om_audit_Customer_Name);
				TextView om_audit_Delivery_No = (TextView) convertView
						.findViewById(R.id.om_audit_Delivery_No);
				TextView om_audit_AuditStatus = (TextView) convertView
						.findViewById(R.id.om_audit_AuditStatus);
				TextView om_audit_OrderID = (TextView) convertView
						.findViewById(R.id.om_audit_OrderID);
				TextView om_audit_SendData = (TextView) convertView
						.findViewById(R.id.om_audit_SendData);
				TextView om_audit_Storage_Name = (TextView) convertView
						.findViewById(R.id.om_audit_Storage_Name);
				TextView om_audit_UserRealName = (TextView) convertView
						.findViewById(R.id.om_audit_UserRealName);
				Button om_audit_shenhe = (Button) convertView
						.findViewById(R.id.om_audit_shenhe);
				
				om_audit_Customer_Name.setText(orderAuditBean.getCustomer_Name());
				om_audit_Delivery_No.setText(orderAuditBean.getDelivery_No());
				om_audit_AuditStatus.setText(orderAuditBean.getAuditStatus());
				om_audit_OrderID.setText(orderAuditBean.getOrderID());
				om_audit_SendData.setText(orderAuditBean.getCreateTime());
				om_audit_Storage_Name.setText(orderAuditBean.getStorage_Name());
				om_audit_UserRealName.setText(orderAuditBean.getUserRealName());
				
				// Rows already at 通过审核 lose the audit button entirely, since GONE also frees its
				// space; other rows open the audit screen with Order_ID, ID and DeliveryID. This
				// button has its own listener rather than the shared onClick.
				if("通过审核".equals(orderAuditBean.getAuditStatus())){
					om_audit_shenhe.setVisibility(View.GONE);
				}else{
					om_audit_shenhe.setVisibility(View.VISIBLE);
				}
				
				om_audit_shenhe.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Written with its full name because an EditSendGoodsActivity from the
						// sendgoods.edit package is already imported under the short name.
						Intent toEditSendGoodsActivity = new Intent(OrderManagerActivity.this,com.dalvirex.newgcs.orderManager.audit.EditSendGoodsActivity.class);
						toEditSendGoodsActivity.putExtra("Order_ID",orderAuditBean.getOrderID());
						toEditSendGoodsActivity.putExtra("ID",orderAuditBean.getID());
						toEditSendGoodsActivity.putExtra("DeliveryID",orderAuditBean.getDeliveryID());
						baseStartActivity(toEditSendGoodsActivity);
					}
				});
				break;

			default:
				break;
			}
			
			return convertView;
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
			// Row id is just the position; the adapter does not report stable ids.
			return position;
		}
	}
	
	

	/**
	 * Tab switch handler. r0 closes the screen; each of the four tabs sets the title, currPage,
	 * top bar, add-button visibility and menu layout and rebinds the menu, and then the common
	 * tail resets to page 1, clears the list and reloads.
	 */
	class RadioChangeListenter implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Filters are dropped on every check change, including the r0 case that finishes the
			// activity.
			queryMap.clear();
			if (R.id.ordermanager_index_r0 == checkedId) {
				finish();
			} else {
				if (R.id.ordermanager_index_r1 == checkedId) {
					tv_common_title.setText("Order管理");
					currPage = 1;
					ordermanager_topbar.setVisibility(View.VISIBLE);
					// setMenu has to come before initMenu, because initMenu looks up the new
					// layout's widgets by id.
					menu.setMenu(R.layout.ordermanager_index_activity_menu);
					iv_common_addorder.setVisibility(View.VISIBLE);
					initMenu();
				} else if (R.id.ordermanager_index_r2 == checkedId) {
					tv_common_title.setText("发货管理");
					currPage = 2;
					ordermanager_topbar.setVisibility(View.GONE);
					menu.setMenu(R.layout.ordermanager_sendgoods_menu);
					TextView sendtitle = (TextView) menu.findViewById(R.id.sendtitle);
					sendtitle.setText("Order发货筛选");
					// Only this tab resets the count label right away; the other tabs show the
					// previous count until their own response arrives.
					totalNum.setText("总共: "+0+" 条");
					iv_common_addorder.setVisibility(View.VISIBLE);
					initMenu();
				} else if (R.id.ordermanager_index_r3 == checkedId) {
					tv_common_title.setText("还货管理");
					currPage = 3;
					ordermanager_topbar.setVisibility(View.GONE);
					menu.setMenu(R.layout.ordermanager_returngoods_menu);
					iv_common_addorder.setVisibility(View.VISIBLE);
					initMenu();
				} else if (R.id.ordermanager_index_r4 == checkedId) {
					tv_common_title.setText("发货审核");
					currPage = 4;
					ordermanager_topbar.setVisibility(View.GONE);
					// Tab 4 shares the delivery filter layout with tab 2; only the title text set
					// next tells them apart.
					menu.setMenu(R.layout.ordermanager_sendgoods_menu);
					TextView sendtitle2 = (TextView) menu.findViewById(R.id.sendtitle);
					sendtitle2.setText("Order发货审核筛选");
					iv_common_addorder.setVisibility(View.GONE);
					initMenu();
				}
				currIndex=1;
				// Looked up again after the layout swap, so the listener is attached to the cancel
				// view of the menu now shown.
				TextView ordermanager_menu_cancel = (TextView) menu.findViewById(R.id.ordermanager_menu_cancel);
				ordermanager_menu_cancel.setOnClickListener(OrderManagerActivity.this);
				// Clearing and redrawing before the request keeps getView from casting the
				// previous tab's beans to the new tab's type.
				getList().clear();
				adapter.notifyDataSetChanged();
				initData();
			}
		}
	}
	
	/**
	 * Loads company names from DictionaryApp.ashx. On ok it rebuilds comList with a new blank bean
	 * first and resets comBean to that same bean, so spinner position 0 and the stored choice
	 * agree; a non-ok reply leaves the list unchanged.
	 */
	private void intCom() {//公司名称
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command", "CompanyName");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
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
							CompanyNameRusultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,CompanyNameRusultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<CompanyNameBean> rows = baseBean.getResult();
								comList.clear();
								comBean = new CompanyNameBean();
								comList.add(comBean);
								for (CompanyNameBean currbean : rows) {
									comList.add(currbean);
								}
								// comAdapter is not null-checked; it already exists because the
								// tab click in initView ran initMenu before this request was sent.
								comAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							LLog.e(getDefineContext(),e);
						}
						
					}
				});
	}
	
	
	/**
	 * Spinner adapter over one of the dictionary or option lists; type picks which getter supplies
	 * the label text. BaseAdapter's default getDropDownView calls getView, so the dropdown rows
	 * use the same single-label view.
	 */
	class OrderAdapter extends BaseAdapter{
		private Context context;
		private List<Object> myList;
		private int type;//1公司名称 2合同编号 3是否下单 4医院 5退货状态
		public OrderAdapter(Context context,int type,List<Object> myList){
			this.context = context;
			this.myList = myList;
			this.type = type;
		}
		@Override
		public int getCount() {
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row view on every call and never reuses convertView.
			Object currbean = getMyList().get(position);
			return new MyAdapterView(context,type,currbean);
		}
		
		class MyAdapterView extends LinearLayout{
			/**
			 * The bean is cast according to machineStatus, which receives the adapter's type. The
			 * cast must match the list the adapter wraps (for example type 1 with comList, type 5
			 * with returnStatusList); a type outside 1 to 5 leaves the label empty.
			 */
			public MyAdapterView(Context context,int machineStatus,Object currbean) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";
				CompanyNameBean comBean = null;
				ContractNumberBean contractNumberBean = null;
				IsSiteBean isOrderBean = null;
				HospitalBean hospitalBean = null;
				IsSiteBean returnStatusBean = null;
				switch (machineStatus) {
				case 1:
					comBean = (CompanyNameBean) currbean;
					itemName = comBean.getCompanyName();
					break;
				case 2:
					contractNumberBean = (ContractNumberBean) currbean;
					itemName = contractNumberBean.getContractNumber();
					break;
				case 3:
					isOrderBean = (IsSiteBean) currbean;
					itemName = isOrderBean.getIsSite();
					break;
				case 4:
					hospitalBean = (HospitalBean) currbean;
					itemName = hospitalBean.getCustomerName();
					break;
				case 5:
					returnStatusBean = (IsSiteBean) currbean;
					itemName = returnStatusBean.getIsSite();
					break;
				default:
					break;
				}
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels: 1 on the left and right, 10 above and below the label.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);
			}
		}

		public List<Object> getMyList() {
			// Returns a new empty list in place of a null myList, so getCount reports 0 instead of
			// throwing.
			return myList == null? new ArrayList<Object>():myList;
		}
		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}
		
	}
	
	/**
	 * Requests page 1 of contract numbers with PageSize 100 and rebuilds contractNumberList with a
	 * blank placeholder first. The adapter is notified only if tab 3 has already built it;
	 * otherwise a later initMenu for tab 3 wraps the filled list.
	 */
	private void initContractId(){
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command", "ContractNumber");
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", "100");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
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
							ContractNumberResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,ContractNumberResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<ContractNumberBean> rows = baseBean.getResult();
								contractNumberList.clear();
								contractNumberBean = new ContractNumberBean();
								contractNumberList.add(contractNumberBean);
								for (ContractNumberBean currbean : rows) {
									contractNumberList.add(currbean);
								}
								if (contractNumberAdapter != null) {
									contractNumberAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							LLog.e(getDefineContext(),e);		
						}
					}
					
				});
	}
	
	/**
	 * Requests page 1 of hospital names with PageSize 10 and rebuilds hospList with a blank
	 * placeholder first; the notify is skipped while hospAdapter has not been built by the tab 2
	 * menu.
	 */
	private void intHos() {//医院名称
		Map<String, Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command", "CustomerName");
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", "10");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(OrderManagerActivity.this) {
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
							HospitalResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,HospitalResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<HospitalBean> rows = baseBean.getResult();
								hospList.clear();
								hospitalBean = new HospitalBean();
								hospList.add(hospitalBean);
								for (HospitalBean currbean : rows) {
									hospList.add(currbean);
								}
								if (hospAdapter != null) {
									hospAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							LLog.e(getDefineContext(),e);
						
						}
					}
					
				});
	}
	
}
