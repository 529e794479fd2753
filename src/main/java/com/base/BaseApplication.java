/*
 * Application setup. On a run with no stored host, it writes default server addresses to shared
 * data, then initializes the map SDK, xUtils with debug logging, and crash reporting. It also
 * holds a list of BaseActivity objects: add and remove maintain it, and finishAll closes every
 * entry in it.
 */
package com.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.Bugly;
import com.utils.LLog;
import com.utils.SharedDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class BaseApplication extends Application {

    /**
     * Created only by the first add, so getActivityList returns null until something is added.
     */
    private List<BaseActivity> mActivityList = null;
    public static String Caigou_URL="http://shop.example/";
    @Override
    public void onCreate() {
        super.onCreate();

        String host = SharedDataUtil.getSharedStringData(getApplicationContext(), "host");

        // Both defaults are written only when host is missing or empty. A stored host leaves
        // urlkucun as it is, even if that value is absent.
        if (host == null || "".equals(host)) {
              SharedDataUtil.setSharedStringData(getApplicationContext(), "host", "http://erp.example/ERPDispatchWeb/");
              SharedDataUtil.setSharedStringData(getApplicationContext(), "urlkucun", "http://203.0.113.10:8080/");
        }

        // A failure in the map SDK is logged so startup goes on.
        try{
            //在使用SDK各组件之前初始化context信息，传入ApplicationContext
            SDKInitializer.initialize(getApplicationContext());
        }catch (Exception e){
            LLog.e(this,e);
        }
        //初始化xUtils
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public List<BaseActivity> getActivityList() {
        return mActivityList;
    }


    public void add(BaseActivity baseActivity) {
        if (mActivityList == null) {
            mActivityList = new ArrayList<BaseActivity>();
        }
        mActivityList.add(baseActivity);
    }


    public void remove(BaseActivity baseActivity) {

        // List.remove drops only the first match, so an activity added twice stays in once.
        if (mActivityList != null && mActivityList.contains(baseActivity)) {
            mActivityList.remove(baseActivity);
        }

    }

    public void finishAll() {
        if (mActivityList == null) {
            return;
        }
        // Finishes entries in insertion order, then empties the list so it holds no finished
        // activities.
        for (int i = 0; i < mActivityList.size(); i++) {
            mActivityList.get(i).finish();
        }
        mActivityList.clear();
    }

    /**
     * Clears shared data, finishes the tracked activities, then asks ActivityManager to restart
     * the package. If any step throws, the process exits only when isBackGround is false.
     */
    public void exitApp(final Context context, final boolean isBackGround) {
        try {
            SharedDataUtil.clearSet(this);
            finishAll();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.restartPackage(context.getPackageName());
        } catch (Exception e) {
            if (!isBackGround) {
                System.exit(0);
            }
        }
    }
}
