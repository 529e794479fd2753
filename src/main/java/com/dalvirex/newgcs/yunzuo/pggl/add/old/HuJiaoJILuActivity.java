/*
 * Shows call records as a paged, pull-to-refresh list, fetched by POST ten rows at a time, with a
 * filter panel in a right-side sliding menu. The POST carries a customer name, a status code, a
 * type code and a date range. initView builds the menu and its spinners, then calls initData,
 * which reads the filter controls together with currIndex and bxBean/dhBean. The response fills
 * the shared list that MAdapter draws. Tapping a row hands its bean back to the caller with result
 * code 2 and closes the screen.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add.old;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.KeyValueBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.HuJiaoJiLuListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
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

public class HuJiaoJILuActivity extends BaseActivity implements OnClickListener, IXListViewListener{
	
	/**
	 * Filled by annotation injection and used in initView after setContentView has set the layout.
	 */
	@ViewInject(R.id.listView)
	private XListView listView;
	private MAdapter adapter;
	private SlidingMenu menu = null;
	/**
	 * One-based page number sent as PageNo; load-more raises it before the request, and a failed
	 * later page lowers it again.
	 */
	private int currIndex = 1 ;
	/**
	 * Backing rows for MAdapter, read through getList(); page 1 replaces the contents, and later
	 * pages append.
	 */
	private List<HuJiaoJiLuResultBean.HuJiaoJiLuBean> list = new ArrayList<HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean.HuJiaoJiLuBean>();
	Button BeginTime;
	Button EndTime;
	EditText CustomerName;
	Spinner CallStatusCode;
	Spinner CallTypeCode;
	private MenuAdapter bxAdapter;
	private MenuAdapter dhAdapter;
	/**
	 * Current status filter; its key is sent as CallStatusCode, and initMenuData or clearQuery
	 * resets it to the first entry.
	 */
	private KeyValueBean bxBean ;
	private KeyValueBean dhBean ;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pggl_hujiaojilu_activity);
		setTitleWithBack("呼叫记录");
		initView();
	}

	private void initView(){
		// The panel is made four fifths of the screen width; on a 1080 px wide screen that is 1080
		// - 216 = 864 px.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int ScreenWidth = dm.widthPixels;   
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);// 设置是左滑还是右滑，还是左右都可以滑，我这里只能又划 
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);  
		menu.setShadowWidthRes(R.dimen.shadow_width);  
		menu.setShadowDrawable(R.drawable.shadow);  
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);  
		menu.setBehindWidth(ScreenWidth -ScreenWidth/5);
		menu.setFadeDegree(1);  
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT); 
		// The filter views below live in this menu layout, so setMenu has to run before any
		// menu.findViewById call.
		menu.setMenu(R.layout.pggl_hujiaojilu_activity_menu);
		
		CustomerName = (EditText) menu.findViewById(R.id.CustomerName);
		CallStatusCode = (Spinner) menu.findViewById(R.id.CallStatusCode);
		CallTypeCode = (Spinner) menu.findViewById(R.id.CallTypeCode);
		BeginTime = (Button) menu.findViewById(R.id.BeginTime);
		BeginTime.setOnClickListener(this);
		EndTime = (Button) menu.findViewById(R.id.EndTime);
		EndTime.setOnClickListener(this);
		TextView cancel = (TextView) menu.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				menu.toggle();
			}
		});
		// Applying the filter closes the panel and restarts at page 1, so the response replaces
		// the rows instead of appending to them.
		Button saixuan1 = (Button) menu.findViewById(R.id.saixuan1);
		saixuan1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				menu.toggle();
				currIndex = 1 ;
				initData();
			}
		});
		// Clearing resets the controls but sends no request; the rows stay until the next apply,
		// refresh or load.
		Button clear1 = (Button) menu.findViewById(R.id.clear1);
		clear1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				menu.toggle();
				clearQuery();
			}
		});
		// Must run before initData below, because initData calls getKey() on bxBean and dhBean,
		// which this sets.
		initMenuData();
		ImageView iv_common_back = (ImageView) menu.findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView iv_common_saixuan = (TextView) menu.findViewById(R.id.iv_common_saixuan);
		iv_common_saixuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		
		// The adapter is built with this activity, which its row click later casts to Activity to
		// set the result and finish.
		adapter = new MAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(HuJiaoJILuActivity.this);
		// Pulling down calls onRefresh and pulling up calls onLoadMore, both through the listener
		// set just above.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		iv_common_saixuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		initData();
	}
	
	private List<Object> bxList = new ArrayList<Object>();
	private List<Object> dhList = new ArrayList<Object>();
	/**
	 * Both lists are cleared first, so a repeat call does not add the options twice. The first,
	 * blank entry of each list also becomes the starting filter.
	 */
	private void initMenuData() {
		bxList.clear();
		KeyValueBean b0 = new KeyValueBean("","");
		bxList.add(b0);
		bxBean = b0;
		KeyValueBean b1 = new KeyValueBean("A002","无效");
		bxList.add(b1);
		KeyValueBean b2 = new KeyValueBean("Closed","已关单");
		bxList.add(b2);
		KeyValueBean b3 = new KeyValueBean("Pending","待处理");
		bxList.add(b3);
		KeyValueBean b4 = new KeyValueBean("Finish","处理完毕");
		bxList.add(b4);
		KeyValueBean b5 = new KeyValueBean("Open","已开单");
		bxList.add(b5);
		// The type argument, 1 here and 2 below, only picks a branch in MyAdapterView, and both
		// branches show getValue().
		bxAdapter = new MenuAdapter(getDefineContext(), 1, bxList);
		CallStatusCode.setAdapter(bxAdapter);
		CallStatusCode.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The whole KeyValueBean is kept, and initData sends its getKey() as the filter.
				bxBean = (KeyValueBean) adapterView.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		dhList.clear();
		KeyValueBean d0 = new KeyValueBean("","");
		dhList.add(d0);
		dhBean = d0;
		KeyValueBean d1 = new KeyValueBean("002","投诉");
		dhList.add(d1);
		KeyValueBean d2 = new KeyValueBean("006","返片");
		dhList.add(d2);
		KeyValueBean d3 = new KeyValueBean("004","维修");
		dhList.add(d3);
		KeyValueBean d4 = new KeyValueBean("005","保养");
		dhList.add(d4);
		KeyValueBean d5 = new KeyValueBean("007","联机");
		dhList.add(d5);
		KeyValueBean d6 = new KeyValueBean("Consult","咨询");
		dhList.add(d6);
		dhAdapter = new MenuAdapter(getDefineContext(), 2, dhList);
		CallTypeCode.setAdapter(dhAdapter);
		CallTypeCode.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,
					long id) {
				dhBean = (KeyValueBean) adapterView.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}
	
	
	@Override
	public void onRefresh() {
		listView.setRefreshTime(Tools.getDataTime());
		currIndex = 1;
		clearQuery();
		initData();
	}
	/**
	 * Selecting position 0 brings both spinners back to the blank first entry, and the filter
	 * beans are set to those entries here, since the listeners fire only on a later layout.
	 */
	private void clearQuery() {
		CustomerName.setText("");
		CallStatusCode.setSelection(0);
		CallTypeCode.setSelection(0);
		bxBean = (KeyValueBean) bxList.get(0);
		dhBean = (KeyValueBean) dhList.get(0);
		BeginTime.setText("");
		EndTime.setText("");
	}
	
	@Override
	public void onLoadMore() {
		currIndex++;
		initData();
	}

	/**
	 * Builds one page request from the current filter controls. PageSize is fixed at 10, so PageNo
	 * 3 asks for rows 21 to 30. bxBean and dhBean must already be set by initMenuData, or
	 * getKey() is called on null.
	 */
	private void initData() {
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetCallCenterList");
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", 10);
		paramsMap.put("CustomerName", CustomerName.getText().toString());
		paramsMap.put("CallStatusCode", bxBean.getKey());
		paramsMap.put("CallTypeCode", dhBean.getKey());
		paramsMap.put("BeginTime", BeginTime.getText().toString());
		paramsMap.put("EndTime", EndTime.getText().toString());
		BaseRequestParams param = new BaseRequestParams(Utils.context, paramsMap);
		// The endpoint is the configured base URL with the handler name appended, and the
		// parameters go in the POST body.
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "AddDispatchApp.ashx?", param, new BaseRequestCallBack<String>(Utils.context) {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
				// On failure the indicators are stopped too, and the rows are left as they are;
				// a later page that failed is asked for again on the next load.
				if(currIndex>1){
					currIndex--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			@Override@SuppressWarnings("static-access")
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try{
					// Only page 1 replaces the list; later pages append to it. The clear runs only
					// once an ok response is parsed, so a failed request leaves the rows already shown.
					HuJiaoJiLuListResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, HuJiaoJiLuListResultBean.class);
					// A reply whose error field is not "ok" only shows its message in a toast, and
					// the list is left unchanged.
					if ("ok".equals(basebean.getError())) {
						List<HuJiaoJiLuResultBean.HuJiaoJiLuBean> rows = basebean.getResult().getRows();
						if(currIndex==1){
							list.clear();
						}
						list.addAll(rows);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils.showToastInThread(HuJiaoJILuActivity.this.getBaseContext(),basebean.getMessage());
					}
				}catch (Exception e) {
					e.printStackTrace();
					LLog.e(getDefineContext(), e);
				}finally{
					listView.stopRefresh();
					listView.stopLoadMore();
				}
				
			}
		});
	}
	
	/**
	 * Draws one record per row from getList(). Each getView call inflates a fresh row and ignores
	 * convertView.
	 */
	class MAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater mInflater;
		public MAdapter(Context context) {
			this.context = context ;
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.pggl_hujiaojilu_activity_item, null);
			final HuJiaoJiLuResultBean.HuJiaoJiLuBean bean = getList().get(position);
			TextView CustomerName = (TextView) view.findViewById(R.id.CustomerName);
			TextView TypeName = (TextView) view.findViewById(R.id.TypeName);
			TextView CallTime = (TextView) view.findViewById(R.id.CallTime);
			CustomerName.setText(bean.getCustomerName());
			TypeName.setText(bean.getTypeName());
			CallTime.setText(bean.getCallTime());
			view.setTag(bean);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// putExtra with an object compiles only for a Serializable or Parcelable, so
					// the row bean is one of these and reaches the caller as extra "bean".
					intent.putExtra("bean", bean);
					((Activity) context).setResult(2, intent);
					((Activity) context).finish();
				}
			});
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
	 * Rebuilds an empty list if setList was given null, so getCount returns 0 rather than
	 * throwing.
	 */
	public List<HuJiaoJiLuResultBean.HuJiaoJiLuBean> getList() {
		if(list==null){
			list=new ArrayList<HuJiaoJiLuResultBean.HuJiaoJiLuBean>();
		}
		return list;
	}
	public void setList(List<HuJiaoJiLuResultBean.HuJiaoJiLuBean> list) {
		this.list = list;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BeginTime:
			Tools.showDataPicker(getDefineContext(),(Button)v);
			break;
		case R.id.EndTime:
			Tools.showDataPicker(getDefineContext(),(Button)v);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Feeds a filter spinner from a list of KeyValueBean options; getItem returns the bean itself,
	 * which the spinner listeners cast back.
	 */
	class MenuAdapter extends BaseAdapter {
		private Context context;
		private List<Object> myList;
		private int type;
		public MenuAdapter(Context context,int type,List<Object> myList) {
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
			Object currbean = getMyList().get(position);
			// A new row view is built on every call, with the adapter type picking how the text is
			// taken from the item.
			return new MyAdapterView(context, type, currbean);
		}

		public List<Object> getMyList() {
			// A null list behaves as empty, so the spinner shows no entries and nothing throws.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		/**
		 * For types 1 and 2, currbean must be a KeyValueBean, and its getValue() is the text
		 * shown; initData sends its getKey(). Any other type gives a row with empty text.
		 */
		class MyAdapterView extends LinearLayout {
			public MyAdapterView(Context context, int machineStatus,final Object currbean) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";
				switch (machineStatus) {
				case 1:
					KeyValueBean keyValueBean = (KeyValueBean) currbean;
					itemName = keyValueBean.getValue();
					break;
				case 2:
					KeyValueBean keyValueBean2 = (KeyValueBean) currbean;
					itemName = keyValueBean2.getValue();
					break;
				default:
					break;
				}
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// These margins are in pixels: 1 on each side and 10 above and below each option's
				// text.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);
			}
		}
	}
}
