/*
 * Loads the installation records of one dispatch with the "GetDispIBByDispID" command and lists
 * each record's IB number, OS number, product category, product name and serial number. The
 * request carries only the command and dispatch ID. Both refresh and load-more reset currIndex to
 * 1, so every response replaces the whole list instead of adding to it. initView sends the first
 * request as soon as the list is wired. setGetWorkInfo must be called before the view is first
 * created, because that request reads the dispatch ID. The inflated view is cached and reused on
 * later onCreateView calls.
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
import com.dalvirex.newgcs.bean.DispatchDetailSetUpResultBean;
import com.dalvirex.newgcs.bean.DispatchDetailSetUpResultBean.DispatchDetailSetUpBean.DispatchDetailSetRowUpBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.lidroid.xutils.ViewUtils;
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
 * 装机信息
 * 
 */
@SuppressLint("InflateParams")
public class SetupInfoFragment extends Fragment implements XListView.IXListViewListener {

	private XListView listView;
	private SetUpInfoAdapter adapter;
	public DispatchWorkDetailResultBean.DispatchWorkDetailBean dataBean;

	/**
	 * 存放数据
	 */
	private List<DispatchDetailSetRowUpBean> list = new ArrayList<DispatchDetailSetRowUpBean>();

	private View view;
	/**
	 * Only ever set to 1 in this class, so onSuccess clears the list before adding each response's
	 * rows.
	 */
	private int currIndex = 1;

	private String DispID;
	/**
	 * Supplies the dispatch ID read by initData; it must be set before the first onCreateView.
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
		// On re-creation, the cached view is detached from its previous parent so it can be
		// returned again; removeAllViews empties that parent completely.
		if (this.view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			this.view = inflater.inflate(R.layout.dispatchwork_fragment_setupinfo, container,
					false);
			// xUtils annotation injection runs over this fragment before initView looks up the
			// list by id.
			ViewUtils.inject(this, view);
			initView();
		}
		return this.view;
	}

	private void initView() {
		listView = (XListView) view.findViewById(R.id.listView);
		// The adapter reads the fragment's list field directly; rows appear only after list
		// changes followed by notifyDataSetChanged.
		adapter = new SetUpInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The first load starts here, after listView and adapter exist, because the callbacks use
		// both.
		initData();
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetDispIBByDispID");
		// No PageNo or PageSize is sent, so currIndex has no effect on what is requested.
		paramsMap.put("DispID", getWorkInfo.getDispID());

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
						// There is no page counter to roll back here; only the refresh and
						// load-more indicators are stopped.
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// With currIndex always 1, this clears on every success, so each
							// response replaces the rows shown.
							if (currIndex == 1) {
								list.clear();
							}
							DispatchDetailSetUpResultBean basebean = Tools
									.getInstance().getGson()
									.fromJson(responseInfo.result,
											DispatchDetailSetUpResultBean.class);
							// Only an error field exactly equal to "ok" is treated as success; any
							// other value shows the server's message as a toast.
							if ("ok".equals(basebean.getError())) {
								List<DispatchDetailSetRowUpBean> rows = basebean
										.getResult().getRows();
								list.addAll(rows);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(getActivity(),
										basebean.getMessage());
							}
						} catch (Exception e) {
							// Parse errors, and errors from a missing result or rows, are logged
							// and not shown.
							LLog.e(getActivity(), e);
						} finally {
							// Stops both indicators on every path, including exceptions, since
							// either gesture may have started the request.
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
		// Load-more repeats the same full request and replaces the list, like onRefresh but
		// without updating the refresh time label.
		currIndex = 1;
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
			// A fresh row view is inflated for every position and convertView is not reused.
			View view = mInflater.inflate(
					R.layout.dispatchwork_fragment_setupinfo_item, null);

			TextView d_d_setup_IB_Number = (TextView) view
					.findViewById(R.id.d_d_setup_IB_Number);
			TextView d_d_setup_OS_Number = (TextView) view
					.findViewById(R.id.d_d_setup_OS_Number);
			TextView d_d_setup_ProductCategoryName = (TextView) view
					.findViewById(R.id.d_d_setup_ProductCategoryName);
			TextView d_d_setup_ProductName = (TextView) view
					.findViewById(R.id.d_d_setup_ProductName);
			TextView d_d_setup_sn_number = (TextView) view
					.findViewById(R.id.d_d_setup_sn_number);

			DispatchDetailSetRowUpBean currbean = list.get(position);

			d_d_setup_IB_Number.setText(currbean.getIB_Number());
			d_d_setup_OS_Number.setText(currbean.getOS_Number());
			d_d_setup_ProductCategoryName.setText(currbean
					.getProductCategoryName());
			d_d_setup_ProductName.setText(currbean.getProductName());
			d_d_setup_sn_number.setText(currbean.getSn_number());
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
			return position;
		}
	}
}
