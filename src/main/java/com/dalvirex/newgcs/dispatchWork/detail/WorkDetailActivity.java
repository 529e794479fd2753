/*
 * Shows one dispatch in a pager of eight detail pages, switched by a radio bar. onCreate reads
 * Dispatch_id, DispID and hidemenu from the intent, then initData requests GetDispInfo. On a good
 * reply the first row becomes dataBean, and initFragment builds the pages; each page is given this
 * activity as its IGetWorkInfo, through which it reads the ids and the bean. A bad or unreadable
 * reply shows a toast and closes the screen. Unless hidden, the title menu opens the service,
 * time, support, approval and photo screens, handing each the bean or an id.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;
import com.dalvirex.newgcs.menu.RepairPhotoActivity;
import com.dalvirex.newgcs.menu.RequestResloveInfoActivity;
import com.dalvirex.newgcs.menu.RequestServerInfoActivity;
import com.dalvirex.newgcs.menu.ServerInfoActivity;
import com.dalvirex.newgcs.menu.ServerTimeInfoActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派工详情
 * Loads one dispatch with GetDispInfo and shows its eight detail pages. The pages are built only
 * after the bean has arrived, because the first pages read it when their views are created.
 */
public class WorkDetailActivity extends BaseFragmentActivity implements View.OnClickListener,IGetWorkInfo{
	private TextView tv_common_title;
	private ImageView iv_common_menu;
	private RadioGroup radio_group_main;
	private ViewPager mViewPager;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	/**
	 * The key sent to GetDispInfo, also passed on to the repair photo screen.
	 */
	private String Dispatch_id;
	/**
	 * Returned by both getDispID and getID, and passed on to the service time screen.
	 */
	private String DispID;
	/**
	 * True whenever the intent carries any hidemenu string, whatever its value; the menu then
	 * stays hidden even after loading.
	 */
	private boolean hidemenu;
	/**
	 * Null until GetDispInfo succeeds; the pages and the menu screens reach it through getDatabean
	 * or the intent extras.
	 */
	private DispatchWorkDetailBean dataBean;

	@Override
	protected void onCreate(Bundle arg0) {
		// No saved state is handed on: restored fragments would come back without their
		// IGetWorkInfo.
		super.onCreate(null);
		setContentView(R.layout.dispatchwork_detail_activity);
		// Without extras, both ids stay null and hidemenu stays false.
		if(getIntent().getExtras()!=null){
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
			DispID = getIntent().getExtras().getString("DispID");
			hidemenu = getIntent().getExtras().getString("hidemenu")!=null;
		}
		// initView must run before initData, because the reply handler uses mViewPager and the
		// menu icon that initView looks up.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fragments' callbacks and dialogs use Utils.context, which the menu screens change.
		Utils.context = this;
	}

	private void initView() {
		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("派工详情");
		// The menu shows once the dispatch is loaded, since its screens need the bean.
		iv_common_menu = (ImageView) findViewById(R.id.iv_common_menu);
		iv_common_menu.setVisibility(View.GONE);
		// The listener is set now, but it can only fire once initFragment makes the icon visible.
		iv_common_menu.setOnClickListener(this);
		radio_group_main = (RadioGroup) findViewById(R.id.radio_group_main);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		// Radio buttons r1 to r8 map to pages 0 to 7, in the order fragmentList is filled.
		radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id outside r1 to r8 leaves the page unchanged.
				switch (checkedId) {
				case R.id.radio_group_main_r1:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.radio_group_main_r2:
					mViewPager.setCurrentItem(1);
					break;
				case R.id.radio_group_main_r3:
					mViewPager.setCurrentItem(2);
					break;
				case R.id.radio_group_main_r4:
					mViewPager.setCurrentItem(3);
					break;
				case R.id.radio_group_main_r5:
					mViewPager.setCurrentItem(4);
					break;
				case R.id.radio_group_main_r6:
					mViewPager.setCurrentItem(5);
					break;
				case R.id.radio_group_main_r7:
					mViewPager.setCurrentItem(6);
					break;
				case R.id.radio_group_main_r8:
					mViewPager.setCurrentItem(7);
					break;
				}
			}
		});
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetDispInfo");
		paramsMap.put("Dispatch_id", Dispatch_id);
		// Until onSuccess builds the pages, the pager has no adapter and shows nothing.
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(this) {
					@Override
					public void onStart() {
						// These overrides only call super, so any progress or error display comes
						// from BaseFragmentRequestCallBack; a failed request does not finish the
						// activity here.
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// super.onSuccess runs before the reply is parsed.
						super.onSuccess(responseInfo);
						try {
							DispatchWorkDetailResultBean basebean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, DispatchWorkDetailResultBean.class);
							// Example: an "ok" reply with an empty result list takes the else
							// branch, shows the server message and closes the screen. When several
							// rows arrive, only the first is used.
							if ("ok".equals(basebean.getError()) && basebean.getResult() != null
									&& basebean.getResult().size() > 0) {
								dataBean = basebean.getResult().get(0);
								initFragment();
							} else {
								ToastUtils.showToastInThread(WorkDetailActivity.this, basebean.getMessage());
								// With no bean there is nothing to show, so the screen closes
								// instead of staying empty.
								finish();
							}
						} catch (Exception e) {
							// A malformed reply lands here, and so does an empty body, for which
							// Gson returns null and the getError call then throws.
							LLog.e(WorkDetailActivity.this, e);
							ToastUtils.showToastInThread(WorkDetailActivity.this, "数据解析失败");
							finish();
						}
					}
				});
	}

	private void initFragment() {
		// Each page gets this activity as its IGetWorkInfo before it is added, so it can read the
		// bean when its view is created.
		BaseInfoFragment baseInfoFragment = new BaseInfoFragment();
		baseInfoFragment.setGetWorkInfo(this);
		ServerInfoFragment serverInfoFragment = new ServerInfoFragment();
		serverInfoFragment.setGetWorkInfo(this);
		ServerTimeInfoFragment serverTimeInfoFragment = new ServerTimeInfoFragment();
		serverTimeInfoFragment.setGetWorkInfo(this);
		SetupInfoFragment setupInfoFragment = new SetupInfoFragment();
		setupInfoFragment.setGetWorkInfo(this);
		OrderInfoFragment orderInfoFragment = new OrderInfoFragment();
		orderInfoFragment.setGetWorkInfo(this);
		PhotoInfoFragment photoInfoFragment = new PhotoInfoFragment();
		photoInfoFragment.setGetWorkInfo(this);
		RepairInfoFragment repairInfoFragment = new RepairInfoFragment();
		repairInfoFragment.setGetWorkInfo(this);
		TechRequestInfoFragment techRequestInfoFragment = new TechRequestInfoFragment();
		techRequestInfoFragment.setGetWorkInfo(this);
		// The order of these adds fixes pages 0 to 7 for the radio listener. initFragment runs
		// once per successful load, so the list holds exactly eight pages.
		fragmentList.add(baseInfoFragment);
		fragmentList.add(serverInfoFragment);
		fragmentList.add(serverTimeInfoFragment);
		fragmentList.add(setupInfoFragment);
		fragmentList.add(orderInfoFragment);
		fragmentList.add(photoInfoFragment);
		fragmentList.add(repairInfoFragment);
		fragmentList.add(techRequestInfoFragment);
		// The adapter is set only after fragmentList is full, so getCount never sees a partly
		// filled list.
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		// The icon and its text label appear only now that dataBean is set, so no menu screen is
		// opened with a null bean.
		if (!hidemenu) {
			iv_common_menu.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_common_menu).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_menu:
			showMenu();
			break;
		}
	}

	/**
	 * 申请处理 is offered only to a technical manager, the same rule that shows the manager tabs of
	 * the dispatch list.
	 */
	private void showMenu() {
		// Items are matched by their text in the click handler, not by their index, because the
		// manager item shifts the positions of the items after it.
		final List<String> items = new ArrayList<String>();
		items.add("服务信息");
		items.add("服务时间");
		items.add("申请内部支持");
		// Power is read from shared preferences; when it is missing or different, the manager item
		// is simply left out.
		if ("技术经理".equals(SharedDataUtil.getSharedStringData(this, "Power"))) {
			items.add("申请处理（技术经理）");
		}
		items.add("维修照片");
		// items is final so the listener reads the same list that built the dialog; which is an
		// index into it.
		new AlertDialog.Builder(this).setItems(items.toArray(new String[items.size()]),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String item = items.get(which);
						Intent intent = null;
						if ("服务信息".equals(item)) {
							intent = new Intent(WorkDetailActivity.this, ServerInfoActivity.class);
							// dataBean is non-null here, because the menu is only shown after the
							// load has succeeded.
							intent.putExtra("dataBean", dataBean);
						} else if ("服务时间".equals(item)) {
							intent = new Intent(WorkDetailActivity.this, ServerTimeInfoActivity.class);
							// Only this screen and the photo screen receive an id instead of the
							// bean.
							intent.putExtra("DispID", DispID);
						} else if ("申请内部支持".equals(item)) {
							intent = new Intent(WorkDetailActivity.this, RequestServerInfoActivity.class);
							intent.putExtra("dataBean", dataBean);
						} else if ("申请处理（技术经理）".equals(item)) {
							intent = new Intent(WorkDetailActivity.this, RequestResloveInfoActivity.class);
							intent.putExtra("dataBean", dataBean);
						} else {
							// Every remaining choice, which here can only be 维修照片, ends up in this
							// branch.
							intent = new Intent(WorkDetailActivity.this, RepairPhotoActivity.class);
							intent.putExtra("Dispatch_id", Dispatch_id);
						}
						startActivity(intent);
					}
				}).show();
	}

	class MAdapter extends FragmentPagerAdapter {
		public MAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages come straight from fragmentList, by the position the pager asks for.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	@Override
	public String getDispID() {
		return DispID;
	}

	@Override
	public String getID() {
		// Gives the same DispID as getDispID.
		return DispID;
	}

	@Override
	public String getDispatch_id() {
		return Dispatch_id;
	}

	@Override
	public String getOrder_ID() {
		// Returns an empty string instead of null while the bean has not arrived.
		return dataBean == null ? "" : dataBean.getOrder_ID();
	}

	@Override
	public DispatchWorkDetailBean getDatabean() {
		return dataBean;
	}
}
