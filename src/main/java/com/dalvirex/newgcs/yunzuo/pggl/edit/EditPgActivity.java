/*
 * Loads one dispatch record named by the Dispatch_id extra, shows it on two fragment pages in a
 * ViewPager and sends the edited fields back to the server. initData requests it with the
 * GetDispInfo command and keeps the first result in bean; only then does initView build the pager
 * and fill both fragments from bean. The save button gathers the request map from both fragments
 * and requires an engineer and a company name before it sends the AddDispInfo command. An "ok"
 * reply finishes the screen with RESULT_OK. The running instance and the base fragment sit in
 * static fields, and setHospitalInfo reaches the latter without an instance.
 */
package com.dalvirex.newgcs.yunzuo.pggl.edit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.base.BaseFragmentRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.DispatchResultBean;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑派工页面
 */
public class EditPgActivity extends BaseFragmentActivity implements
        OnClickListener {

    @ViewInject(R.id.radio_group_main_addorder)
    private RadioGroup radio_group_main_addorder;
    @ViewInject(R.id.o_add_save)
    private LinearLayout o_add_save;
    /**
     * Static so that setHospitalInfo can reach it; it stays null until initView has run.
     */
    private static EditPgBaseInfoFragment addOrderBaseInfoFragment;
    private EditPgInfoFragment addOrderProductInfoFragment;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    @ViewInject(R.id.iv_common_back)
    private ImageView iv_common_back;
    @ViewInject(R.id.tv_common_title)
    private TextView tv_common_title;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Read from the extras in onCreate; when it is missing, no request is made, initView never
     * runs and the save button gets no listener.
     */
    public String Dispatch_id;
    /**
     * Source screen tag; the value "addpage" makes save drop the Dispatchid entry from the
     * request.
     */
    private String fromPage;

    /**
     * First record of the GetDispInfo reply; it is null until that reply arrives.
     */
    public DispatchResultBean.DispatchBean bean;

    /**
     * Most recently created instance, set at the end of onCreate and cleared in onDestroy.
     */
    public static EditPgActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordermanager_neworder_activity);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("编辑派工");
        iv_common_back.setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
            fromPage = getIntent().getExtras().getString("frompage");
            if (Dispatch_id != null) {
                initData();
            }
        }
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older screen does not drop a
        // newer one that has already replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpage);
        radio_group_main_addorder
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Radio button r1 shows page 0 (the base fragment) and r2 shows page 1
                        // (the info fragment); other ids are ignored.
                        switch (checkedId) {
                            case R.id.radio_group_main_r1:
                                mViewPager.setCurrentItem(0);
                                break;
                            case R.id.radio_group_main_r2:
                                mViewPager.setCurrentItem(1);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The fragments are created (or taken back from the pager after recreation) only after the
        // dispatch has loaded, so both can be filled from bean right away.
        Fragment restoredBase = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":0");
        Fragment restoredInfo = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":1");
        // The tags match the names FragmentPagerAdapter gives its pages ("android:switcher:" +
        // pager id + ":" + position), so fragments the manager restored are reused and not added a
        // second time.
        addOrderBaseInfoFragment = restoredBase != null ? (EditPgBaseInfoFragment) restoredBase : new EditPgBaseInfoFragment();
        addOrderProductInfoFragment = restoredInfo != null ? (EditPgInfoFragment) restoredInfo : new EditPgInfoFragment();
        fragmentList.add(addOrderBaseInfoFragment);
        fragmentList.add(addOrderProductInfoFragment);
        // getItem hands out these prebuilt fragments, so the order of fragmentList fixes which
        // fragment is page 0 and which is page 1.
        mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
        o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
        o_add_save.setOnClickListener(this);

        addOrderBaseInfoFragment.initView(bean);
        addOrderProductInfoFragment.initView(bean);

        addOrderBaseInfoFragment.setOldDispatchGone();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "GetDispInfo");
        paramsMap.put("Dispatch_id", Dispatch_id);
        BaseRequestParams param = new BaseRequestParams(Utils.context,
                paramsMap);
        XHttpUtils.getInstance().doHttpPost(
                Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param,
                new BaseFragmentRequestCallBack(this) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            DispatchResultBean baseBean = Tools.getInstance()
                                    .getGson()
                                    .fromJson(responseInfo.result, DispatchResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                // Only the first record is used; an empty result makes get(0)
                                // throw, the catch below logs it, and the pager is never built.
                                bean = baseBean.getResult().get(0);
                                // The pager makes its pages only once it is attached to the window,
                                // and initView fills them at once: it waits for the attach.
                                getWindow().getDecorView().post(new Runnable() {
                                    public void run() {
                                        initView();
                                    }
                                });
                            } else {
                                // A non-"ok" reply only shows the server message; bean stays null
                                // and the edit pages are never built.
                                ToastUtils.showToastInThread(Utils.context,
                                        baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LLog.e(getDefineContext(), e);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.o_add_save:
                save();
                break;
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 保存派工（调用接口）
     */
    private void save() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "AddDispInfo");
        // getBase receives the map first and its return value goes to getIBList; the checks below
        // read only paramsMap, so they see only what these calls put into it.
        addOrderProductInfoFragment.getIBList(addOrderBaseInfoFragment.getBase(paramsMap));
        // An engineer is required: the check passes when either feName or installEngineerName is
        // non-empty, e.g. an empty feName with installEngineerName set still saves, while both
        // missing or empty stops with a toast and no request.
        if (paramsMap.get("feName") == null || paramsMap.get("feName").equals("")) {
            if (paramsMap.get("installEngineerName") == null || paramsMap.get("installEngineerName").equals("")) {
                ToastUtils.showToastInThread(getDefineContext(), "请选择工程师");
                return;
            }
        }
        // A missing or empty CompanyName also stops the save before any request is sent.
        if (paramsMap.get("CompanyName") == null || paramsMap.get("CompanyName").equals("")) {
            ToastUtils.showToastInThread(getDefineContext(), "请选择公司名称");
            return;
        }
        if (fromPage != null && "addpage".equals(fromPage)) {
            // With fromPage equal to "addpage", the Dispatchid entry is removed before sending, so
            // the request carries no dispatch id.
            paramsMap.remove("Dispatchid");
        }
        BaseRequestParams param = new BaseRequestParams(Utils.context,
                paramsMap);
        XHttpUtils.getInstance().doHttpPost(
                Urls.getBaseUrl() + "AddDispatchApp.ashx?", param,
                new BaseFragmentRequestCallBack(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            BaseBean baseBean = Tools.getInstance().getGson()
                                    .fromJson(responseInfo.result, BaseBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                // The original intent goes back with RESULT_OK; the toast below
                                // still shows after finish, and a non-"ok" reply only shows the
                                // message and keeps the screen open.
                                setResult(Activity.RESULT_OK, getIntent());
                                finish();
                            }
                            ToastUtils.showToastInThread(Utils.context,
                                    baseBean.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LLog.e(getDefineContext(), e);
                        }
                    }
                });
    }

    /**
     * Forwards the company name, customer id and contact to the base fragment in the static field;
     * a call before initView has run in some instance throws NullPointerException.
     */
    public static void setHospitalInfo(String companyName, String customerid,
                                       String contacter) {
        addOrderBaseInfoFragment.setHospitalInfo(companyName, customerid,
                contacter);
    }

    /**
     * Pager adapter over fragmentList; it creates no fragments itself, and the page count equals
     * the list size.
     */
    class MAdapter extends FragmentPagerAdapter {

        public MAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

}
