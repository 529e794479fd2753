/*
 * Shows a person's movement track on a Baidu map while also following the device's own position.
 * onCreate initializes the map SDK and builds the map, the location client and a right-side
 * sliding menu. It then requests the current user's track with no date range, and the list of
 * subordinates. Each track response clears the map and is drawn as a single polyline. Tapping a
 * subordinate in the menu switches the shared Name and reloads; the search button reloads using
 * the two date buttons' text as the range. The location listener updates the my-location layer and
 * stored coordinates, and zooms to the user on the first fix.
 */
package com.dalvirex.newgcs.guiji;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.guiji.GuiJiResultBean;
import com.dalvirex.newgcs.bean.plan.EmpResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：行程轨迹
 */
public class GuiJiActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to null in onDestroy so the location listener can tell the map is gone and drop late
	 * fixes.
	 */
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private UiSettings mUiSettings;
	// UI相关
	@ViewInject(R.id.o_add_save)
	private LinearLayout o_add_save;

	// 定位相关
	private LocationClient mLocationClient;
	/**
	 * Registered with the location client in initView and unregistered in onDestroy.
	 */
	public MyLocationListener mMyLocationListener;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	/**
	 * Cleared by the first fix, so the camera jumps to the user only once per activity instance.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private String tempcoor = "gcj02";// 02坐标

	@ViewInject(R.id.guiji_starttime)
	private Button guiji_starttime;// 开始日期
	@ViewInject(R.id.guiji_endttime)
	private Button guiji_endttime;// 结束日期
	@ViewInject(R.id.guiji_username)
	private TextView guiji_username;// 人员

	@ViewInject(R.id.guiji_search)
	private Button guiji_search;// 搜索

	private LayoutInflater mInflater;// 布局填充器
	private ListView d_m_leaderlistview;//下级人员
	private EmpAdapter empAdapter;// 下级人员Adapter

	/**
	 * Appended to by the subordinate request; the menu adapter reads it through getEmpList.
	 */
	private List<EmpResultBean.EmpBean> empList = new ArrayList<EmpResultBean.EmpBean>();
	private SlidingMenu menu = null;// 滑动菜单
	/**
	 * Produces the text on both date buttons, which initGuiJi(1) sends as StartTime and EndTime.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");// 格式化时间
	/**
	 * The person whose track is requested: it starts as the stored "Name" value and is replaced
	 * when a subordinate is tapped.
	 */
	private String Name;//人员姓名
	/**
	 * Longitude, Latitude and Address are overwritten by every location fix the listener receives.
	 */
	double Longitude;// 经度
	double Latitude;// 纬度
	String Address;// 当前地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before setContentView inflates the layout that holds
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.guiji_activity);
		setTitleWithBack("行程轨迹");
		// Must run before initGuiJi and initEmp, because those use mBaiduMap, Name and empAdapter,
		// which are all set here.
		initView();
		// 0 requests the track without StartTime or EndTime.
		initGuiJi(0);
		initEmp();

		// 绑定
		guiji_starttime.setOnClickListener(this);
		guiji_endttime.setOnClickListener(this);
		guiji_search.setOnClickListener(this);

		// Both buttons start at today's date, so a search without changes sends the same day as
		// start and end.
		guiji_starttime.setText(formatter.format(new Date()));
		guiji_endttime.setText(formatter.format(new Date()));
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mInflater = LayoutInflater.from(getDefineContext());
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);
		// 设置定位图层配置信息，只有先允许定位图层后设置定位图标才会生效
		mBaiduMap.setMyLocationEnabled(true);
		// Starts the location client; onStart also starts it, but only if it is not already
		// running.
		InitLocation();// 初始化定位参数

		// ActionBar标题按钮
		o_add_save.setOnClickListener(this);

		// 顶部用户名

		Name = SharedDataUtil.getSharedStringData(getDefineContext(), "Name");
		guiji_username.setText(Name);
		guiji_username.setOnClickListener(this);
		// 侧滑菜单
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);// 从右侧滑出
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 组件偏移量
		(menu).setBehindWidth(ScreenWidth - ScreenWidth / 5);// 菜单宽度为屏幕宽度的4/5
		menu.setFadeDegree(1f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.around_worker_menu);// layout布局
		// Menu widgets live in the menu layout, so they are looked up through the menu rather than
		// the activity.
		d_m_leaderlistview = (ListView) menu.findViewById(R.id.d_m_leaderlistview);
		// 点击关闭侧滑栏
		TextView menu_requestinfo_menu_cancel = (TextView) menu.findViewById(R.id.menu_requestinfo_menu_cancel);
		menu_requestinfo_menu_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭侧滑负责人列表
				menu.toggle();
			}
		});
		empAdapter = new EmpAdapter();
		d_m_leaderlistview.setAdapter(empAdapter);
	}

	/**
	 * isShow : 1 时按开始、结束日期查询轨迹
	 */
	private void initGuiJi(final int isShow) {
		// Clearing happens when the request is sent, not when the response arrives, so the
		// previous track disappears even if the request fails.
		mBaiduMap.clear(); //清除地图覆盖物
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetLocation");
		paramsMap.put("UserName", Name);
		// Only 1 adds the date range; any other value omits it.
		if (isShow ==1){
			paramsMap.put("StartTime", guiji_starttime.getText().toString());
			paramsMap.put("EndTime", guiji_endttime.getText().toString());
		}
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("Stock_IBApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						super.onSuccess(arg0);
						try {
							// 开始解析
							GuiJiResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(arg0.result, GuiJiResultBean.class);
							// Only an error field equal to "ok" counts as success. A null result
							// list makes initGuiJiMap throw, and the catch below only logs that
							// exception.
							if ("ok".equals(baseBean.getError())) {
								// 将获取到的数据展示在轨迹路线上
								initGuiJiMap(baseBean.getResult());
							} else {
								ToastUtils.showToastInThread(getDefineContext(), baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(getDefineContext(), e);
						}

					}
				});
	}

	/**
	 * 绘制行程轨迹方案
	 * 
	 * @param guijilist
	 */
	private void initGuiJiMap(List<GuiJiResultBean.GuiJiBean> guijilist) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < guijilist.size(); i++) {
			GuiJiResultBean.GuiJiBean bean = guijilist.get(i);
			// LatLng takes latitude first, then longitude; the bean supplies them in that order.
			LatLng item = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
			points.add(item);
		}
		// A polyline needs at least two points, so a track with zero or one point leaves the
		// freshly cleared map without a line.
		if (points != null && points.size() > 1) {
			// 添加路线（轨迹）
			PolylineOptions ooPolyline = new PolylineOptions().points(points);
			mBaiduMap.addOverlay(ooPolyline);
		}
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 返回的定位结果坐标类型为gcj02
		int span = 1000 * 60;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为60000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		mLocationClient.setLocOption(option);
		// 开启定位
		mLocationClient.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After onCreate the client is already running and this is skipped; after onStop it
		// restarts the updates.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Location updates are paused while the activity is not visible.
		mLocationClient.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Updates are stopped and the listener removed before the map is destroyed. Nulling
		// mMapView makes any fix that still arrives return early.
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(mMyLocationListener);
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guiji_username:
			menu.toggle();
			break;
		case R.id.guiji_starttime:// 日期选择

			// Both date buttons open the same picker, which writes the chosen date into whichever
			// button was tapped.
			Tools.showDataPicker(getDefineContext(), (Button) v);
			break;
		case R.id.guiji_endttime:// 日期选择

			Tools.showDataPicker(getDefineContext(), (Button) v);
			break;
		case R.id.guiji_search:
			
			// 1 sends the dates currently shown on the two buttons.
			initGuiJi(1);
			break;
		}
	}

	/**
	 * 
	 * 我的下级人员
	 */
	private void initEmp() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "Subordinates");
		// Subordinates are looked up by the stored UserId, while track requests use the display
		// Name.
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						super.onSuccess(arg0);
						try {
							// 开始解析
							EmpResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(arg0.result, EmpResultBean.class);
							// A success with a null result still refreshes the adapter, which
							// leaves the list unchanged.
							if ("ok".equals(baseBean.getError())) {
								if (baseBean.getResult() != null) {
									// 将获取到的数据进行解析展示在下级列表中
									getEmpList().addAll(baseBean.getResult());
								}
								// 刷新数据
								empAdapter.notifyDataSetChanged();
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
	 * 下级人员
	 */
	public List<EmpResultBean.EmpBean> getEmpList() {
		// A null field yields a fresh empty list, so adapter calls never see null; items added to
		// that temporary list are not kept.
		return empList == null ? new ArrayList<EmpResultBean.EmpBean>() : empList;
	}

	/**
	 * 下级人员
	 */
	public void setEmpList(List<EmpResultBean.EmpBean> empList) {
		// The adapter reads through getEmpList, so a replaced list appears only after empAdapter
		// is notified.
		this.empList = empList;
	}

	/**
	 * 类说明：侧滑菜单下级人员Adapter
	 */
	class EmpAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = mInflater.inflate(R.layout.leader_list_item, null);
			// 负责人姓名
			TextView leader_item_leadername = (TextView) view.findViewById(R.id.leader_item_leadername);
			final EmpResultBean.EmpBean currbean = getEmpList().get(position);
			leader_item_leadername.setText(currbean.getEmpName());
			view.setTag(currbean);
			// 下级人员点击事件
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Makes the tapped employee the track subject, reloads without a date range,
					// then closes the menu.
					Name = currbean.getEmpName();
					guiji_username.setText(Name);
					initGuiJi(0);
					menu.toggle();
				}
			});

			return view;
		}

		@Override
		public int getCount() {
			return getEmpList().size();
		}

		@Override
		public Object getItem(int position) {
			return getEmpList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy comes from the fix radius, while the heading is always fixed at 100
			// degrees.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			Address = location.getAddrStr();
			Longitude = location.getLongitude();
			Latitude = location.getLatitude();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix moves the camera, centering on the user at zoom level 18; later
			// fixes just move the location marker.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}
}
