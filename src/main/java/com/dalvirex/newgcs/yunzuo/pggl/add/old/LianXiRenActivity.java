/*
 * Shows a paged, filterable contact list fetched from the server and returns the tapped contact to
 * the activity that started it. initView builds a sliding menu with contact-name, title and
 * customer-name filters, wires up the pull-to-refresh list and loads page 1. Refresh, load-more
 * and the filter button set the page counter currIndex and call initData, which posts the
 * GetContactList command. The callbacks read currIndex as it stands when the reply arrives, and
 * use it to decide between replacing and appending rows. Tapping a row finishes the activity with
 * result code 3 and the contact in the "bean" extra.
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
import com.dalvirex.newgcs.bean.yunzuo.pggl.LianXiRenListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.LianXiRenListResultBean.LianXiRenResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.LianXiRenListResultBean.LianXiRenResultBean.LianXiRenBean;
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

public class LianXiRenActivity extends BaseActivity implements OnClickListener,
		IXListViewListener {
	private MAdapter adapter;
	@ViewInject(R.id.listView)
	private XListView listView;
	@ViewInject(R.id.iv_common_saixuan)
	private TextView iv_common_saixuan;
	private SlidingMenu menu = null;
	/**
	 * 1-based number of the page in play. Refresh and filtering set it to 1, load-more raises it,
	 * and failures lower it again.
	 */
	private int currIndex = 1;
	/**
	 * Filter inputs that are looked up in the menu layout; their text is sent with every request.
	 */
	EditText ContactName, Title, CustomerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pggl_hujiaojilu_activity);
		setTitleWithBack("联系人");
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
		// The menu is four fifths of the screen width, using integer division: 720 px gives 720 -
		// 144 = 576 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
		menu.setFadeDegree(1f);
		menu.attachToActivity(this, 1);
		// The menu layout must be set before the lookups below, because the filter fields and
		// buttons are found inside it.
		menu.setMenu(R.layout.pggl_lianxiren_activity_menu);

		ContactName = (EditText) menu.findViewById(R.id.ContactName);
		Title = (EditText) menu.findViewById(R.id.Title);
		CustomerName = (EditText) menu.findViewById(R.id.CustomerName);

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
				// Filtering restarts from page 1, so the old rows are cleared when the reply
				// arrives.
				currIndex = 1;
				initData();
			}
		});
		Button clear1 = (Button) menu.findViewById(R.id.clear1);
		clear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
				// This only empties the inputs and does not reload the list.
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
		// Pull-to-refresh clears the filters, so page 1 is fetched unfiltered.
		clearQuery();
		initData();
	}

	private void clearQuery() {
		ContactName.setText("");
		Title.setText("");
		CustomerName.setText("");
	}

	@Override
	public void onLoadMore() {
		// The counter advances first; the failure paths below step it back.
		currIndex++;
		initData();
	}

	/**
	 * Sends the current page and filters. The callbacks use currIndex as it stands when the reply
	 * arrives, not as it was when the request was sent.
	 */
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetContactList");
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", 10);
		paramsMap.put("ContactName", ContactName.getText().toString());
		paramsMap.put("Title", Title.getText().toString());
		paramsMap.put("CustomerName", CustomerName.getText().toString());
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
						// Gives the page back only when the counter is past 1; a failed first page
						// leaves it at 1.
						if (currIndex > 1) {
							currIndex--;
						}
						listView.stopRefresh();
						listView.stopLoadMore();
					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// On page 1 the old rows are cleared and the view is redrawn before
							// parsing, so a page-1 reply that fails to parse leaves the list
							// empty.
							if (currIndex == 1) {
								list.clear();
								adapter.notifyDataSetChanged();
							}
							LianXiRenListResultBean basebean = Tools
									.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											LianXiRenListResultBean.class);
							// "ok" in the error field means success; any other value shows the
							// server's message and steps the page back.
							if ("ok".equals(basebean.getError())) {
								LianXiRenResultBean result = basebean
										.getResult();
								List<LianXiRenBean> rows = result.getRows();
								list.addAll(rows);
								adapter.notifyDataSetChanged();
							} else {
								if (currIndex > 1) {
									currIndex--;
								}
								ToastUtils.showToastInThread(
										getBaseContext(),
										basebean.getMessage());
							}
						} catch (Exception e) {
							// A reply that cannot be parsed also gives the page back. A bad page-2
							// reply sets currIndex from 2 to 1, so the next load-more requests
							// page 2 again.
							if (currIndex > 1) {
								currIndex--;
							}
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
	}

	/**
	 * Renders the contacts. It reads through getList, so it follows whatever list object the
	 * activity currently holds.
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
			// A new row view is inflated on every call, and convertView is not reused.
			View view = mInflater
					.inflate(R.layout.pggl_lianxiren_activity_item, null);
			final LianXiRenBean bean = getList().get(position);
			TextView Cname = (TextView) view.findViewById(R.id.Cname);
			TextView CustomerName = (TextView) view
					.findViewById(R.id.CustomerName);
			Cname.setText(bean.getCname());
			CustomerName.setText(bean.getCustomerName());
			view.setTag(bean);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Result code 3 with the tapped contact under "bean" goes back to the starting
					// activity, and finish then returns to it.
					intent.putExtra("bean", bean);
					((Activity) context).setResult(3, intent);
					((Activity) context).finish();
				}
			});
			return view;
		}
	}

	private List<LianXiRenBean> list = new ArrayList<LianXiRenBean>();

	/**
	 * Substitutes an empty list if setList stored null, so the adapter never gets null. The
	 * callbacks use the field directly.
	 */
	public List<LianXiRenBean> getList() {
		if (list == null) {
			list = new ArrayList<LianXiRenBean>();
		}
		return list;
	}

	public void setList(List<LianXiRenBean> list) {
		this.list = list;
	}

}
