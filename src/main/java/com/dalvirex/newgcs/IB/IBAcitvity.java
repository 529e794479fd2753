/*
 * Shows a paged, pull-to-refresh list of IB records fetched from the server, with a right-side
 * sliding menu that holds filter fields. Creating the screen builds the views, requests page 1,
 * and starts two dictionary requests that fill the product-type and province choices for the
 * multi-select dialogs. Every list request goes through initData, which reads the menu text
 * fields, currStatus, productString, provinceString and the shared page counter currIndex. Refresh
 * and the filter button reset currIndex to 1, so the reply replaces the list, while load-more
 * increments it so the reply is appended; tapping a row opens the detail screen with that row's IB
 * number.
 */
package com.dalvirex.newgcs.IB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.IB.IBResultBean;
import com.dalvirex.newgcs.bean.IB.IBResultBean.IBRowBean.IBBean;
import com.dalvirex.newgcs.bean.ProductTypeResultBean;
import com.dalvirex.newgcs.bean.ProductTypeResultBean.ProductTypeBean;
import com.dalvirex.newgcs.bean.ProvinceTypeResultBean;
import com.dalvirex.newgcs.bean.ProvinceTypeResultBean.ProvinceTypeBean;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own listener for list pulls, menu button clicks and touches on the two
 * dialog-backed filter fields.
 */
public class IBAcitvity extends BaseActivity implements IXListViewListener,OnClickListener, OnTouchListener{

	@ViewInject(R.id.listView)
	private XListView listView;
	/**
	 * Created once in initView and bound to listView; it reads rows through getList on every draw.
	 */
	private IBAdapter adapter;
	/**
	 * Rows shown by IBAdapter; cleared on a page-1 reply and appended to on later pages.
	 */
	private List<IBResultBean.IBRowBean.IBBean> list = new ArrayList<IBResultBean.IBRowBean.IBBean>();
	/**
	 * 1-based page number sent as PageNo; the value 1 tells the success callback to drop old rows
	 * before adding new ones.
	 */
	private int currIndex = 1;
	@ViewInject(R.id.toatalnum)
	private TextView totalNum;

	private SlidingMenu menu = null;
	private TextView IB_Number,SN_Number,OS_Number,IBPart,HospitalName,menu_cancel,iv_common_saixuan;
	private Spinner status;
	private Button saixuan,clear;
	private StatusAdapter statusAdapter;
	/**
	 * Status filter sent with each query; starts as the empty first spinner entry and follows the
	 * spinner selection.
	 */
	private String currStatus;
	private List<String> statusList = new ArrayList<String>();
	/**
	 * Holds ProductTypeBean objects in the same order as nProductItems, so dialog row i maps to
	 * the bean at index i, whose ID goes into productString.
	 */
	private List<Object> productTypeNameList = new ArrayList<Object>();
	private ProductTypeResultBean.ProductTypeBean productTypeBean = new ProductTypeResultBean.ProductTypeBean();
	private EditText ProductCategoryID;
	private String productString = "";
	/**
	 * Checked state per product dialog row; stays null until the product-type request succeeds.
	 */
	private boolean[] flags;
	private String[] nProductItems;

	/**
	 * Checked state per province dialog row; stays null until the province request succeeds, like
	 * flags.
	 */
	private boolean[] proviceFlags;
	private String[] nItems; // 存放标签
	private List<Object> provinceTypeNameList = new ArrayList<Object>();
	private EditText province;
	/**
	 * Province filter sent as the province parameter; empty means nothing was chosen.
	 */
	private String provinceString = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ib_activity);
		setTitleWithBack("IB查询");
		initView();
	}
	/**
	 * The menu layout must be set before its fields are looked up, and initData reads those
	 * fields, so the lookups come first. ProductCategoryID and province are bound after initData
	 * because it reads only productString and provinceString, not those views.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu takes four fifths of the screen width; for example, 1080 px gives 1080 - 216 =
		// 864 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ib_activity_menu);
		IB_Number = (TextView) menu.findViewById(R.id.IB_Number);
		SN_Number = (TextView) menu.findViewById(R.id.SN_Number);
		OS_Number = (TextView) menu.findViewById(R.id.OS_Number);
		IBPart = (TextView) menu.findViewById(R.id.IBPart);
		HospitalName = (TextView) menu.findViewById(R.id.HospitalName);
		status = (Spinner) menu.findViewById(R.id.status);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		saixuan = (Button) menu.findViewById(R.id.saixuan);
		saixuan.setOnClickListener(this);
		clear = (Button) menu.findViewById(R.id.clear);
		clear.setOnClickListener(this);
		menu_cancel.setOnClickListener(this);

		iv_common_saixuan = (TextView) findViewById(R.id.iv_common_saixuan);
		iv_common_saixuan.setOnClickListener(this);
		adapter = new IBAdapter(getDefineContext());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// IBAdapter.getView tags each row view with its bean, so the tag gives the clicked
				// record without mapping the position back to the list.
				IBBean currbean = (IBBean) view.getTag();
				Intent toIBDetailActivity = new Intent(IBAcitvity.this,
						IBDetailActivity.class);
				toIBDetailActivity.putExtra("IB_Number",
						currbean.getIBNO());
				baseStartActivity(toIBDetailActivity);
			}
		});
		initData();
		initStatusSpinner();
		initProductType();
		initProvinceType();

		ProductCategoryID = (EditText) menu.findViewById(R.id.ProductCategoryID);
		province = (EditText) menu.findViewById(R.id.province);
		province.setOnTouchListener(this);
		ProductCategoryID.setOnTouchListener(this);
	}
	/**
	 * Rebuilds the status choices and resets currStatus, so it starts in step with the first
	 * entry.
	 */
	private void initStatusSpinner() {
		currStatus = "";
		statusList = new ArrayList<String>();
		// The empty first entry is the default selection and sends an empty status string.
		statusList.add("");
		statusList.add("IW");
		statusList.add("OW");
		statusList.add("IC");
		statusList.add("PA");
		statusList.add("Pending");
		statusList.add("Uninstall");
		statusAdapter = new StatusAdapter(IBAcitvity.this, 1, statusList);
		status.setAdapter(statusAdapter);
		status.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Stores the selected string itself, such as "OW", rather than its position.
				currStatus = (String) adapterView.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		statusAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the product-type dictionary once; the result only fills the arrays that
	 * selectProduct shows.
	 */
	private void initProductType() {
		productTypeNameList.clear();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "ProductType");
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							ProductTypeResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, ProductTypeResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								// Both arrays are sized from the result, so dialog index, flag
								// index and productTypeNameList index line up; three types give
								// nProductItems[0..2] and flags[0..2].
								nProductItems = new String[baseBean.getResult().size()];
								flags = new boolean[nProductItems.length];
								for (int i = 0; i < flags.length; i++) {
									flags[i] = false;
								}
								int i =0;
								for (ProductTypeBean tempbean : baseBean.getResult()) {
									productTypeNameList.add(tempbean);
									nProductItems[i] = tempbean.getProductName();
									i++;
								}

							} else {
								ToastUtils.showToastInThread(IBAcitvity.this, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(IBAcitvity.this, e);
						}
					}
				});
	}

	/**
	 * Fetches the province list once, in the same way as initProductType, filling nItems,
	 * proviceFlags and provinceTypeNameList.
	 */
	private void initProvinceType() {
		provinceTypeNameList.clear();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetProvinceList");
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							ProvinceTypeResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, ProvinceTypeResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								// Sizing from the result keeps nItems, proviceFlags and
								// provinceTypeNameList index-aligned for selectProvince.
								nItems = new String[baseBean.getResult().size()];
								proviceFlags = new boolean[nItems.length];
								for (int i = 0; i < proviceFlags.length; i++) {
									proviceFlags[i] = false;
								}
								int i =0;
								for (ProvinceTypeBean tempbean : baseBean.getResult()) {
									provinceTypeNameList.add(tempbean);
									nItems[i] = tempbean.getProvinceName();
									i++;
								}

							} else {
								ToastUtils.showToastInThread(IBAcitvity.this, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(IBAcitvity.this, e);
						}
					}
				});
	}


	/**
	 * Posts one page query built from the current filters; callers set currIndex first, to 1 for a
	 * fresh query or one higher for the next page.
	 */
	private void initData(){
		Map<String,Object> paramsMap=new HashMap<String,Object>();
		paramsMap.put("Command", "IBList");
		paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		paramsMap.put("UserTypeID", "5");
		// PageNo together with Urls.PageSize selects which slice of rows the server returns.
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", Urls.PageSize);
		paramsMap.put("IB_Number", IB_Number.getText().toString());
		paramsMap.put("SN_Number", SN_Number.getText().toString());
		paramsMap.put("OS_Number", OS_Number.getText().toString());
		paramsMap.put("IBPart", IBPart.getText().toString());
		paramsMap.put("HospitalName", HospitalName.getText().toString());
		paramsMap.put("status", currStatus);
		paramsMap.put("ProductCategoryID", productString);
        paramsMap.put("province", provinceString);
		BaseRequestParams params=new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(
				Urls.getBaseUrl()+"Stock_IBApp.ashx?", params, new BaseRequestCallBack<String>(this) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
				totalNum.setText("总共: 0 条");
				// Undoes the increment made by onLoadMore, so the next load-more asks for the same
				// page again; page 1 is never lowered.
				if (currIndex > 1) {
					currIndex--;
				}
				listView.stopLoadMore();
				listView.stopRefresh();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// A page-1 reply comes from a refresh or a new filter, so old rows are dropped
					// before the new ones are added.
					if(currIndex == 1){
						getList().clear();
					}
					IBResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, IBResultBean.class);
					if("ok".equals(basebean.getError())){
						// The total count comes from the raw JSON's result.totalRows field, read
						// through JSONObject rather than through the Gson bean.
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						JSONObject resultObject = new JSONObject(jsonObject.opt("result").toString());
						totalNum.setText("总共:" + resultObject.opt("totalRows").toString() + "条");
						List<IBBean> rows = basebean.getResult().getRows();
						getList().addAll(rows);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils.showToastInThread(IBAcitvity.this.getBaseContext(), basebean.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(getDefineContext(),e);
				}finally{
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
		});
	}

	/**
	 * Handles the menu toggle button, the menu cancel link, the filter button and the clear
	 * button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_saixuan:
			menu.toggle();
			break;
		case R.id.menu_cancel:
			menu.toggle();
			break;
		// Restarts from page 1 with the current menu values, then closes the menu.
		case R.id.saixuan:
			currIndex = 1;
			initData();
			menu.toggle();
			break;
		// Resets every filter field and its backing string but does not reload; the next filter
		// tap or refresh uses the empty values. setSelection(0) brings currStatus back to the
		// empty entry through the spinner listener.
		case R.id.clear:
			IB_Number.setText("");
			SN_Number.setText("");
			OS_Number.setText("");
			IBPart.setText("");
			HospitalName.setText("");
			status.setSelection(0);
			province.setText("");
			provinceString = "";
			ProductCategoryID.setText("");
			productString = "";
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Updates the pull header time, then reloads from the first page.
		listView.setRefreshTime(Tools.getDataTime());
		currIndex = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; onFailure lowers it again if the page cannot be loaded.
		currIndex++;
		initData();
	}

	/**
	 * Inflates a new row view for every position and tags it with its bean, which the item click
	 * listener reads back.
	 */
	class IBAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater mInflater;

		public IBAdapter(Context context) {
			this.context = context;
			mInflater=LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = mInflater.inflate(R.layout.ib_activity_item, null);
			// The position indexes getList directly, matching getCount.
			IBBean currbean = getList().get(position);
			if (view.getTag() != null) {
				currbean = (IBBean) view.getTag();
			}

			TextView ib_item_HospitalName = (TextView) view.findViewById(R.id.ib_item_HospitalName);
			TextView ib_item_ID = (TextView) view.findViewById(R.id.ib_item_ID);
			TextView ib_item_ProductName = (TextView) view.findViewById(R.id.ib_item_ProductName);
			TextView ib_item_OS_Number = (TextView) view.findViewById(R.id.ib_item_OS_Number);
			TextView ib_item_InstallDate = (TextView) view.findViewById(R.id.ib_item_InstallDate);
			TextView ib_item_IBStatus = (TextView) view.findViewById(R.id.ib_item_IBStatus);

			ib_item_HospitalName.setText(currbean.getHospitalName());
			ib_item_ID.setText(currbean.getIBNO());
			ib_item_ProductName.setText(currbean.getProductName());
			ib_item_OS_Number.setText(currbean.getOS_Number());
			ib_item_InstallDate.setText(currbean.getInstallDate());
			ib_item_IBStatus.setText(currbean.getIBStatus());

			// This tag is what the item click listener casts to IBBean.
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

	}

	/**
	 * Recreates an empty list if setList was given null, so callers never get null.
	 */
	public List<IBBean> getList() {
		if (list == null) {
			list = new ArrayList<IBBean>();
		}
		return list;
	}

	public void setList(List<IBBean> list) {
		this.list = list;
	}
	/**
	 * Acts only on finger-up and returns false, so the EditText still receives and handles the
	 * touch itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( event.getAction()==MotionEvent.ACTION_UP){
			switch(v.getId()){
				case R.id.province:
					selectProvince();
					break;
				case R.id.ProductCategoryID:
					selectProduct();
					break;
				default:
					break;
			}
		}
		return false;
	}
	/**
	 * Each open clears the previous choice and resets the flags, so the dialog always starts with
	 * nothing checked, matching the null checked-items array.
	 */
	private void selectProvince(){
		AlertDialog.Builder builder = new AlertDialog.Builder(IBAcitvity.this);
		provinceString = "";
		province.setText(provinceString);
		if (proviceFlags != null) {
			Arrays.fill(proviceFlags, false);
		}
		builder.setTitle("省份");
		// Before the province request succeeds, nItems and proviceFlags are still null.
		builder.setMultiChoiceItems(nItems, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						proviceFlags[which] = isChecked;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (proviceFlags == null) {
					return;
				}
				String str = "";
				// Walks the flags in index order, collecting the name and code of each checked row
				// and resetting each flag for the next open.
				for (int i = 0; i < proviceFlags.length; i++) {
					if (proviceFlags[i]) {
						str += nItems[i] +",";
						provinceString +=","+((ProvinceTypeBean) provinceTypeNameList.get(i)).getProvinceCode();
						proviceFlags[i] = false;
					}
				}
				// Drops the trailing comma: checking A and B gives "A,B," and then "A,B". The same
				// joined names are written both to the field and to provinceString.
				if(str.length() > 0){
					province.setText(str.substring(0, str.length()-1));
					provinceString =  str.substring(0, str.length()-1);
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	/**
	 * Works like selectProvince, but provinceString's counterpart here, productString, ends up
	 * holding product IDs rather than names.
	 */
	private void selectProduct(){
		AlertDialog.Builder builder = new AlertDialog.Builder(IBAcitvity.this);
		productString = "";
		ProductCategoryID.setText(productString);
		if (flags != null) {
			Arrays.fill(flags, false);
		}
		builder.setTitle("产品类型");
		builder.setMultiChoiceItems(nProductItems, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// Runs on each tick or untick; flags is indexed the same way as
						// nProductItems.
						flags[which] = isChecked;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (flags == null) {
					return;
				}
				String str = "";
				for (int i = 0; i < flags.length; i++) {
					if (flags[i]) {
						str += nProductItems[i] +",";
						// Each ID is added with a leading comma, so checking IDs 3 and 7 builds
						// ",3,7".
						productString +=","+((ProductTypeBean) productTypeNameList.get(i)).getID();
						flags[i] = false;
					}
				}
				// The visible text shows product names, with the trailing comma removed as in
				// selectProvince.
				if(str.length() > 0){
					ProductCategoryID.setText(str.substring(0, str.length()-1));
				}
				// Strips the leading comma, so ",3,7" becomes "3,7"; with nothing checked, it
				// stays empty.
				if(productString.length()>0){
					productString = productString.substring(1);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	/**
	 * Spinner adapter that builds a new one-TextView row for each position from the string list.
	 */
	class StatusAdapter extends BaseAdapter {

		private Context context;
		private List<String> myList;
		private int type;

		public StatusAdapter(Context context, int type, List<String> myList1) {
			this.context = context;
			this.myList = myList1;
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

			String currbean = getMyList().get(position);
			// No view is reused, so each call creates a fresh MyAdapterView.
			return new MyAdapterView(context, type, currbean);
		}

		public List<String> getMyList() {
			// A null list is treated as empty, so getCount returns 0 instead of throwing.
			return myList == null ? new ArrayList<String>() : myList;
		}

		public void setMyList(List<String> myList) {
			this.myList = myList;
		}

		/**
		 * A horizontal row holding a single TextView with the item string and 10 px vertical
		 * margins.
		 */
		class MyAdapterView extends LinearLayout {

			public MyAdapterView(Context context, int machineStatus,
								 String currbean) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);
				String itemName = currbean;
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 10, 1, 10);// 设置组件间的的边界宽度
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);
			}
		}
	}

}
