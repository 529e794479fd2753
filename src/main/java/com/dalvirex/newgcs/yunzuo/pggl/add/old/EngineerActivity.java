/*
 * Shows a paged, filterable engineer list and returns the engineer the user taps to the calling
 * activity. A right-side SlidingMenu holds two filter fields, employee name and BU name, plus
 * filter, clear, cancel and back controls. initData POSTs GetEmployeeList with the page number, a
 * page size of 10 and the filter text; page 1 replaces the list and later pages are appended.
 * currIndex is the page counter shared by refresh, load-more and the filter button, and
 * rollBackPage undoes a load-more step when its request fails. Tapping a row returns that
 * EngineerBean under "bean" with result code 8 and finishes.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.yunzuo.pggl.EngineerListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.EngineerListResultBean.EngineerResultBean.EngineerBean;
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

public class EngineerActivity extends BaseActivity implements OnClickListener,IXListViewListener{
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan;
	@ViewInject(R.id.listView)
	private XListView listView;
	private SlidingMenu menu = null;
	EditText EmpName, BUName;
	private MAdapter adapter;
	/**
	 * Next page to ask for, starting at 1; onLoadMore raises it before the request, and
	 * rollBackPage lowers it again if that request fails.
	 */
	private int currIndex = 1;
	private List<EngineerBean> list = new ArrayList<EngineerBean>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.pggl_hujiaojilu_activity);
		setTitleWithBack("工程师");
		initView();
	}
	
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT); //设置向右拉出菜单
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);  //设置菜单拉出时屏幕的可触摸属性
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu covers four fifths of the screen width, for example 1080 - 1080/5 = 864 pixels
		// on a 1080-pixel-wide display.
		menu.setBehindWidth(ScreenWidth-ScreenWidth/5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.pggl_engineer_activity_menu);  //设置menu菜单
		//搜索框  搜索按钮 清空按钮
		 EmpName = (EditText) menu.findViewById(R.id.EmpName);
		 BUName = (EditText) menu.findViewById(R.id.BUName);
		TextView cancel = (TextView) menu.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menu.toggle();
			}
		});
		Button saixuan1 = (Button) menu.findViewById(R.id.saixuan1);
		// Applies the filter: closes the menu and reloads from page 1 with the current field text.
		saixuan1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menu.toggle();
				currIndex = 1;
				initData();
			}
		});
		Button clear1 = (Button) menu.findViewById(R.id.clear1);
		// Only empties the fields; the list keeps its rows until the next request is made.
		clear1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menu.toggle();
				clearQuery();
			}
		});
		ImageView iv_common_back = (ImageView) menu.findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		TextView iv_common_saixuan = (TextView) menu.findViewById(R.id.iv_common_saixuan);
		iv_common_saixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menu.toggle();	
			}
		});
				adapter = new MAdapter(this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged(); //在listView加载项前刷新控件
				listView.setRefreshTime(Tools.getDataTime()); //设置成当前时间戳
				listView.setXListViewListener(this);
				listView.setPullLoadEnable(true);
				listView.setPullRefreshEnable(true);
				iv_common_saixuan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						menu.toggle();				
					}
				});
				initData();
	}
	
	/**
	 * A pull-to-refresh drops any filter: the fields are cleared before page 1 is requested, so
	 * the full unfiltered list comes back.
	 */
	@Override
	public void onRefresh() {
		
		listView.setRefreshTime(Tools.getDataTime());
		//加载
		currIndex = 1;
		clearQuery();
		initData();
	}
	
	private void clearQuery() {
		EmpName.setText("");
		BUName.setText("");
	}

	/**
	 * Lowers the page counter only when the failed request was a later page and no newer request
	 * has moved currIndex since. Example: load-more raises currIndex from 2 to 3 and that request
	 * fails, so currIndex returns to 2 and the next load-more asks for page 3 again. If a refresh
	 * has reset currIndex to 1 in the meantime, 1 != 3 and nothing changes.
	 */
	private void rollBackPage(int pageNo) {
		if (pageNo > 1 && currIndex == pageNo) {
			currIndex--;
		}
	}

	@Override
	public void onLoadMore() {
		currIndex++;
		initData();
	}
	
	private void initData() {
		// The page number is copied into a final local, so the callbacks know which page this
		// request asked for even if currIndex changes before the response arrives.
		final int pageNo = currIndex;
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetEmployeeList");
		paramsMap.put("PageNo", pageNo);
		paramsMap.put("PageSize", 10);
		paramsMap.put("EmpName", EmpName.getText().toString());
		paramsMap.put("BUName", BUName.getText().toString());
		// Unlike a GET, the parameters go in the POST body through BaseRequestParams, and the URL
		// is only the base address plus the handler path.
		BaseRequestParams param = new BaseRequestParams(Utils.context, paramsMap);
		XHttpUtils.getInstance()
				.doHttpPost(Urls.getBaseUrl() + "AddDispatchApp.ashx?", param, new BaseRequestCallBack<String>(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						super.onFailure(e, responseInfo);
						rollBackPage(pageNo);
						listView.stopRefresh();
						listView.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// The list is cleared before parsing, so after a page-1 response the
							// old rows are gone even if the body then fails to parse or reports an
							// error.
							if (pageNo == 1) {
								list.clear();
							}

						EngineerListResultBean  basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, EngineerListResultBean.class);
							if ("ok".equals(basebean.getError())) {
								// Rows of page 2 and later are appended after the rows already
								// loaded.
								List<EngineerBean> rows = basebean.getResult().getRows();
								list.addAll(rows);
								// Otherwise the server message is shown in a toast.
							} else {
								rollBackPage(pageNo);
								ToastUtils.showToastInThread( getBaseContext(), basebean.getMessage());
							}
						} catch (Exception e) {
							// A parse failure is treated like a failed request: the page step is
							// undone and the error is logged.
							rollBackPage(pageNo);
							e.printStackTrace();
							LLog.e( getDefineContext(), e);
						} finally {
							// Runs on every success path, so the list redraws and both indicators
							// stop even after an error.
							adapter.notifyDataSetChanged();
							listView.stopRefresh();
							listView.stopLoadMore();
						}

						
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
	}
	
	class MAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater mInflater;
		public MAdapter(Context context){
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row each call and binds login id, employee name and name from the
			// bean at this position.
			View view = mInflater.inflate(R.layout.pggl_engineer_activity_item, null);
			final EngineerBean bean = getList().get(position);
			TextView LoginID = (TextView) view.findViewById(R.id.LoginID);
			TextView EmpName = (TextView) view.findViewById(R.id.EmpName);
			TextView Name = (TextView) view.findViewById(R.id.Name);
			LoginID.setText(bean.getLoginID());
			EmpName.setText(bean.getEmpName());
			Name.setText(bean.getName());
			view.setTag(bean);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					// EngineerBean must be Serializable or Parcelable for this putExtra overload
					// to apply; the caller receives it with result code 8.
					intent.putExtra("bean", bean);
					((Activity) context).setResult(8, intent);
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
	 * Recreates an empty list if setList stored null, so the adapter and initData still have a
	 * list to work on.
	 */
	public List<EngineerBean> getList(){
		if(list==null){
			list = new ArrayList<EngineerListResultBean.EngineerResultBean.EngineerBean>();
		}
		return list;
	}
	public void setList(List<EngineerBean> list) {
		this.list = list;
	}
	
}
