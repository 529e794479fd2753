/*
 * Shows a list for a date passed in the launching intent and switches between two kinds of rows
 * with a radio group. Each tab change sets curryType and calls initData, which empties the shared
 * list and sends a GET to MyHandler.ashx with a command chosen by curryType. A successful reply
 * fills the list with travel beans (tab 1) or service-info rows (tab 2). MultiPlanAdapter reads
 * the same list and curryType to pick a row layout and the cast for each item, so the list must
 * only ever hold beans of the current tab's type.
 */
package com.dalvirex.newgcs.plan.multiplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.trave.ServerInfoResultBean;
import com.dalvirex.newgcs.bean.trave.TravelDetailResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程浏览
 *
 */
public class MultiPlanActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.radio_group_main_addorder)
	private RadioGroup radio_group_main_addorder;

	// 1 日程  2 服务信息
	private int curryType = 1;
	private SimpleDateFormat tempFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Read from the "queryDate" extra in onCreate and sent unchanged as the date parameter; stays
	 * null when the activity starts without extras.
	 */
	private String queryDate;

	private MultiPlanAdapter adapter;
	private LayoutInflater mInflater;

	/**
	 * Written by initData's callback and read by MultiPlanAdapter; it holds TravelDetailBean or
	 * ServerInfoBean objects depending on curryType, hence the Object element type.
	 */
	private List<Object> list = new ArrayList<Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiplan_activity);
		setTitleWithBack("日程浏览");

		if (getIntent().getExtras() != null) {
			queryDate = (String) getIntent().getExtras().get("queryDate");
		}

		mInflater = LayoutInflater.from(this);
		// Only a change of selection fires this listener, so the first load is started explicitly
		// at the end of onCreate.
		radio_group_main_addorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_group_main_r1:
					curryType = 1;
					initData();
					break;
				case R.id.radio_group_main_r2:
					curryType = 2;
					initData();
					break;
				}
			}
		});

		// The adapter must exist before initData runs, because initData calls notifyDataSetChanged
		// on it as its first step.
		adapter = new MultiPlanAdapter();
		listView.setAdapter(adapter);
		
		curryType = 1;
		initData();
	}

	/**
	 * Falls back to a new empty list when list is null (setList accepts null), so callers can
	 * clear or size it without a null check.
	 */
	public List<Object> getList() {
		return list == null ? new ArrayList<Object>() : list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	private void initData() {
		
		// Emptied before the request so the adapter never casts rows of the previous tab with the
		// new tab's type, which getView would reject with a ClassCastException.
		getList().clear();
		adapter.notifyDataSetChanged();
		// Snapshot of the tab this request serves: if the user switches from tab 1 to tab 2 before
		// the tab-1 reply lands, requestType is 1 and curryType is 2 in onSuccess, so the stale
		// reply is dropped.
		final int requestType = curryType;
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		switch (curryType) {
		case 1:
			paramsMap.put("Command", "CalLook");
			paramsMap.put("userId", SharedDataUtil.getSharedStringData(this, "UserId"));
			paramsMap.put("date", queryDate);
			// Only the first page, of 100 rows, is asked for; no later page is ever requested.
			paramsMap.put("pageNo", "1");
			paramsMap.put("pageSize", "100");
			break;
		case 2:
			paramsMap.put("Command", "ServiceLook");
			paramsMap.put("userId", SharedDataUtil.getSharedStringData(this, "UserId"));
			paramsMap.put("date", queryDate);
			paramsMap.put("pageNo", "1");
			paramsMap.put("pageSize", "100");
			break;
		}
		
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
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

					if (requestType != curryType) {
						return;
					}
					// The list is cleared on every completed request for the current tab before the
					// status check, so an error reply or a parse failure also drops the rows already shown.
					getList().clear();
					adapter.notifyDataSetChanged();
					// The reply is parsed twice: first as BaseBean just to read the status fields,
					// then, on "ok", again as the tab-specific result type.
					BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					if (!"ok".equals(baseBean.getError())) {
						ToastUtils.showToastInThread(MultiPlanActivity.this.getDefineContext(), baseBean.getMessage());
					} else {
						// curryType equals requestType here because of the early return above, so
						// the parse type matches the tab being shown.
						switch (curryType) {
						case 1:
							TravelDetailResultBean travelDetailResultBean = Tools.getInstance().getGson().fromJson(responseInfo.result, TravelDetailResultBean.class);
							if (travelDetailResultBean.getResult() != null) {
								for (TravelDetailResultBean.TravelDetailBean tbean : travelDetailResultBean.getResult()) {
									getList().add(tbean);
								}
							}
							break;
						case 2:
							ServerInfoResultBean serverInfoResultBean = Tools.getInstance().getGson().fromJson(responseInfo.result, ServerInfoResultBean.class);
							// A missing result or missing rows leaves the list empty without any
							// message.
							if (serverInfoResultBean.getResult() != null && serverInfoResultBean.getResult().getRows() != null) {
								for (ServerInfoResultBean.ServerInfoRowBean.ServerInfoBean sbean : serverInfoResultBean.getResult().getRows()) {
									getList().add(sbean);
								}
							}
							break;
						default:
							break;
						}
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					// Any parse or cast exception is only logged, leaving the list as cleared
					// above.
					LLog.e(MultiPlanActivity.this.getBaseContext(), e);
				}
			}
		});
	}

	class MultiPlanAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row is freshly inflated and convertView is ignored, so no view is reused
			// between positions.
			switch (curryType) {
			case 1:
				convertView = mInflater.inflate(R.layout.multiplan_activity_plan_item, null);
				TravelDetailResultBean.TravelDetailBean travelDetailBean = (TravelDetailResultBean.TravelDetailBean) getList().get(position);

				TextView multiplan_item_Dispatch_id = (TextView) convertView.findViewById(R.id.multiplan_item_Dispatch_id);
				TextView multiplan_item_ExpectedStarTime = (TextView) convertView.findViewById(R.id.multiplan_item_ExpectedStarTime);
				TextView multiplan_item_ExpectedEndTime = (TextView) convertView.findViewById(R.id.multiplan_item_ExpectedEndTime);
				TextView multiplan_item_TraveLine = (TextView) convertView.findViewById(R.id.multiplan_item_TraveLine);
				TextView multiplan_item_hospital_Cname = (TextView) convertView.findViewById(R.id.multiplan_item_hospital_Cname);
				TextView multiplan_item_PartNo = (TextView) convertView.findViewById(R.id.multiplan_item_PartNo);
				TextView multiplan_item_TravePurpose = (TextView) convertView.findViewById(R.id.multiplan_item_TravePurpose);
				TextView multiplan_item_TraveUsedTime = (TextView) convertView.findViewById(R.id.multiplan_item_TraveUsedTime);
				TextView multiplan_item_TraveStatus = (TextView) convertView.findViewById(R.id.multiplan_item_TraveStatus);

				multiplan_item_Dispatch_id.setText(travelDetailBean.getDispatch_id());
				multiplan_item_ExpectedStarTime.setText(travelDetailBean.getExpectedStarTime());
				multiplan_item_ExpectedEndTime.setText(travelDetailBean.getExpectedEndTime());
				multiplan_item_TraveLine.setText(travelDetailBean.getTraveLine());
				multiplan_item_hospital_Cname.setText(travelDetailBean.getHospital_Cname());
				multiplan_item_PartNo.setText(travelDetailBean.getPartNo());
				multiplan_item_TravePurpose.setText(travelDetailBean.getTravePurpose());
				multiplan_item_TraveUsedTime.setText(travelDetailBean.getTraveUsedTime());
				multiplan_item_TraveStatus.setText(travelDetailBean.getTraveStatus());

				break;
			case 2:
				convertView = mInflater.inflate(R.layout.multiplan_activity_serverinfo_item, null);
				ServerInfoResultBean.ServerInfoRowBean.ServerInfoBean serverInfoBean = (ServerInfoResultBean.ServerInfoRowBean.ServerInfoBean) getList().get(position);
				TextView multiplan_sinfo_ArriveTime = (TextView) convertView.findViewById(R.id.multiplan_sinfo_ArriveTime);
				TextView multiplan_sinfo_LeaveTime = (TextView) convertView.findViewById(R.id.multiplan_sinfo_LeaveTime);
				TextView multiplan_sinfo_TravelTime = (TextView) convertView.findViewById(R.id.multiplan_sinfo_TravelTime);
				TextView multiplan_sinfo_WorkTime = (TextView) convertView.findViewById(R.id.multiplan_sinfo_WorkTime);
				TextView multiplan_sinfo_Dispatch_id = (TextView) convertView.findViewById(R.id.multiplan_sinfo_Dispatch_id);

				multiplan_sinfo_ArriveTime.setText(serverInfoBean.getArriveTime());
				multiplan_sinfo_LeaveTime.setText(serverInfoBean.getLeaveTime());
				multiplan_sinfo_TravelTime.setText(serverInfoBean.getTravelTime());
				multiplan_sinfo_WorkTime.setText(serverInfoBean.getWorkTime());
				multiplan_sinfo_Dispatch_id.setText(serverInfoBean.getDispatch_id());
				
				break;
			default:
				break;
			}
			
			// Even positions (0, 2, 4…) get a grey background and odd ones keep the layout's own;
			// because each view is newly inflated, no grey carries over to an odd row.
			if ((position % 2) == 0) {
				convertView.setBackgroundColor(0xffededed);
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
			// The position serves as the id, so ids are not stable across reloads.
			return position;
		}
	}
}
