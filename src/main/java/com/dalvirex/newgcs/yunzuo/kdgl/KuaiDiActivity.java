/*
 * Paged list of courier records with a filter menu that slides in from the right. initData posts a
 * GetExpressList command with page currIndex, the page size and seven filter values read from the
 * menu's inputs, so initMenu must run before the first initData. On success page 1 replaces the
 * list and later pages are appended. Pull refresh, returning from the batch-add screen and the
 * menu's clear button wipe the filters and reload page 1; the menu's search button keeps the
 * filters and reloads page 1.
 */
package com.dalvirex.newgcs.yunzuo.kdgl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.yunzuo.kdgl.KdglBeanResultBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KuaiDiActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener {
	@ViewInject(R.id.listView)
	private XListView listView;

	private MAdapter adapter;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan ;
	private SlidingMenu menu = null;
	private TextView menu_cancel;
	private Button saixuan1;
	/**当前页数*/
	private int currIndex=1;
	@ViewInject(R.id.iv_common_add)
	private TextView iv_common_add;
	@ViewInject(R.id.toatalnum)
	private TextView totalNum;

	/**
	 * Filter inputs inside the sliding menu. They are null until initMenu runs, and initData reads
	 * all of them.
	 */
	EditText StaffName ;
	EditText HospitalName ;
	EditText DispatchID ;
	EditText ExCompany ;
	EditText ExpressNo ;
	Button BeginTime ;
	Button EndTime ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaidi_activity);
		setTitleWithBack("快递管理");
		iv_common_saixuan.setOnClickListener(this);
		iv_common_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent toAddPiLiangActivity = new Intent(KuaiDiActivity.this, AddPiLiangActivity.class);
				// Request code 1 makes onActivityResult reload the list when the add screen
				// returns.
				startActivityForResult(toAddPiLiangActivity, 1);
			}
		});
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored, so the list reloads even if the add screen was simply backed out
		// of.
		switch (requestCode) {
			case 1:
				listView.setRefreshTime(Tools.getDataTime());
				currIndex=1;
				clearQuery();
				initData();
				break;

		}
	}

	private void initView() {
		adapter=new MAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// initMenu has to come before initData because initData reads the filter fields that
		// initMenu assigns.
		initMenu();
		initData();
	}
	private void initMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(KuaiDiActivity.this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu covers four fifths of the screen width using integer division; for example, a
		// 1080 px screen gives 1080 - 216 = 864 px.
		menu.setBehindWidth(ScreenWidth-ScreenWidth/5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(KuaiDiActivity.this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.kuaidi_activity_menu);
		menu_cancel=(TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		saixuan1 = (Button) menu.findViewById(R.id.saixuan1);
		saixuan1.setOnClickListener(this);
		StaffName = (EditText) menu.findViewById(R.id.StaffName);
		HospitalName = (EditText) menu.findViewById(R.id.HospitalName);
		DispatchID = (EditText) menu.findViewById(R.id.DispatchID);
		ExCompany = (EditText) menu.findViewById(R.id.ExCompany);
		ExpressNo = (EditText) menu.findViewById(R.id.ExpressNo);
		BeginTime = (Button) menu.findViewById(R.id.BeginTime);
		BeginTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showDataPicker(Utils.context,(Button)v);
			}
		});
		EndTime = (Button) menu.findViewById(R.id.EndTime);
		EndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.showDataPicker(Utils.context,(Button)v);
			}
		});
		Button clear1 = (Button) menu.findViewById(R.id.clear1);
		clear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// clearQuery also resets currIndex to 1, so this reloads the first page with no
				// filters.
				clearQuery();
				initData();
			}
		});
	}
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetExpressList");
		paramsMap.put("PageNo",currIndex);
		paramsMap.put("PageSize", Urls.PageSize);
		paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		paramsMap.put("StaffName", StaffName.getText().toString());
		paramsMap.put("HospitalName", HospitalName.getText().toString());
		paramsMap.put("DispatchID", DispatchID.getText().toString());
		paramsMap.put("ExCompany", ExCompany.getText().toString());
		paramsMap.put("ExpressNo", ExpressNo.getText().toString());
		paramsMap.put("BeginTime", BeginTime.getText().toString());
		paramsMap.put("EndTime", EndTime.getText().toString());
		BaseRequestParams param = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"AddDispatchApp.ashx?", param,new BaseRequestCallBack<String>(this){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
				// Undoes the page step made by onLoadMore. For example, if a request for page 3
				// fails, currIndex drops back to 2 and the next load-more asks for page 3 again.
				// The value never drops below 1.
				if(currIndex>1){
					currIndex--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// Page 1 replaces the current rows, and any later page is appended to them.
					if(currIndex==1){
						getList().clear();
					}
					KdglBeanResultBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, KdglBeanResultBean.class);
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// The "result" object is parsed again from its string form. "pager.totalRows"
					// is read as a single key that contains a dot, not as a nested path. If that
					// key is absent, opt returns null and toString throws, so the catch is reached
					// before any rows are added.
					JSONObject jsonObject2 = new JSONObject(jsonObject.opt("result").toString());


					// The total is shown before the error check, so it updates even when the reply
					// reports an error.
					totalNum.setText("总共:"+jsonObject2.opt("pager.totalRows").toString()+"条");
					if("ok".equals(basebean.getError())){
						List<KdglBeanResultBean.KdResultBean.KdBean> rows = basebean.getResult().getRows();
						getList().addAll(rows);
						adapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToastInThread(getBaseContext(),basebean.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(KuaiDiActivity.this.getDefineContext(), e);
				}finally{
					// Both pull indicators are stopped whether parsing succeeded or threw.
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
		});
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
			// Search closes the menu and reloads from page 1 with the filters as typed.
			case R.id.saixuan1:
				menu.toggle();
				currIndex=1;
				initData();
				break;
		}
	}



	@Override
	public void onRefresh() {
		listView.setRefreshTime(Tools.getDataTime());
		currIndex=1;
		// Pull refresh throws the filters away and shows the first unfiltered page.
		clearQuery();
		initData();
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request; only onFailure rolls it back, so an
		// error reply or a parse failure keeps the advanced page.
		currIndex++;
		initData();
	}
	private void clearQuery(){
		StaffName.setText("");
		HospitalName.setText("");
		DispatchID.setText("");
		ExCompany.setText("");
		ExpressNo.setText("");
		BeginTime.setText("");
		EndTime.setText("");
		currIndex=1;
	}

	/**
	 * Takes its rows from the outer getList and inflates a new row view on every getView call.
	 */
	class MAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater mInflater;
		public MAdapter(Context context){
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}
		private List<KdglBeanResultBean.KdResultBean.KdBean> list;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.kuaidi_activity_item, null);
			KdglBeanResultBean.KdResultBean.KdBean bean=getList().get(position);
			TextView hospital_Cname = (TextView) convertView.findViewById(R.id.hospital_Cname);
			TextView DispatchID = (TextView) convertView.findViewById(R.id.DispatchID);
			TextView ExCompany = (TextView) convertView.findViewById(R.id.ExCompany);
			TextView ExpressNo = (TextView) convertView.findViewById(R.id.ExpressNo);
			TextView SendOrderDate = (TextView) convertView.findViewById(R.id.SendOrderDate);
			TextView StaffName = (TextView) convertView.findViewById(R.id.StaffName);

			hospital_Cname.setText(bean.getHospital_Cname());
			DispatchID.setText(bean.getDispatchID());
			ExCompany.setText(bean.getExCompany());
			ExpressNo.setText(bean.getExpressNo());
			SendOrderDate.setText(bean.getSendOrderDate());
			StaffName.setText(bean.getStaffName());
			convertView.setTag(bean);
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
			return position;
		}

	}

	/**
	 * Recreates the list lazily if setList(null) was called, so callers never get null.
	 */
	public List<KdglBeanResultBean.KdResultBean.KdBean> getList() {
		if(list==null){
			list=new ArrayList<KdglBeanResultBean.KdResultBean.KdBean>();
		}
		return list;
	}

	public void setList(List<KdglBeanResultBean.KdResultBean.KdBean> list) {
		this.list = list;
	}
	/**
	 * Backs the adapter; it is filled by initData and cleared when page 1 is loaded.
	 */
	private List<KdglBeanResultBean.KdResultBean.KdBean> list=new ArrayList<KdglBeanResultBean.KdResultBean.KdBean>();
}
