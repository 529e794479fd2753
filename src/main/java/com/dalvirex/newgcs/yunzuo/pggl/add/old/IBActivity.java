/*
 * Shows a paged, filterable list of IB records fetched from the server and hands the one the user
 * taps back to the activity that started it. initView builds a sliding filter menu with three text
 * inputs, wires up the pull-to-refresh list and loads page 1. Refresh, load-more and the menu's
 * filter button each set the page counter currIndex and then call initData, which posts the
 * filters and page number with the GetIBList command. The reply callback fills the shared list
 * that MAdapter renders. Tapping a row ends the activity with result code 8 and the row in the
 * "bean" extra.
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
import com.dalvirex.newgcs.bean.yunzuo.pggl.IBListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.IBListResultBean.IBResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.IBListResultBean.IBResultBean.IBBean;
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
import com.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IBActivity extends BaseActivity implements OnClickListener,
		IXListViewListener {
	private MAdapter adapter;
	@ViewInject(R.id.listView)
	private XListView listView;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan;
	private SlidingMenu menu = null;
	/**
	 * 1-based number of the page last requested. Refresh and filtering reset it to 1 and load-more
	 * raises it. A failed later page lowers it again, so the next load-more asks for that page
	 * once more.
	 */
	private int currIndex = 1;
	/**
	 * These filter inputs live in the sliding menu layout, not the content view, and their text is
	 * sent with every request.
	 */
	private EditText HospitalName;
	private EditText Sn_number;
	private EditText Os_numbe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pggl_hujiaojilu_activity);
		setTitleWithBack("选择IB");
		initView();
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(1);
		menu.setTouchModeAbove(1);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu is four fifths of the screen width, using integer division: 1080 px gives 1080
		// - 216 = 864 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
		menu.setFadeDegree(1f);
		menu.attachToActivity(this, 1);
		// The menu layout must be set before the findViewById calls below, because they look up
		// the filter fields and buttons inside it.
		menu.setMenu(R.layout.pggl_ib_activity_menu);
		HospitalName = (EditText) menu.findViewById(R.id.HospitalName);
		Sn_number = (EditText) menu.findViewById(R.id.Sn_number);
		Os_numbe = (EditText) menu.findViewById(R.id.Os_numbe);
		TextView cancel = (TextView) menu.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		Button saixuan1 = (Button) menu.findViewById(R.id.saixuan1);
		saixuan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
				// Applying filters restarts from page 1, so the success callback clears the old
				// rows before adding the filtered ones.
				currIndex = 1;
				initData();
			}
		});
		Button clear1 = (Button) menu.findViewById(R.id.clear1);
		clear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
				// This only empties the inputs; the list keeps its current rows until the next
				// load.
				clearQuery();
			}
		});
		ImageView iv_common_back = (ImageView) menu
				.findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This local shadows the injected field and refers to the filter button inside the menu
		// layout. The listener set further down replaces this one on the same view.
		TextView iv_common_saixuan = (TextView) menu
				.findViewById(R.id.iv_common_saixuan);
		iv_common_saixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});

		adapter = new MAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		// Both pull gestures are delivered to onRefresh and onLoadMore below, through the listener
		// registered above.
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

	@Override
	public void onRefresh() {
		listView.setRefreshTime(Tools.getDataTime());
		currIndex = 1;
		// Pull-to-refresh drops any filters, so page 1 is reloaded unfiltered.
		clearQuery();
		initData();
	}

	private void clearQuery() {
		HospitalName.setText("");
		Sn_number.setText("");
		Os_numbe.setText("");
	}

	@Override
	public void onLoadMore() {
		// The counter advances before the request is sent; the callbacks undo this if that page
		// fails.
		currIndex++;
		initData();
	}

	/**
	 * Sends one page request with the current filters. The reply is handled asynchronously, so
	 * currIndex may have changed by the time a callback runs.
	 */
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetIBList");
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", 10);
		// The user id stored in shared data is sent as the current user name.
		paramsMap.put("CurrentUserName",
				SharedDataUtil.getSharedStringData(this, "UserId"));
		paramsMap.put("HospitalName", HospitalName.getText().toString());
		paramsMap.put("Sn_number", Sn_number.getText().toString());
		paramsMap.put("Os_numbe", Os_numbe.getText().toString());

		// Records which page this request is for, so the callbacks can tell a stale reply from the
		// current one.
		final int page = currIndex;
		BaseRequestParams param = new BaseRequestParams(Utils.context,
				paramsMap);
		XHttpUtils.getInstance().doHttpPost(
				Urls.getBaseUrl() + "AddDispatchApp.ashx?", param,
				new BaseRequestCallBack<String>(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						super.onFailure(e, responseInfo);
						// Rolls back only a load-more that still matches the counter. If page 3
						// fails while currIndex is 3, the counter becomes 2. If a refresh has
						// already reset it to 1, it stays at 1.
						if (page > 1 && page == currIndex) {
							currIndex--;
						}
						listView.stopRefresh();
						listView.stopLoadMore();
					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						// Drops replies for pages beyond the counter, so stale rows are not
						// appended. For example, a page-3 reply that arrives after a refresh reset
						// currIndex to 1 is ignored.
						if (page > currIndex) {
							return;
						}
						try {
							// A first page replaces the list; later pages are appended to it.
							if (page == 1) {
								list.clear();
							}
							IBListResultBean basebean = Tools.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											IBListResultBean.class);
							// The server signals success with "ok" in the error field. Any other
							// value shows the server's message and gives the page number back.
							if ("ok".equals(basebean.getError())) {
								IBResultBean result = basebean.getResult();
								List<IBBean> rows = result.getRows();
								list.addAll(rows);
								adapter.notifyDataSetChanged();
							} else {
								if (page > 1 && page == currIndex) {
									currIndex--;
								}
								ToastUtils.showToastInThread(
										getBaseContext(),
										basebean.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
							LLog.e(getDefineContext(), e);
						} finally {
							listView.stopRefresh();
							listView.stopLoadMore();
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Renders the activity's rows. It reads through getList, so it always sees the current list
	 * object, even after setList.
	 */
	class MAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public MAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call, and convertView is not reused.
			View view = mInflater.inflate(R.layout.pggl_ib_activity_item, null);
			final IBBean bean = getList().get(position);
			TextView HospitalName = (TextView) view
					.findViewById(R.id.HospitalName);
			TextView ProductName = (TextView) view
					.findViewById(R.id.ProductName);
			TextView jqstatus = (TextView) view.findViewById(R.id.jqstatus);
			TextView productsysid = (TextView) view
					.findViewById(R.id.productsysid);
			TextView productid = (TextView) view.findViewById(R.id.productid);
			HospitalName.setText(bean.getHospitalName());
			ProductName.setText(bean.getProductName());
			jqstatus.setText(bean.getState());
			productsysid.setText(bean.getOs_number());
			productid.setText(bean.getSn_number());
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The chosen row goes back to the starting activity under the "bean" key with
					// result code 8, and finish then returns to that activity.
					intent.putExtra("bean", bean);
					((Activity) context).setResult(8, intent);
					((Activity) context).finish();
				}
			});
			view.setTag(bean);
			return view;
		}
	}

	private List<IBBean> list = new ArrayList<IBBean>();

	/**
	 * If setList stored null, an empty list is created here so the adapter never gets null. The
	 * network callback writes to the field directly instead of going through this getter.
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

}
