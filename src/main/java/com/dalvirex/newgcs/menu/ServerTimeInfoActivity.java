/*
 * Shows, adds, edits and deletes the service times of one dispatch, whose ID arrives as the
 * "DispID" intent extra. initData fetches every row into the shared list, and ServerTimeAdapter
 * draws each row with edit and delete icons that route back to onClick. The edit icon copies a row
 * into the form, flips the button label to "编辑" and stores its ID. The add button then sends a new
 * or edited record through add. Every successful add, edit or delete calls initData again, so the
 * list is always rebuilt from the server rather than patched locally.
 */
package com.dalvirex.newgcs.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.ServerTimeInfoFragmentResultBean;
import com.dalvirex.newgcs.bean.ServerTimeInfoFragmentResultBean.ServerTimeInfoFragmentBean.ServerTimeInfoFragmentRowBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ListViewMeasure;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 服务时间activity
 */
public class ServerTimeInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.serverinfo_layout)
	private RelativeLayout serverinfo_layout; // 派车人员信息
	@ViewInject(R.id.listview)
	private ListViewMeasure listview;// 时间列表

	private ServerTimeAdapter adapter;// 时间列表适配器
	@ViewInject(R.id.servertime_addtime)
	private RelativeLayout servertime_addtime;// 添加时间
	@ViewInject(R.id.servertime_addtime_text)
	private TextView servertime_addtime_text;// 添加时间
	@ViewInject(R.id.servertime_addstrattime)
	private Button servertime_addstrattime;// 到达时间
	@ViewInject(R.id.servertime_addendtime)
	private Button servertime_addendtime;// 离开时间
	@ViewInject(R.id.servertime_addtravelnum)
	private EditText servertime_addtravelnum;// 途中时间
	/**
	 * Set from the row whose edit icon was tapped, and sent only while the button label reads
	 * "编辑". It is reset to an empty string after a successful save.
	 */
	private String ID;// 要编辑的ID
	// 服务时间列表
	private List<ServerTimeInfoFragmentRowBean> list = new ArrayList<ServerTimeInfoFragmentRowBean>();
	/**
	 * Sent with every list fetch and every save. It stays null when the activity starts without
	 * extras.
	 */
	private String DispID;// 服务项目ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_servertimeinfo_activity);
		setTitleWithBack("服务时间");
		adapter = new ServerTimeAdapter(this);
		listview.setAdapter(adapter);
		// 隐藏掉派车人员信息
		serverinfo_layout.setVisibility(View.GONE);
		// Listeners and the first load are set up only when extras exist, so without them the form
		// buttons do nothing and the list stays empty.
		if (getIntent().getExtras() != null) {
			DispID = getIntent().getStringExtra("DispID");
			initData();
			servertime_addtime_text.setText("添加");
			// 添加服务时间
			servertime_addtime.setOnClickListener(this);
			// 时间
			servertime_addstrattime.setOnClickListener(this);
			servertime_addendtime.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.servertime_addstrattime:
			// The picker is handed the tapped Button, which shows the chosen time as its text; add
			// later reads that text back.
			Tools.showDataTimePicker(this, (Button) v);
			break;
		case R.id.servertime_addendtime:
			Tools.showDataTimePicker(this, (Button) v);
			break;
		case R.id.servertime_addtime:
			// Arrival and leave times must be non-empty before anything is sent, while the travel
			// time is sent as typed, even if blank.
			if ("".equals(servertime_addstrattime.getText().toString())) {
				ToastUtils.showToastInThread(getBaseContext(), "请填写到达时间");
				break;
			}
			if ("".equals(servertime_addendtime.getText().toString())) {
				ToastUtils.showToastInThread(getBaseContext(), "请填写离开时间");
				break;
			}
			// The label text doubles as the mode flag: "编辑" is set only by the edit icon handler,
			// so true here means an update that carries ID.
			if (servertime_addtime_text.getText().toString().equals("编辑")) {
				// 编辑
				add(true);
				break;
			} else {
				// 添加
				add(false);
			}
			break;
		// The edit and delete icons carry their row bean as a view tag, set in the adapter's
		// getView, which is how this shared listener knows which row was tapped.
		case R.id.d_d_stime_edit:// 编辑
			ServerTimeInfoFragmentRowBean currbean = (ServerTimeInfoFragmentRowBean) v.getTag();
			servertime_addtime_text.setText("编辑");
			servertime_addstrattime.setText(currbean.getArriveTime());// 到达时间
			servertime_addendtime.setText(currbean.getLeaveTime());// 离开时间
			servertime_addtravelnum.setText(currbean.getTravelTime());// 途中时间
			// Only the in-memory form changes here, and nothing reaches the server until the add
			// button is pressed.
			ID = currbean.getID();
			break;
		case R.id.d_d_stime_delete:// 删除
			ServerTimeInfoFragmentRowBean deleteBean = (ServerTimeInfoFragmentRowBean) v.getTag();
			delete(deleteBean.getID());
			break;
		default:
			break;
		}
	}

	/**
	 * 删除服务时间
	 */
	private void delete(String id) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "DelServiceTimeByID");
		paramsMap.put("ServiceTimeID", id);
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx", params, new BaseRequestCallBack<String>(this) {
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
					BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					// The response's error field equals "ok" on success, and in both branches the
					// server's message is shown to the user.
					if ("ok".equals(baseBean.getError())) {
						ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
						// 刷新时间列表
						initData();
					} else {
						ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getBaseContext(), e);
				}

			}

		});
	}

	/**
	 * 添加或编辑服务时间
	 * 
	 * @param isAdd 为true时带上要编辑的ID
	 */
	private void add(boolean isAdd) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "EditServiceTime");// EditServiceTime
		paramsMap.put("DispID", DispID);// 服务项目ID
		// When true, the stored ID is included so the record is treated as an edit; when false, no
		// ID key is sent at all.
		if (isAdd) {
			paramsMap.put("ID", ID);
		}
		paramsMap.put("ArriveTime", servertime_addstrattime.getText().toString());// 到达时间
		paramsMap.put("LeaveTime", servertime_addendtime.getText().toString());// 离开时间
		paramsMap.put("TravelTime", servertime_addtravelnum.getText().toString());// 途中时间
		// The display name is read from shared preferences under the key "Name".
		paramsMap.put("CurrentUserRealName", SharedDataUtil.getSharedStringData(getBaseContext(), "Name"));// 显示名称
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx", params, new BaseRequestCallBack<String>(this) {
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
					BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					// After a successful save the form returns to add mode, so the next press of
					// the button creates a new record unless another row is chosen.
					if ("ok".equals(baseBean.getError())) {
						// 完成后，将编辑改为添加
						servertime_addtime_text.setText("添加");
						ID = "";
						ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
						// 刷新时间列表
						initData();
					} else {
						ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getBaseContext(), e);
				}

			}

		});

	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// The old rows are cleared and the list redrawn before the request, so stale rows vanish
		// even if the fetch fails.
		getList().clear();
		adapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetDispServiceTime");
		paramsMap.put("DispID", DispID);
		// Page 1 with a page size of 10000 asks for every row in a single response, up to 10000
		// entries.
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", 10000);

		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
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
					ServerTimeInfoFragmentResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, ServerTimeInfoFragmentResultBean.class);
					// On success the server's rows list replaces the field outright rather than
					// being appended, so the adapter shows exactly what was returned.
					if ("ok".equals(basebean.getError())) {
						List<ServerTimeInfoFragmentRowBean> rows = basebean.getResult().getRows();
						ServerTimeInfoActivity.this.setList(rows);
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
					}

				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}
		});

	}

	// 适配器
	private class ServerTimeAdapter extends BaseAdapter {
		/**
		 * Used to inflate a fresh row layout for every position.
		 */
		private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
		private Context context;

		public ServerTimeAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call inflates a new row; this also means no
			// background colour is left over from a recycled view.
			View view = mInflater.inflate(R.layout.menu_servertimeinfo_activity_item, null);
			TextView d_d_stime_ArriveTime = (TextView) view.findViewById(R.id.d_d_stime_ArriveTime);
			TextView d_d_stime_LeaveTime = (TextView) view.findViewById(R.id.d_d_stime_LeaveTime);
			TextView d_d_stime_TravelTime = (TextView) view.findViewById(R.id.d_d_stime_TravelTime);
			ServerTimeInfoFragmentRowBean currbean = getList().get(position);
			d_d_stime_ArriveTime.setText(currbean.getArriveTime());
			d_d_stime_LeaveTime.setText(currbean.getLeaveTime());
			d_d_stime_TravelTime.setText(currbean.getTravelTime());

			ImageView d_d_stime_edit = (ImageView) view.findViewById(R.id.d_d_stime_edit);
			ImageView d_d_stime_delete = (ImageView) view.findViewById(R.id.d_d_stime_delete);
			// Both icons get the same bean, which onClick reads back to fill the form or pick the
			// ID to delete.
			d_d_stime_edit.setTag(currbean);
			d_d_stime_delete.setTag(currbean);
			d_d_stime_edit.setOnClickListener(ServerTimeInfoActivity.this);
			d_d_stime_delete.setOnClickListener(ServerTimeInfoActivity.this);
			// Even positions (0, 2, 4…) get the tinted background, while odd ones keep the
			// layout's default, giving alternating stripes.
			if (position % 2 == 0) {
				view.setBackgroundColor(0xffeff0f5);
			}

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
			// The row position doubles as the item ID because the beans expose no numeric key
			// here.
			return position;
		}

	}

	public List<ServerTimeInfoFragmentRowBean> getList() {
		// If a fetch stored a null list, callers get a new empty list each time. Clearing it then
		// leaves the field unchanged, and the count reads as 0.
		return list == null ? new ArrayList<ServerTimeInfoFragmentRowBean>() : list;
	}

	public void setList(List<ServerTimeInfoFragmentRowBean> list) {
		this.list = list;
	}
}
