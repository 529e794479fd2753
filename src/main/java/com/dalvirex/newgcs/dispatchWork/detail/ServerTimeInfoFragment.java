/*
 * Loads the service-time rows of one dispatch from the server, one page at a time, with the
 * "GetDispServiceTime" command, and shows each row's arrive, leave and travel times in a
 * pull-to-refresh XListView. The shared counter currIndex drives paging. A refresh resets it to 1,
 * and the list is then replaced when the response arrives. Load-more raises it, and the new rows
 * are added to the end. A failed request lowers it again. setGetWorkInfo must be called before the
 * view is first created, because the first request reads the dispatch ID from it. The inflated
 * view is cached, so loaded rows survive view re-creation.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.ServerTimeInfoFragmentResultBean;
import com.dalvirex.newgcs.bean.ServerTimeInfoFragmentResultBean.ServerTimeInfoFragmentBean.ServerTimeInfoFragmentRowBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务时间信息
 * 
 */
@SuppressLint("InflateParams")
public class ServerTimeInfoFragment extends Fragment implements
		XListView.IXListViewListener {

	private XListView listView;
	private SetUpInfoAdapter adapter;
	/**
	 * 存放数据
	 */
	private List<ServerTimeInfoFragmentResultBean.ServerTimeInfoFragmentBean.ServerTimeInfoFragmentRowBean> list = new ArrayList<ServerTimeInfoFragmentResultBean.ServerTimeInfoFragmentBean.ServerTimeInfoFragmentRowBean>();

	/**
	 * Root view, inflated only once and returned again on later onCreateView calls, so the list
	 * and its rows are kept.
	 */
	private View view;
	/**
	 * 1-based page number sent as PageNo. Page 1 makes onSuccess clear the list first. Example:
	 * pages 1 and 2 are loaded and a load-more fails, so 3 goes back to 2.
	 */
	private int currIndex = 1;
	/**
	 * Supplies the dispatch ID; it must be set before onCreateView, because initData dereferences
	 * it.
	 */
	private IGetWorkInfo getWorkInfo;

	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On re-creation, the cached view is detached from its old parent so it can be attached
		// again; removeAllViews empties that whole parent.
		if (this.view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			this.view = inflater.inflate(
					R.layout.dispatchwork_fragment_servertimeinfo, container,
					false);
			// initView must run before initData, because the request callbacks use listView and
			// adapter.
			initView();
			initData();
		}
		return this.view;
	}

	private void initView() {
		listView = (XListView) view.findViewById(R.id.listView);
		// The adapter reads the fragment's list directly, so rows appear by changing list and then
		// calling notifyDataSetChanged.
		adapter = new SetUpInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetDispServiceTime");
		paramsMap.put("DispID", getWorkInfo.getDispID());
		paramsMap.put("PageNo", currIndex);
		// Page size comes from the shared Urls constant, so every fragment that pages this way
		// asks for the same size.
		paramsMap.put("PageSize", Urls.PageSize);

		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(getActivity()) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						super.onFailure(e, responseInfo);
						// Undoes the increment from onLoadMore, so the next load-more asks for the
						// same page again; page 1 is left as it is.
						if (currIndex > 1) {
							currIndex = currIndex - 1;
						}
						// Both indicators are stopped, because the request may have come from
						// either a refresh or a load-more.
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// A page-1 response replaces the rows and later pages are appended;
							// the clear happens before the response is parsed.
							if (currIndex == 1) {
								list.clear();
							}
							ServerTimeInfoFragmentResultBean basebean = Tools
									.getInstance().getGson()
									.fromJson(responseInfo.result,
											ServerTimeInfoFragmentResultBean.class);
							// Only an error field exactly equal to "ok" counts as success; any
							// other value shows the server's message as a toast.
							if ("ok".equals(basebean.getError())) {
								List<ServerTimeInfoFragmentResultBean.ServerTimeInfoFragmentBean.ServerTimeInfoFragmentRowBean> rows = basebean
										.getResult().getRows();
								list.addAll(rows);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(getActivity(),
										basebean.getMessage());
							}
						} catch (Exception e) {
							// Parse errors, and errors from missing result or rows, are logged
							// instead of shown to the user.
							LLog.e(getActivity(), e);
						} finally {
							// Runs on every success path, including exceptions, so the pull
							// indicators never stay spinning.
							listView.stopRefresh();
							listView.stopLoadMore();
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
		// The page advances before the request is sent; onFailure steps it back if the request
		// fails.
		currIndex = currIndex + 1;
		initData();
	}

	/**
	 * 适配器
	 * 
	 */
	class SetUpInfoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		public SetUpInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@SuppressWarnings({ "deprecation" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for every position and convertView is ignored, so row
			// views are never recycled.
			View view = mInflater
					.inflate(
							R.layout.dispatchwork_fragment_servertimeinfo_item,
							null);
			TextView d_d_stime_ArriveTime = (TextView) view
					.findViewById(R.id.d_d_stime_ArriveTime);
			TextView d_d_stime_LeaveTime = (TextView) view
					.findViewById(R.id.d_d_stime_LeaveTime);
			TextView d_d_stime_TravelTime = (TextView) view
					.findViewById(R.id.d_d_stime_TravelTime);

			ServerTimeInfoFragmentRowBean currbean = list.get(position);

			d_d_stime_ArriveTime.setText(currbean.getArriveTime());
			d_d_stime_LeaveTime.setText(currbean.getLeaveTime());
			d_d_stime_TravelTime.setText(currbean.getTravelTime());
			// Rows alternate between two background colours: even positions (0, 2, 4…) get the
			// first, odd positions get the second.
			if (position % 2 == 0) {
				view.setBackgroundColor(0xffededed);
			} else {
				view.setBackgroundColor(0xffffffff);
			}
			return view;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position serves as the item id, so ids are not stable when rows are
			// replaced.
			return position;
		}
	}
}
