/*
 * Screen for attaching one courier record (company, tracking number and date) to several dispatch
 * orders at once. Orders are picked one at a time in OldDispatchOrderIdActivity under request code
 * 1. Each returned bean becomes a KeyValueBean, with the hospital name as key and the dispatch id
 * as value, appended to the activity's list. MAdapter shows that list and lets rows be deleted.
 * save checks the three fields and the list, joins the dispatch ids, and posts an UpdateExpress
 * command; the screen closes when the reply's error is "ok".
 */
package com.dalvirex.newgcs.yunzuo.kdgl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.KeyValueBean;
import com.dalvirex.newgcs.bean.yunzuo.kdgl.KdglBeanResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.OldDispatchOrderIdActivity;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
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

public class AddPiLiangActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener {
	@ViewInject(R.id.listView)
	private XListView listView;
	@ViewInject(R.id.o_add_save)
	private LinearLayout o_add_save;
	private MAdapter adapter;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan ;
	@ViewInject(R.id.kdmc)
	private EditText kdmc;
	@ViewInject(R.id.kddh)
	private EditText kddh;
	@ViewInject(R.id.kdsj)
	private Button kdsj;
	/**
	 * Holds the dispatch orders picked so far and backs MAdapter; getList recreates it if
	 * setList(null) was called.
	 */
	private List<KeyValueBean> list=new ArrayList<KeyValueBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaidi_piliang_add_activity);
		setTitleWithBack("快递批量录入");
		o_add_save.setOnClickListener(this);
		iv_common_saixuan.setOnClickListener(this);
		kdsj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// save later reads this button's text as SendOrderDate.
				Tools.showDataPicker(Utils.context,(Button)v);
			}
		});
		initView();
	}

	private void initView() {
		adapter=new MAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		// Both pull gestures are off because the list is built locally, so onRefresh and
		// onLoadMore stay empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.o_add_save:
				save();
				break;
			case R.id.iv_common_saixuan:
				Intent toOldDispatchOrderIdActivity = new Intent(AddPiLiangActivity.this, OldDispatchOrderIdActivity.class);
				// Request code 1 is the one matched in onActivityResult to add the picked order.
				startActivityForResult(toOldDispatchOrderIdActivity, 1);
				break;
		}
	}

	private void save() {
		// The checks run in order and only the first failing one shows a toast. They compare
		// against the exact empty string, so whitespace-only input passes.
		if(kdmc.getText().toString().equals("")){
			ToastUtils.showToastInThread(getDefineContext(), "请填写快递名称");
		}else if(kddh.getText().toString().equals("")){
			ToastUtils.showToastInThread(getDefineContext(), "请填写快递单号");
		}else if(kdsj.getText().toString().equals("")){
			ToastUtils.showToastInThread(getDefineContext(), "请填写快递时间");
		}else if(getList().isEmpty()){
			ToastUtils.showToastInThread(getDefineContext(), "请选择派工单");
		}else {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("Command", "UpdateExpress");
			paramsMap.put("CurrentUserRealName", SharedDataUtil.getSharedStringData(this, "Name"));
			paramsMap.put("ExCompany", kdmc.getText().toString());
			paramsMap.put("ExpressNo", kddh.getText().toString());
			paramsMap.put("SendOrderDate", kdsj.getText().toString());
			// Example: one entry "123" sends "123". Two entries "123" and "456" send "123,456,"
			// with a trailing comma. Saving is stopped above when the list is empty.
			String DispatchID="";
			if(getList().size()==1){
				DispatchID= getList().get(0).getValue();
			}else {
				for (KeyValueBean k:getList()) {
					DispatchID+=k.getValue()+",";
				}
			}
			paramsMap.put("DispatchID", DispatchID);

			BaseRequestParams param = new BaseRequestParams(Utils.context, paramsMap);
			XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"AddDispatchApp.ashx?", param,new BaseRequestCallBack<String>(this){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					try {
						BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
						// The screen closes only when error is "ok", but the server's message is
						// toasted in every case, including after finish.
						if ("ok".equals(baseBean.getError())){
							AddPiLiangActivity.this.finish();
						}
						ToastUtils.showToastInThread(Utils.context,baseBean.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						LLog.e(AddPiLiangActivity.this.getDefineContext(), e);
					}
				}
			});
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 1:
				// resultCode is not checked; any result carrying a non-null "bean" adds an entry.
				// Picking the same order twice adds it twice.
				if(null!=data&&null!=data.getSerializableExtra("bean")&&null!=data.getSerializableExtra("bean")){
					PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean currbean=(PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean) data.getSerializableExtra("bean");
					KeyValueBean t=new KeyValueBean(currbean.getHospital_Cname(),currbean.getDispatch_id());
					getList().add(t);
					adapter.notifyDataSetChanged();
				}
				break;


		}

	}
	@Override
	public void onRefresh() {


	}
	@Override
	public void onLoadMore() {

	}

	/**
	 * Reads rows from the outer activity's getList, not from its own list field.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so every row gets
			// fresh views and listeners.
			convertView = mInflater.inflate(R.layout.kuaidi_piliang_add_activity_item, null);
			KeyValueBean bean=getList().get(position);
			TextView hospital_Cname = (TextView) convertView.findViewById(R.id.hospital_Cname);
			TextView disid = (TextView) convertView.findViewById(R.id.disid);
			ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
			hospital_Cname.setText(bean.getKey());
			disid.setText(bean.getValue());
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position captured when this row was built.
					// notifyDataSetChanged rebuilds every row, so the captured positions match the
					// list again after each removal.
					getList().remove(position);
					adapter.notifyDataSetChanged();
				}
			});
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

	public List<KeyValueBean> getList() {
		if(list==null){
			list=new ArrayList<KeyValueBean>();
		}
		return list;
	}

	public void setList(List<KeyValueBean> list) {
		this.list = list;
	}
}
