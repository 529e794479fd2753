/*
 * Shows the device's position on a Baidu map and lets the user report it to the server with a
 * button. onCreate initialises the map SDK, then starts a LocationClient whose MyLocationListener
 * receives fixes, updates the location marker and stores the latest address and coordinates in
 * fields. onClick sends those stored fields through sendPosition only once an address has arrived.
 * The lifecycle methods pause, restart and tear down the map view and location client in step with
 * the activity.
 */
package com.dalvirex.newgcs.position;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前定位
 *
 */
public class CurrPositionActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.o_add_save)
	private LinearLayout o_add_save;

	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private UiSettings mUiSettings;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	/**
	 * Cleared on the first fix so the camera is centred and zoomed only once; later fixes move the
	 * marker without moving the view.
	 */
	boolean isFirstLoc = true;
	private String tempcoor = "gcj02";

	/**
	 * Written by each fix and read by onClick and sendPosition; Address stays null until the first
	 * fix arrives.
	 */
	String Address;
	double Longitude;
	double Latitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised before setContentView, since the layout contains the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.currposition_activity);
		setTitleWithBack("自我定位");
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 获得地图的UI设置器
		mUiSettings = mBaiduMap.getUiSettings();
		// 指南针不需要展示
		mUiSettings.setCompassEnabled(false);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		InitLocation();
		o_add_save.setOnClickListener(this);
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 设置坐标类型 gcj02
		option.setScanSpan(60000);// 设置发起定位请求的间隔时间为60000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is set to null in onDestroy, so a fix delivered after teardown is ignored
			// here.
			if (location == null || mMapView == null) {
				return;
			}

			MyLocationData locData = new MyLocationData.Builder()
					// 定位精度
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			
			Address = location.getAddrStr();
			Longitude = location.getLongitude();
			Latitude = location.getLatitude(); 
						
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				// Zoom level 18 applies only to this single initial centring.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()
		mMapView.onResume();
		// onStop stops the client, so it is restarted here when the activity returns; the
		// isStarted check avoids a second start right after onCreate.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mLocationClient.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered and the client stopped before the map is destroyed, so no
		// fix reaches a destroyed map.
		mLocationClient.unRegisterLocationListener(mMyLocationListener);
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.o_add_save:
			// Address acts as the "have a fix" flag: reporting is refused while it is null or
			// empty.
			if (Address == null || "".equals(Address)) {
				ToastUtils.showToastInThread(getDefineContext(), "未能获取您的位置，无法上报");
			} else {
				sendPosition();
			}
			break;
		}
	}

    private void sendPosition() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "AddLocation");
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		paramsMap.put("UserRealName", SharedDataUtil.getSharedStringData(getDefineContext(), "Name"));
		paramsMap.put("Address", Address);
		// Longitude and Latitude come from the same fix as Address, since all three are set in one
		// callback.
		paramsMap.put("Longitude", Longitude);
		paramsMap.put("Latitude", Latitude);
		
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("Stock_IBApp.ashx?", paramsMap) , new BaseRequestCallBack<String>(getDefineContext()) {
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
					
			        BaseResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseResultBean.class);
			        
			    	// On "ok" the toast shows the result field; otherwise it shows the message
			    	// field.
			    	if ("ok".equals(baseBean.getError())) {
			    		ToastUtils.showToastInThread(CurrPositionActivity.this.getDefineContext(), baseBean.getResult());			
			    	} else {
			    		ToastUtils.showToastInThread(CurrPositionActivity.this.getDefineContext(), baseBean.getMessage());
			    	}
			    	
				} catch (Exception e) {
					LLog.e(CurrPositionActivity.this.getDefineContext(), e);
				}
			}
		});
    }
}
