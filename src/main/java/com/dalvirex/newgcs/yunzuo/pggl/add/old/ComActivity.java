/*
 * Shows a company picker: it requests the company list from the server once, shows each company
 * name in a list, and returns the tapped company to the calling activity. initData sends an HTTP
 * GET with Command GetCompanyList and the stored user id. On success it appends the parsed rows to
 * the shared list and tells MAdapter to redraw. A tap on a row puts that CompanyNameBean in the
 * result Intent under "bean", sets result code 4 and closes the screen.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean.CompanyNameBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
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

public class ComActivity extends BaseActivity implements OnClickListener,IXListViewListener{
	private MAdapter adapter;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan;
	@ViewInject(R.id.listView)
	private XListView listView;
	private int currIndex = 1;
	/**
	 * Backing list for MAdapter, read through getList; only the success callback in initData adds
	 * to it.
	 */
	private List<CompanyNameBean> list = new ArrayList<CompanyNameBean>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.pggl_com_activity);
		setTitleWithBack("选择公司");
		initView();
	}
	
	private void initView() {
		adapter = new MAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged(); //在listView加载项前刷新控件
		listView.setRefreshTime(Tools.getDataTime()); //设置成当前时间戳
		listView.setXListViewListener(this);
		// Both pull gestures are switched off, so rows come only from the single initData call
		// made at the end of initView.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		initData();
	}
	
	@Override
	public void onRefresh() {
		
		listView.setRefreshTime(Tools.getDataTime());
		//加载

		currIndex = 1;
		initData();
	}
	
	@Override
	public void onLoadMore() {
		currIndex++;
		initData();
	}
	
	/**
	 * Builds the query map and lets Urls.getNewUrl turn it into the GET URL, so the values travel
	 * as query parameters; CurrentUserName is the value stored under the shared-preferences key
	 * "UserId".
	 */
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetCompanyList");
		paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(ComActivity.this, "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseRequestCallBack<String>( ComActivity.this) {
							
							@Override
							public void onFailure(HttpException e , String responseInfo) {
								super.onFailure(e,responseInfo);
								// A network failure only stops the XListView indicators; rows
								// already shown stay as they were.
								listView.stopRefresh();
								listView.stopLoadMore();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								try {
									CompanyNameRusultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, CompanyNameRusultBean.class);
									if ("ok".equals(baseBean.getError())) {
										List<CompanyNameBean> rows = baseBean.getResult();
										// Rows are appended without clearing first, so every
										// successful response adds its companies after any already
										// in the list.
										getList().addAll(rows);
									} else {
										ToastUtils.showToastInThread(ComActivity.this,baseBean.getMessage());
									}
									
								} catch (Exception e) {
									// Any parse error, or a null result list making addAll throw,
									// is only logged here; the finally block still runs.
									LLog.e(ComActivity.this, e);
								} finally {
									// Runs on every success path, whether rows were added, a toast
									// was shown or an exception was logged, so the list redraws
									// and the indicators stop.
									adapter.notifyDataSetChanged();
									listView.stopRefresh();
									listView.stopLoadMore();
								}
							}
						});
	}

	@Override
	public void onClick(View arg0) {
		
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
			// A new row is inflated on every call; convertView is not reused.
			View view = mInflater.inflate(R.layout.pggl_com_activity_item, null);
			final CompanyNameBean  bean = getList().get(position);
			TextView CompanyName = (TextView) view.findViewById(R.id.CompanyName);
			CompanyName.setText(""+bean.getCompanyName());
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					// The whole bean is passed back, so CompanyNameBean must be Serializable or
					// Parcelable for this putExtra overload to apply.
					intent.putExtra("bean", bean);
					((Activity) context).setResult(4, intent);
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
	 * Recreates an empty list if setList stored null, so the adapter never calls size or get on
	 * null.
	 */
	public List<CompanyNameBean> getList(){
		if(list==null){
			list = new ArrayList<CompanyNameRusultBean.CompanyNameBean>();
		}
		return list;
	}
	public void setList(List<CompanyNameBean> list) {
		this.list = list;
	}
	
}
