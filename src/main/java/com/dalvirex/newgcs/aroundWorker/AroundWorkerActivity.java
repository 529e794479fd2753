/*
 * Shows the user's position on a Baidu map and puts a marker at each colleague whose coordinates
 * the server returns. onCreate sets up the map and a location client, requests colleague positions
 * with Command "GetInfoForAddress", and installs the marker click handler. MyLocationListener
 * saves each fix in the Latitude, Longitude and Address fields and clears isFirstLoc on the first
 * one. The click handler reads these values to decide whether to show a distance. Clicking the
 * info window opens TalkActivity for that colleague. Lifecycle methods forward to the map view and
 * stop or restart location updates.
 */
package com.dalvirex.newgcs.aroundWorker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.around.AroundWorkerInfoResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AroundWorkerActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.o_add_save)
    private LinearLayout o_add_save;

    //所有地图相关
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;//设置定位模式
    /**
     * Stays true until the first fix arrives. Until then Latitude and Longitude still hold 0.0, so
     * the click handler shows no distance while it is true.
     */
    boolean isFirstLoc = true;
    // 第一次定位
    private String tempcoor = "gcj02";//定位结果使用的坐标系
    private InfoWindow mInfoWindow;//用来弹出显示marker的信息的
    private LayoutInflater mInflater;//布局填充类
    private View convertView;//用来显示要设置的兴趣点信息View
    private UiSettings mUiSettings;//用来设置百度地图的各项操作

    /**
     * Holds only the colleagues that received a marker, in the same order as markerList, so index
     * i in one list matches index i in the other.
     */
    private List<AroundWorkerInfoResultBean.AroundWorkerInfoBean> result = new ArrayList<AroundWorkerInfoResultBean.AroundWorkerInfoBean>();

    private List<Marker> markerList = new ArrayList<Marker>();//用来维护一个marker的集合
    /**
     * One descriptor is shared by all markers and is recycled in onDestroy.
     */
    BitmapDescriptor redicon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    /**
     * Written by the location listener on each fix and read by the marker click handler, these
     * stay 0.0 until the first fix.
     */
    double Longitude;
    double Latitude;
    String Address;
    /**
     * The "#.00" pattern always prints exactly two decimal places.
     */
    DecimalFormat df = new DecimalFormat("#.00");//设置保留位数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_worker_activity);

        setTitleWithBack("附近同事");

        //百度地图相关初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The application context is used so the client is not tied to this activity's views.
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();// 定位监听
        mLocationClient.registerLocationListener(mMyLocationListener);// 注册监听函数

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);// 隐藏指南针
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        // InitLocation also starts the client, so fixes may arrive as soon as it returns.
        InitLocation();//百度地图的初始化配置

        //把数据加入到地图上
        initWorkerPosition();

        //设置marker的点击事件
        mInflater = LayoutInflater.from(AroundWorkerActivity.this);
        // One view is reused for every info window, and each click overwrites its text, tags and
        // listener.
        convertView = mInflater.inflate(R.layout.baidu_view, null);//从布局得到可显示的View
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers are compared by identity, and the matching index is then used to read
                // the same position in result.
                for (int i = 0; i < markerList.size(); i++)//循环
                {
                    if (markerList.get(i) == marker)//找到集合中的当前marker点
                    {
                        TextView baidu_username = (TextView) convertView.findViewById(R.id.baidu_username);
                        AroundWorkerInfoResultBean.AroundWorkerInfoBean tbean = result.get(i);
                        // DistanceUtil returns meters, so dividing by 1000 gives kilometers. For
                        // example, 2718 m gives 2.718, which formats as "2.72", and the name is
                        // followed directly by "2.72Km".
                        double distance = DistanceUtil.getDistance(marker.getPosition(),
                                new LatLng(Latitude, Longitude)) / 1000;
                        baidu_username.setText(isFirstLoc ? tbean.getUserRealName()
                                : tbean.getUserRealName() + df.format(distance) + "Km");
                        // 同事信息存在单独的键下，普通tag用于点击类型
                        convertView.setTag(R.id.baidu_username, tbean);
                        //创建信息窗口的对象
                        mInfoWindow = new InfoWindow(convertView, marker.getPosition(), 0);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                        // The plain tag is the value that onClick's switch matches to open a chat.
                        convertView.setTag(100086);
                        convertView.setOnClickListener(AroundWorkerActivity.this);
                        break;//结束循环
                    }
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });


    }

    /**
     * 初始化百度定位
     */
    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(tempcoor);// 返回的定位结果坐标系
        // 1000 ms times 60 gives 60000 ms between location requests.
        int span = 1000 * 60;
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为60000ms
        // Address lookup must be on for getAddrStr to return an address on each fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        mLocationClient.setLocOption(option);
        mLocationClient.start();// 开始定位
    }


    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Location updates resume when the activity becomes visible again.
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates stop while the activity is not visible, and onRestart starts them again.
        mLocationClient.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The accuracy circle uses the fix's radius, while the direction is a fixed value
            // rather than a sensor reading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            Address = location.getAddrStr();
            Longitude = location.getLongitude();
            Latitude = location.getLatitude();
            // Each fix only moves the location dot. The camera is moved once, below.
            mBaiduMap.setMyLocationData(locData);//把当前的位置信息和方向话到当前显示的地图上

            // Only the first fix animates the map to the user at zoom 8, so the user can pan
            // freely afterwards.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 8.0f);
                mBaiduMap.animateMapStatus(u);
            }
        }


    }

    /**
     * 对View添加的监听事件
     */
    @Override
    public void onClick(View v) {
        // The tag is converted to text and parsed as an int. Only the info window view has its tag
        // set to 100086 in this activity.
        switch (Integer.parseInt(v.getTag().toString())) {
            case 100086:
                // The colleague is read back from the keyed tag that the marker click stored on
                // the same view.
                AroundWorkerInfoResultBean.AroundWorkerInfoBean tbean = (AroundWorkerInfoResultBean.AroundWorkerInfoBean) v.getTag(R.id.baidu_username);
                Intent toTalkActivity = new Intent(this, TalkActivity.class);
                // The login name goes out as "userId" and the real name as "userName".
                toTalkActivity.putExtra("userId", tbean.getUserName());
                toTalkActivity.putExtra("userName", tbean.getUserRealName());
                baseStartActivity(toTalkActivity);
                break;
            default:
                break;
        }
    }

    /**
     * 获取同事位置
     */
    private void initWorkerPosition() {

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "GetInfoForAddress");
        // The command is built into the GET URL by Urls.getNewUrl, and the callback runs once the
        // response arrives.
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("InforExchange.ashx?", paramsMap),
                new BaseRequestCallBack<String>(getDefineContext()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            AroundWorkerInfoResultBean baseBean =
                                    Tools.getInstance().getGson()
                                            .fromJson(responseInfo.result, AroundWorkerInfoResultBean.class);


                            if ("ok".equals(baseBean.getError())) {
                                // A null or empty list adds no markers and shows no message.
                                if (baseBean.getResult() != null && baseBean.getResult().size() > 0) {
                                    addWorker(baseBean.getResult());
                                }
                            } else {
                                ToastUtils.showToastInThread(AroundWorkerActivity.this.getDefineContext(), baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, so the map simply shows no colleague
                            // markers.
                            LLog.e(AroundWorkerActivity.this.getDefineContext(), e);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String responseInfo) {
                        super.onFailure(e, responseInfo);
                    }
                });


    }

    /**
     * 在地图上添加同事的位置标记
     */
    private void addWorker(List<AroundWorkerInfoResultBean.AroundWorkerInfoBean> list) {
        // 只保存有标记的同事，使其下标与markerList一致
        result = new ArrayList<AroundWorkerInfoResultBean.AroundWorkerInfoBean>();

        for (int i = 0; i < list.size(); i++) {
            AroundWorkerInfoResultBean.AroundWorkerInfoBean currBean = list.get(i);
            // A colleague with an empty latitude or longitude string gets no marker and is left
            // out of result.
            if (currBean.getLatitude().equals("") || currBean.getLongitude().equals("")) {
                continue;
            } else {
                //添加标记图层
                BigDecimal Lat = new BigDecimal(currBean.getLatitude());
                BigDecimal Long = new BigDecimal(currBean.getLongitude());
                // 位置
                LatLng llText = new LatLng(Lat.doubleValue(), Long.doubleValue());
                // Each marker is titled with the colleague's real name and uses the shared icon.
                OverlayOptions ooA = new MarkerOptions().position(llText).title(currBean.getUserRealName())
                        .icon(redicon).zIndex(9).draggable(true);
                //往地图上添加marker
                Marker currMarker = (Marker) (mBaiduMap.addOverlay(ooA));
                //把所有Marker放到集合中
                markerList.add(currMarker);
                // The colleague is added right after its marker so both lists grow together and
                // keep matching indexes.
                result.add(currBean);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收图片
        redicon.recycle();
        // The listener is unregistered and the client stopped, so no further fixes are delivered.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Clearing the field makes onReceiveLocation return early for any fix that still arrives.
        mMapView = null;
    }
}
