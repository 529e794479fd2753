/*
 * Lists dispatch orders fetched page by page from the server, and lets the user narrow them
 * through a filter menu that slides in from the right. Filter values come from the menu widgets,
 * or from fields that spinner listeners and multi-choice dialogs keep up to date. initData gathers
 * them, with the page number and tab Type, into one POST; its callback replaces or appends rows in
 * the list that backs the adapter. Dictionary lists for the spinners and dialogs load
 * asynchronously at start-up, so filters built on them stay at their defaults until each reply
 * arrives. currIndex is shared paging state: tab changes, refresh and queries reset it to 1,
 * load-more raises it, and a failed request steps it back.
 */
package com.dalvirex.newgcs.dispatchQuery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispTypeResultBean;
import com.dalvirex.newgcs.bean.DispatchWorkResultBean;
import com.dalvirex.newgcs.bean.ProductTypeResultBean;
import com.dalvirex.newgcs.bean.ProvinceTypeResultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.KaiDanRenResultBean;
import com.dalvirex.newgcs.bean.dictionary.SupplierResultBean;
import com.dalvirex.newgcs.bean.plan.EmpResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 派工查询
 */
public class DispatchQueryManageActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, View.OnTouchListener {
	/**
	 * Tab group whose checked button sets Type and reloads page 1.
	 */
	@ViewInject(R.id.radio_group_main)
	private RadioGroup radio_group_main;

	@ViewInject(R.id.listView)
	private XListView listView;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan;
	@ViewInject(R.id.toatalnum)
	private TextView totalNum;
	/**
	 * Tab for Type 5, hidden in onCreate for users without the manager job value.
	 */
	@ViewInject(R.id.radio_group5)
	private RadioButton radio_group5;
	@ViewInject(R.id.o_add_save)
	private LinearLayout o_add_save;

	/**
	 * Page number sent as PageNo, starting at 1; a successful reply for page 1 replaces the list
	 * instead of appending to it.
	 */
	private int currIndex = 1;
	/**
	 * Tab index sent as the Type parameter, read each time initData runs.
	 */
	public int Type = 0;
	private DispatchQueryManageAdapter adapter;
	/**
	 * Rows shown by the adapter, which receives this same list through setList, so changing it and
	 * calling notifyDataSetChanged updates the screen.
	 */
	private List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> list = new ArrayList<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean>();

	private SlidingMenu menu = null;
	private Spinner dispTypeName,Code,CompanyName,CreateName,TechnologySupportType,ApplyClose,StaffName;
	private EditText Dispatch_id,Original_Dispatch_no,hospital_Cname,sn_number,gongchengshi,IB_NO,OS_Number,VenderName,BusinessType,ProductCategoryID;
	private EditText province;
	private Button DateBegin,DataEnd,saixuan1,clear1;
	private TextView menu_cancel,menu_query;

	/**
	 * One checked flag per product, at the same index as nProductItems and productTypeNameList;
	 * empty until the product list loads, so Arrays.fill on it does nothing before then.
	 */
	private boolean[] flags = new boolean[0];
	/**
	 * One checked flag per province, at the same index as nItems and provinceTypeNameList; empty
	 * until the province list loads.
	 */
	private boolean[] proviceFlags = new boolean[0];
	/**
	 * Province names shown in the province dialog, null until the province reply succeeds.
	 */
	private String[] nItems;
	private String[] nProductItems;

	private List<Object>codeList=new ArrayList<>();
	/**
	 * Value picked in the Code spinner; the first entry is "", so nothing picked sends an empty
	 * Code.
	 */
	private String code = "";
	private DispatchAdapter codeAdapter;

	private List<Object>comList = new ArrayList<>();
	private DispatchAdapter comAdapter;
	private CompanyNameRusultBean.CompanyNameBean comBean;

	private List<Object>kaiDanReList = new ArrayList<>();
	private DispatchAdapter kaiDanReAdapter;
	private KaiDanRenResultBean.KaiDanRenBean kaiDanReBean;

	private List<Object>empList = new ArrayList<>();
	private DispatchAdapter empAdapter;
	/**
	 * Placeholder that becomes the first entry of the engineer spinner, and is replaced by
	 * whatever entry the user picks.
	 */
	private EmpResultBean.EmpBean empBean = new EmpResultBean.EmpBean();

	private List<Object> dispTypeNameList = new ArrayList<>();
	private DispatchAdapter dispTypeNameAdapter;
	/**
	 * Starts as a blank bean that is also the first spinner entry, so it is never null when
	 * initData reads its name for Dispatch_Type.
	 */
	private DispTypeResultBean.DispTypetBean dispTypeBean = new DispTypeResultBean.DispTypetBean();

	private List<Object> productTypeNameList = new ArrayList<>();
	private ProductTypeResultBean.ProductTypeBean productTypeBean = new ProductTypeResultBean.ProductTypeBean();
	/**
	 * Comma-joined product IDs from the product dialog, sent as ProductCategoryID; "" when nothing
	 * is chosen.
	 */
	private String productString = "";

	private List<Object> provinceTypeNameList = new ArrayList<>();
	/**
	 * Set by the province dialog and cleared by clearQuery; initData sends the province text box
	 * instead.
	 */
	private String provinceString = "";

	private List<Object> techNameList = new ArrayList<>();
	private DispatchAdapter techNameAdapter;
	private String techName = "";

	private List<Object> applyList = new ArrayList<>();
	private DispatchAdapter applyAdapter;
	/**
	 * Text of the chosen ApplyClose entry; only the 已申请关单 entry changes the request.
	 */
	private String apply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispatch_query_activity);
		setTitleWithBack("派工查询");
		// The add/save bar is not used on this query screen.
		o_add_save.setVisibility(View.GONE);

		// The stored Job value is compared from the literal side, so a missing value simply counts
		// as not matching and the tab is hidden.
		if(!"技术经理".equals(SharedDataUtil.getSharedStringData(getDefineContext(), "Job"))){
			radio_group5.setVisibility(View.GONE);
		}

		initView();
	}

	/**
	 * Sets up the sliding filter menu and the list, wires the tabs, starts every dictionary load,
	 * then triggers the first query by clicking a tab.
	 */
	private void initView(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		/* 设置menu */
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu covers four fifths of the screen width; for example, on a 1080 px screen it is
		// 1080 - 216 = 864 px wide.
		menu.setBehindWidth(ScreenWidth-(ScreenWidth/5));
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before initMenu looks up its widgets, otherwise every
		// findViewById on the menu returns null.
		menu.setMenu(R.layout.dispatch_query_activity_menu);

		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		menu_query = (TextView) menu.findViewById(R.id.menu_query);
		menu_query.setOnClickListener(this);

		// Must run before the code below, which sets listeners on DateBegin, province and the
		// spinners that initMenu assigns.
		initMenu();

		adapter = new DispatchQueryManageAdapter(this);
		adapter.setList(list);
		listView.setAdapter(adapter);
		// The list is empty at this point; rows arrive through initData's callback.
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		/**是否可下拉加载更多*/
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		// Any tab change restarts at page 1 with the new Type, keeping the current filters.
		radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radio_group0:
						Type =0;
						break;
					case R.id.radio_group1:
						Type =1;
						break;
					case R.id.radio_group2:
						Type =2;
						break;
					case R.id.radio_group3:
						Type =3;
						break;
					case R.id.radio_group4:
						Type =4;
						break;
					case R.id.radio_group5:
						Type =5;
						break;
					case R.id.radio_group6:
						Type =6;
						break;
				}
				// Resetting the page makes the success handler clear old rows rather than append
				// to them.
				currIndex = 1;
				initData(Type);
			}
		});

		iv_common_saixuan.setVisibility(View.VISIBLE);
		iv_common_saixuan.setOnClickListener(this);

		DateBegin.setOnClickListener(this);
		DataEnd.setOnClickListener(this);

		// Each of these sends its own request; the first query below does not wait for them, so it
		// goes out with the default filter values.
		initCode();
		initEmp();
		intCom();
		initKaiDanRen();
		initDispType();
		initProductType();
		initProvinceType();
		initTechName();
		initApply();

		// Type is set to match the tab clicked next. Checking that RadioButton fires the listener
		// above, which loads page 1, but only if the click changes which button is checked.
		Type = 1;
		RadioButton firstRadiobutton = (RadioButton) radio_group_main.getChildAt(1);
		firstRadiobutton.performClick();


		// Province also has a touch listener from initMenu; the touch listener is the one that
		// opens the picker dialog.
		province.setOnClickListener(this);


	}

	/**
	 * Looks up the filter widgets inside the sliding menu's layout, so the views are found in the
	 * menu rather than in the activity's content view.
	 */
	private void initMenu(){
		dispTypeName = (Spinner) menu.findViewById(R.id.dispTypeName);
		Dispatch_id = (EditText) menu.findViewById(R.id.Dispatch_id);
		Original_Dispatch_no = (EditText) menu.findViewById(R.id.Original_Dispatch_no);
		Code = (Spinner) menu.findViewById(R.id.Code);
		hospital_Cname = (EditText) menu.findViewById(R.id.hospital_Cname);
		sn_number = (EditText) menu.findViewById(R.id.sn_number);
		StaffName = (Spinner) menu.findViewById(R.id.StaffName);
		gongchengshi = (EditText) menu.findViewById(R.id.gongchengshi);
		IB_NO = (EditText) menu.findViewById(R.id.IB_NO);
		OS_Number = (EditText) menu.findViewById(R.id.OS_Number);
		CompanyName = (Spinner) menu.findViewById(R.id.CompanyName);
		VenderName = (EditText) menu.findViewById(R.id.VenderName);
		DateBegin = (Button) menu.findViewById(R.id.DateBegin);
		DataEnd = (Button) menu.findViewById(R.id.DataEnd);
		CreateName = (Spinner) menu.findViewById(R.id.CreateName);
		BusinessType = (EditText) menu.findViewById(R.id.BusinessType);
		TechnologySupportType = (Spinner) menu.findViewById(R.id.TechnologySupportType);
		ApplyClose = (Spinner) menu.findViewById(R.id.ApplyClose);
		saixuan1 = (Button) menu.findViewById(R.id.saixuan1);
		clear1 = (Button) menu.findViewById(R.id.clear1);
		saixuan1.setOnClickListener(this);
		clear1.setOnClickListener(this);

		ProductCategoryID =(EditText) menu.findViewById(R.id.ProductCategoryID);
		province =(EditText) menu.findViewById(R.id.province);

		// These text boxes are filled by multi-choice dialogs that open on touch release, instead
		// of by typing.
		province.setOnTouchListener(this);
		ProductCategoryID.setOnTouchListener(this);

	}

	/**
	 * Sends one request with every filter plus the current page and tab, and merges the reply into
	 * the shared list.
	 */
	private void initData(final int loadType){
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetDispList");
		// currIndex and Type are read at call time, so callers set them before calling.
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", Urls.PageSize);
		// The stored UserId is sent as the current user name.
		paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		paramsMap.put("Type", Type);
		paramsMap.put("Dispatch_id", Dispatch_id.getText().toString());
		paramsMap.put("Original_Dispatch_no", Original_Dispatch_no.getText().toString());
		paramsMap.put("Code", code);
		paramsMap.put("hospital_Cname", hospital_Cname.getText().toString());
		paramsMap.put("sn_number", sn_number.getText().toString());
		// The StaffName parameter is filled from the gongchengshi text box.
		paramsMap.put("StaffName", gongchengshi.getText().toString());
		paramsMap.put("IB_NO", IB_NO.getText().toString());
		paramsMap.put("OS_Number", OS_Number.getText().toString());
		// Holds the comma-joined IDs built by selectProduct, or "" when no product is picked.
		paramsMap.put("ProductCategoryID", productString);
		paramsMap.put("VenderName", VenderName.getText().toString());
		// comBean, the company picked in the menu, stays null until the company list loads.
		if(comBean != null) {
			paramsMap.put("CompanyName", comBean.getCompanyName());
		}
		// Like the company, the creator bean stays null until its list loads or an entry is
		// picked, and the key is then left out.
		if(kaiDanReBean != null) {
			paramsMap.put("CreateName", kaiDanReBean.getEmpName());
		}
		paramsMap.put("DateBegin", DateBegin.getText().toString());
		paramsMap.put("DataEnd", DataEnd.getText().toString());
		paramsMap.put("BusinessType", BusinessType.getText().toString());
		// dispTypeBean always holds a bean, the blank first entry by default, so this key is
		// always present.
		paramsMap.put("Dispatch_Type", dispTypeBean.getDispTypeName());
		paramsMap.put("TechnologySupportType", techName);
		// Only the 已申请关单 choice adds ApplyClose=Closed; the blank entry and 未申请关单 both leave the
		// key out.
		if("已申请关单".equals(apply)){
			paramsMap.put("ApplyClose", "Closed");
		}
		// Sends the comma-separated province names shown in the text box.
		paramsMap.put("province", province.getText().toString());
		BaseRequestParams param = new BaseRequestParams(Utils.context, paramsMap);

		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param, new BaseRequestCallBack<String>(Utils.context) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e,responseInfo);
				// A failed load-more steps the page back, so the next pull asks for the same page
				// again; for example, 3 fails and returns to 2. Page 1 stays 1.
				if(currIndex > 1){
					currIndex--;
				}
				// The count shows zero on any failure, even though earlier rows are still listed.
				totalNum.setText("总共: 0 条");
				listView.stopRefresh();
				listView.stopLoadMore();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// For page 1 the old rows are cleared before parsing, so an error reply or a
					// parse failure leaves the list empty.
					if(currIndex == 1){
						list.clear();
						adapter.notifyDataSetChanged();
					}
					DispatchWorkResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, DispatchWorkResultBean.class);
					// The server marks success by an error field equal to "ok"; anything else is
					// shown as a toast with the server's message.
					if("ok".equals(basebean.getError())){
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						// The total is read from raw JSON: result is parsed again as an object and
						// the literal key pager.totalRows is read. If that key is missing, opt
						// returns null and toString throws, the catch below logs it, and the rows
						// are not added.
						JSONObject resultObject = new JSONObject(jsonObject.opt("result").toString());
						totalNum.setText("总共:" + resultObject.opt("pager.totalRows").toString() + "条");


						List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> rows = basebean.getResult().getRows();
						// Rows are appended; for page 1 this gives a fresh list, because it was
						// cleared above.
						list.addAll(rows);

						adapter.notifyDataSetChanged();
					}else{
						ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(getDefineContext(),e );
				}finally{
					// Runs on every success path, including caught exceptions, so the pull
					// indicators always stop.
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
		});
	}

	/**
	 * Fills the Code spinner with fixed values; the blank first entry means no filter.
	 */
	private void initCode(){
		codeList.add("");
		codeList.add("Now");
		codeList.add("Past");
		codeAdapter = new DispatchAdapter(this,1,codeList);
		Code.setAdapter(codeAdapter);
		Code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Spinners call this for their initial selection too, so code starts as the first
				// entry "".
				code = (String) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * The engineer spinner starts with the placeholder bean, and the user's subordinates are
	 * appended after it, so position 0 stays the placeholder.
	 */
	private void initEmp(){
		empList.clear();
		empList.add(empBean);
		empAdapter = new DispatchAdapter(this,5,empList);
		StaffName.setAdapter(empAdapter);
		StaffName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				empBean = (EmpResultBean.EmpBean) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		empAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "Subordinates");
		// The stored UserId identifies whose subordinates to fetch.
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(this,"UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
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
					EmpResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, EmpResultBean.class);

					if("ok".equals(baseBean.getError())){
						if(baseBean.getResult() != null) {
							// A null result keeps only the placeholder in the list.
							empList.addAll(baseBean.getResult());
						}
						empAdapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getBaseContext(), e);
				}
			}
		});
	}

	/**
	 * The company spinner is empty until the reply. The reply rebuilds the list with a blank bean
	 * first and makes comBean that blank bean, so initData then sends its name.
	 */
	private void intCom(){
		comAdapter = new DispatchAdapter(this,2,comList);
		CompanyName.setAdapter(comAdapter);
		CompanyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				comBean = (CompanyNameRusultBean.CompanyNameBean) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		comAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "CompanyName");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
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
					CompanyNameRusultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, CompanyNameRusultBean.class);

					if("ok".equals(baseBean.getError())){
						List<CompanyNameRusultBean.CompanyNameBean> rows = baseBean.getResult();
						comList.clear();
						// The new blank bean is both the default selection and the first spinner
						// entry, matching what the spinner shows at position 0.
						comBean = new CompanyNameRusultBean.CompanyNameBean();
						comList.add(comBean);
						// A null result makes this loop throw; the exception is logged, and the
						// list then holds only the blank entry without the adapter being notified.
						for(CompanyNameRusultBean.CompanyNameBean currbean : rows){
							comList.add(currbean);
						}
						comAdapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToastInThread(DispatchQueryManageActivity.this, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(DispatchQueryManageActivity.this, e);
				}
			}
		});
	}

	/**
	 * Same pattern as intCom for the order-creator spinner: empty until the reply, then a blank
	 * bean first, followed by the server rows.
	 */
	private void initKaiDanRen(){
		kaiDanReAdapter = new DispatchAdapter(this,4,kaiDanReList);
		CreateName.setAdapter(kaiDanReAdapter);
		CreateName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				kaiDanReBean = (KaiDanRenResultBean.KaiDanRenBean) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		kaiDanReAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "OpenOrderPerson");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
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
					KaiDanRenResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, KaiDanRenResultBean.class);

					if("ok".equals(baseBean.getError())){
						List<KaiDanRenResultBean.KaiDanRenBean> rows = baseBean.getResult();
						kaiDanReList.clear();
						// kaiDanReBean stops being null here, so CreateName is sent from now on,
						// using the blank bean's name until the user picks someone.
						kaiDanReBean = new KaiDanRenResultBean.KaiDanRenBean();
						kaiDanReList.add(kaiDanReBean);
						for(KaiDanRenResultBean.KaiDanRenBean currbean : rows){
							kaiDanReList.add(currbean);
						}
						kaiDanReAdapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToastInThread(DispatchQueryManageActivity.this, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(DispatchQueryManageActivity.this, e);
				}
			}
		});
	}

	/**
	 * The blank type bean is added first and the server types are appended after it. The list is
	 * not cleared on reply, so the blank entry stays at position 0.
	 */
	private void initDispType(){
		dispTypeNameList.clear();
		dispTypeBean = new DispTypeResultBean.DispTypetBean();
		dispTypeNameList.add(dispTypeBean);
		dispTypeNameAdapter = new DispatchAdapter(this,6,dispTypeNameList);
		dispTypeName.setAdapter(dispTypeNameAdapter);
		dispTypeName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				dispTypeBean = (DispTypeResultBean.DispTypetBean) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		dispTypeNameAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "DispOrderType");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					DispTypeResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, DispTypeResultBean.class);

					if("ok".equals(baseBean.getError())){
						for(DispTypeResultBean.DispTypetBean tempbean : baseBean.getResult()){
							dispTypeNameList.add(tempbean);
						}
						dispTypeNameAdapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToastInThread(DispatchQueryManageActivity.this, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(DispatchQueryManageActivity.this, e);
				}
			}
		});

	}

	/**
	 * No spinner is used here: the reply fills three lists with the same indexes,
	 * productTypeNameList, nProductItems and flags, for the multi-choice dialog in selectProduct.
	 */
	private void initProductType(){
		productTypeNameList.clear();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "ProductType");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					ProductTypeResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, ProductTypeResultBean.class);

					if("ok".equals(baseBean.getError())){
						// The arrays are sized to the reply, for example 3 products give 3 names
						// and 3 flags, all false.
						nProductItems = new String[baseBean.getResult().size()];
						flags = new boolean[nProductItems.length];
						for(int i = 0 ;i < flags.length; i++){
							flags[i] = false;
						}
						int i =0 ;
						for(ProductTypeResultBean.ProductTypeBean tempbean : baseBean.getResult()){
							productTypeNameList.add(tempbean);
							// i follows the loop, so name i matches list entry i, whose ID
							// selectProduct reads.
							nProductItems[i++] = tempbean.getProductName();
						}
					}else {
						ToastUtils.showToastInThread(DispatchQueryManageActivity.this, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(DispatchQueryManageActivity.this, e);
				}
			}
		});

	}

	/**
	 * Loads provinces from the AddDispatchApp endpoint into the lists with matching indexes that
	 * selectProvince uses: provinceTypeNameList, nItems and proviceFlags.
	 */
	private void initProvinceType(){
		provinceTypeNameList.clear();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetProvinceList");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					ProvinceTypeResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, ProvinceTypeResultBean.class);

					if("ok".equals(baseBean.getError())){
						nItems = new String[baseBean.getResult().size()];
						proviceFlags = new boolean[nItems.length];
						for(int i = 0 ;i < proviceFlags.length; i++){
							proviceFlags[i] = false;
						}
						int i =0 ;
						for(ProvinceTypeResultBean.ProvinceTypeBean tempbean : baseBean.getResult()){
							provinceTypeNameList.add(tempbean);
							nItems[i++] = tempbean.getProvinceName();
						}
					}else {
						ToastUtils.showToastInThread(DispatchQueryManageActivity.this, baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(DispatchQueryManageActivity.this, e);
				}
			}
		});

	}
	/**
	 * Fixed support-type choices; the blank first entry means no filter, and the chosen text is
	 * sent unchanged as TechnologySupportType.
	 */
	private void initTechName(){
		techName =  "";
		techNameList.add(techName);
		techNameList.add("已申请内部支持");
		techNameList.add("已申请厂家支持");
		techNameAdapter = new DispatchAdapter(this,8,techNameList);
		TechnologySupportType.setAdapter(techNameAdapter);
		TechnologySupportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				techName = (String) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		techNameAdapter.notifyDataSetChanged();
	}

	/**
	 * Fixed close-request choices; initData turns only the second entry into ApplyClose=Closed.
	 */
	private void initApply(){
		apply =  "";
		applyList.add(apply);
		applyList.add("已申请关单");
		applyList.add("未申请关单");
		applyAdapter = new DispatchAdapter(this,9,applyList);
		ApplyClose.setAdapter(applyAdapter);
		ApplyClose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				apply = (String) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		applyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		listView.setRefreshTime(Tools.getDataTime());
		currIndex = 1;
		initData(0);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the failure handler lowers it again.
		currIndex ++;
		initData(1);
	}

	/**
	 * Resets the filter widgets and their backing fields but does not run a query; the user must
	 * press a query button afterwards.
	 */
	private void clearQuery(){
		Dispatch_id.setText("");			//派工单号
		Original_Dispatch_no.setText("");		//原登单号
		// Resetting a spinner updates code, techName and the other fields through their selection
		// listeners, which run when the selection actually changes.
		Code.setSelection(0);	//单据类型
		hospital_Cname.setText("");;		//医院名称
		sn_number.setText("");			//机器序列号
		StaffName.setSelection(0);	//工程师
		gongchengshi.setText("");;		//工程师EditText
		dispTypeName.setSelection(0);	//单据类型
		IB_NO.setText("");				//IB单号
		OS_Number.setText("");
		ProductCategoryID.setSelection(0);//产品
		CompanyName.setSelection(0);
		VenderName.setSelection(0);		//原登单供应商
		DateBegin.setText("");		//开始时间
		DataEnd.setText("");		//结束时间
		CreateName.setSelection(0);		//开单人
		BusinessType.setText("");		//业务类型
		TechnologySupportType.setSelection(0);// 支持类型
		ApplyClose.setSelection(0);		//是否已申请关单

		// apply is also cleared directly here.
		apply = "";
		VenderName.setText("");
		province.setText("");
		provinceString = "";
		ProductCategoryID.setText("");
		// Both dialog-backed fields are cleared along with their text, so the next query sends no
		// province or product.
		productString = "";


	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_common_saixuan:
				menu.toggle();
				break;
			case R.id.menu_cancel:
				menu.toggle();
				break;
			case R.id.menu_query:
				currIndex = 1;
				initData(1);
				menu.toggle();
				break;
			case R.id.DateBegin:
				// The picker writes the chosen date into the button's text, which initData later
				// sends as DateBegin or DataEnd.
				Tools.showDataPicker(getDefineContext(), (Button)v);
				break;
			case R.id.DataEnd:
				Tools.showDataPicker(getDefineContext(), (Button)v);
				break;
			case R.id.saixuan1:
				currIndex = 1;
				initData(1);
				menu.toggle();
				break;
			case R.id.clear1:
				clearQuery();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()== MotionEvent.ACTION_UP){
			switch (v.getId()) {
				case R.id.province:
					selectProvince();
					break;
				case R.id.ProductCategoryID:
					selectProduct();
					break;
			}
		}

		return false;
	}

	/**
	 * The previous province choice and text are cleared before the dialog shows, so cancelling
	 * leaves the field empty.
	 */
	private void selectProvince(){
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		provinceString = "";
		province.setText("");
		Arrays.fill(proviceFlags, false);
		builder.setTitle("省份");
		// Passing null as the checked array shows every item unchecked, which matches proviceFlags
		// after the fill above.
		builder.setMultiChoiceItems(nItems, null,
				new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which,
										boolean isChecked) {
						// which is the item index, the same index used in nItems and
						// provinceTypeNameList.
						proviceFlags[which] = isChecked;
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String str = "";

						// For example, with names A, B, C and items 0 and 2 checked, str becomes
						// "A,C,", and both the text box and provinceString end up "A,C". The codes
						// added on the way are replaced by that final assignment.
						for(int i=0;i<proviceFlags.length;i++){
							if(proviceFlags[i]){
								str+=nItems[i]+",";
								provinceString += "," + ((ProvinceTypeResultBean.ProvinceTypeBean) provinceTypeNameList.get(i)).getProvinceCode();
								// Flags are reset as they are read, so the next opening starts
								// with nothing checked.
								proviceFlags[i] = false;
							}
						}
						if(str.length() > 0){
							province.setText(str.substring(0,str.length()-1));
							provinceString = str.substring(0,str.length()-1);
						}

					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.create().show();

	}

	/**
	 * Same flow as selectProvince, but builds product IDs into productString and shows the names
	 * in the text box.
	 */
	private void selectProduct(){
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		productString = "";
		ProductCategoryID.setText("");
		Arrays.fill(flags, false);
		builder.setTitle("产品类型");
		builder.setMultiChoiceItems(nProductItems, null,
				new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which,
										boolean isChecked) {
						flags[which] = isChecked;
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String str = "";
						for(int i=0;i<flags.length;i++){
							if(flags[i]){
								str+=nProductItems[i]+",";
								// A comma is put before each ID; for example, IDs 5 and 9 give
								// ",5,9", and the leading comma is removed below, leaving "5,9".
								productString += "," + ((ProductTypeResultBean.ProductTypeBean) productTypeNameList.get(i)).getID();
								flags[i] = false;
							}
						}
						if(str.length() > 0){
							ProductCategoryID.setText(str.substring(0,str.length()-1));
						}
						if(productString.length() > 0){
							productString = productString.substring(1);
						}

					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.create().show();
	}

	/**
	 * Spinner adapter over a List<Object> that it shares with the activity; type picks how each
	 * item is turned into text.
	 */
	class DispatchAdapter extends BaseAdapter{

		private Context context;
		private List<Object>myList;
		// which kind of item the list holds, see MyAdapterView
		private int type;

		public DispatchAdapter(Context context, int type, List<Object>myList) {
			super();
			this.context = context;
			this.myList = myList;
			this.type = type;
		}

		@Override
		public int getCount() {
			// Counts the live shared list, so entries added by a reply appear after
			// notifyDataSetChanged.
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

			// A new row view is built on every call; convertView is not reused.
			Object currbean = getMyList().get(position);
			return new MyAdapterView(context,type, currbean);
		}

		class MyAdapterView extends LinearLayout{

			/**
			 * machineStatus is the adapter's type. Each case casts the item to the class that type
			 * expects, so a mismatched item throws ClassCastException, and an unknown type shows
			 * empty text.
			 */
			public MyAdapterView(Context context, int machineStatus,Object currbean) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";
				switch (machineStatus) {
					case 1:
						String code = (String) currbean;
						itemName = code;
						break;

					case 2:
						CompanyNameRusultBean.CompanyNameBean currComBean =(CompanyNameRusultBean.CompanyNameBean)currbean;
						itemName = currComBean.getCompanyName();
						break;
					case 3:
						SupplierResultBean.SupplierBean supplierBean =(SupplierResultBean.SupplierBean)currbean;
						itemName = supplierBean.getSupplierName();
						break;

					case 4:
						KaiDanRenResultBean.KaiDanRenBean  kaiDanRenBean =(KaiDanRenResultBean.KaiDanRenBean)currbean;
						itemName = kaiDanRenBean.getEmpName();
						break;
					case 5:
						EmpResultBean.EmpBean  empBean =(EmpResultBean.EmpBean)currbean;
						itemName = empBean.getEmpName();
						break;

					case 6:
						DispTypeResultBean.DispTypetBean  dispTypetBean =(DispTypeResultBean.DispTypetBean)currbean;
						itemName = dispTypetBean.getDispTypeName();
						break;
					case 7:
						ProductTypeResultBean.ProductTypeBean  productTypeBean =(ProductTypeResultBean.ProductTypeBean)currbean;
						itemName = productTypeBean.getProductName();
						break;

					case 8:
						String techName = (String) currbean;
						itemName = techName;
						break;
					case 9:
						String apply = (String) currbean;
						itemName = apply;
						break;


				}
				LinearLayout.LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
				// Vertical margins of 10 give each entry some height in the dropdown.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name,params);
			}

		}

		public List<Object> getMyList() {
			// A null list reads as empty, so getCount returns 0 instead of throwing.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

	}
}
