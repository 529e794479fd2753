/*
 * Shows a paged list of dispatch orders for the signed-in user, split into seven tabs (Type 0 to
 * 6), with a sliding menu of filters on the right. initView sets up the menu, list and tabs, fills
 * the filter spinners and lookup arrays (some from fixed strings, some from DictionaryApp.ashx and
 * AddDispatchApp.ashx) and loads page 1. initData reads the filter widgets plus the fields that
 * the spinner listeners and dialogs keep (code, comBean, kaiDanReBean, dispTypeBean, techName,
 * apply, productString, provinceString) and posts them to DispatchManagerApp.ashx. Refresh, tab
 * changes and searches reset currIndex to 1 so new rows replace the list, while load-more raises
 * it so rows are appended, and each reply is checked against the page and tab it was requested
 * for. Province and product filters are picked in multi-choice dialogs backed by parallel arrays
 * that the lookups fill.
 */
package com.dalvirex.newgcs.yunzuo.pggl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispTypeResultBean;
import com.dalvirex.newgcs.bean.ProductTypeResultBean;
import com.dalvirex.newgcs.bean.ProvinceTypeResultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.KaiDanRenResultBean;
import com.dalvirex.newgcs.bean.dictionary.SupplierResultBean;
import com.dalvirex.newgcs.bean.plan.EmpResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean;
import com.dalvirex.newgcs.yunzuo.pggl.add.AddPgActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 云佐模块
 *
 * 派工管理
 * Pggl
 */

public class PgglManagerActivity extends BaseActivity implements
        XListView.IXListViewListener, View.OnClickListener, View.OnTouchListener{

    /**
     * Tab bar. Its checked-change listener sets Type and reloads page 1.
     */
    @ViewInject(R.id.radio_group_main)
    private RadioGroup radio_group_main;
    /**
     * One-based page number, sent as PageNo. Refresh, a tab change, a search and a return from
     * AddPgActivity reset it to 1, and onLoadMore raises it. initData's callbacks compare it with
     * the page they asked for.
     */
    private int currIndex = 1;

    @ViewInject(R.id.radio_group5)
    private RadioButton radio_group5;

    /**
     * Tab index sent as the request's Type, 0 to 6 from the radio buttons. A reply is dropped if
     * this changed while its request was in flight.
     */
    public int Type = 0;

    @ViewInject(R.id.listView)
    private XListView listView;

    /**
     * Rows behind the list. A page-1 reply replaces them and later pages append to them.
     */
    private List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> list = new ArrayList<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean>();

    @ViewInject(R.id.add)
    private ImageView addImageView;

    @ViewInject(R.id.toatalnum)
    private TextView totalNum;

    @ViewInject(R.id.iv_common_saixuan)
    private TextView iv_common_saixuan;

    // 侧滑菜单
    private SlidingMenu menu = null;

    private TextView menu_cancel;// 取消

    private TextView menu_query;// 确定


    private Spinner Code;
    private DispatchAdapter codeAdapter;
    private List<Object> codeList = new ArrayList<Object>();
    /**
     * Value picked in the Code spinner: "", "Now" or "Past". It is sent as Code, and "" means no
     * filter.
     */
    private java.lang.String code = "";

    private Spinner CompanyName;
    private DispatchAdapter comAdapter;
    private List<Object> comList = new ArrayList<Object>();
    /**
     * Company picked in the CompanyName spinner. It stays null until the company lookup succeeds,
     * then holds the blank bean at index 0 until the user picks another. initData sends
     * CompanyName only when this is non-null.
     */
    private CompanyNameRusultBean.CompanyNameBean comBean;

    private Spinner CreateName;
    private DispatchAdapter kaiDanReAdapter;
    private List<Object> kaiDanReList = new ArrayList<Object>();
    /**
     * Order opener picked in the CreateName spinner. It follows the same null-then-blank-bean rule
     * as comBean and is sent as CreateName only when non-null.
     */
    private KaiDanRenResultBean.KaiDanRenBean kaiDanReBean;


    private Spinner StaffName;
    private DispatchAdapter empAdapter;
    private List<Object> empList = new ArrayList<Object>();
    /**
     * Starts as the placeholder shown first in the StaffName spinner. The request's StaffName
     * comes from the gongchengshi text field, not from this bean.
     */
    private EmpResultBean.EmpBean empBean = new EmpResultBean.EmpBean();

    private Spinner dispTypeName;
    private DispatchAdapter dispTypeNameAdapter;
    private List<Object> dispTypeNameList = new ArrayList<Object>();
    /**
     * Selected dispatch type, whose name is sent as Dispatch_Type. It starts as the placeholder at
     * index 0 of dispTypeNameList.
     */
    private DispTypeResultBean.DispTypetBean dispTypeBean = new DispTypeResultBean.DispTypetBean();

    /**
     * Comma-separated product IDs built by selectProduct and sent as ProductCategoryID. Each
     * opening of the dialog empties it.
     */
    private java.lang.String productString = "";


    /**
     * Product beans in server order, index-aligned with nProductItems and flags, so checked dialog
     * row i maps to bean i.
     */
    private List<Object> productTypeNameList = new ArrayList<Object>();
    private ProductTypeResultBean.ProductTypeBean productTypeBean = new ProductTypeResultBean.ProductTypeBean();

    /**
     * Province filter sent as province. selectProvince sets it and clearQuery empties it.
     */
    private java.lang.String provinceString = "";

    /**
     * Province beans in server order, index-aligned with nItems and proviceFlags.
     */
    private List<Object> provinceTypeNameList = new ArrayList<Object>();

    private Spinner TechnologySupportType;
    private DispatchAdapter techNameAdapter;
    private List<Object> techNameList = new ArrayList<Object>();
    /**
     * Support-type string picked in TechnologySupportType and sent unchanged. "" means no filter.
     */
    private java.lang.String techName = "";

    private Spinner ApplyClose;
    private DispatchAdapter applyAdapter;
    /**
     * Close-request choice. Only the value "已申请关单" changes the request.
     */
    private java.lang.String apply;
    private List<Object> applyList = new ArrayList<Object>();

    private Button saixuan1;
    private Button clear1;

    private EditText Dispatch_id;
    private EditText Original_Dispatch_no;

    private EditText hospital_Cname;
    private EditText sn_number;
    private EditText gongchengshi;
    private EditText IB_NO;
    private EditText OS_Number;


    private EditText ProductCategoryID;
    private EditText province;
    private EditText VenderName;
    /**
     * The date buttons' text is what initData sends as DateBegin and DataEnd, so an empty label
     * means no date bound.
     */
    private Button DateBegin;
    private Button DataEnd;
    private EditText BusinessType;
    private TextView iv_common_kpg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView because initView and initMenu look up views and use
        // the injected fields from it.
        setContentView(R.layout.pggl_activity);
        setTitleWithBack("派工管理");
        initView();
    }

    /**
     * 初始化变量。
     *
     */
    private void initView() {
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int ScreenWidth = dm.widthPixels;

        iv_common_kpg = (TextView) findViewById(R.id.iv_common_kpg);
        iv_common_kpg.setOnClickListener(this);

        // 设置监听
        addImageView.setOnClickListener(this);

        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        // The filter menu slides in from the right and can be dragged open from anywhere on the
        // content.
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // The menu takes four fifths of the screen width. For example 1080 px gives 1080 - 1080/5
        // = 864 px; the integer division drops any remainder.
        menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
        menu.setFadeDegree(1.0f);

        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // The filter widgets are found inside this menu layout. So initMenu must run after setMenu
        // and before anything uses DateBegin, DataEnd or the spinners.
        menu.setMenu(R.layout.pggldispatch_query_activity_menu);
        // 取消
        menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
        menu_cancel.setOnClickListener(this);
        // 查询
        menu_query = (TextView) menu.findViewById(R.id.menu_query);
        menu_query.setOnClickListener(this);
        initMenu();

        // The list adapter is created before any request so that initData's callbacks have
        // something to notify.
        adapter = new PgglManagerActivityAdapter(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(Tools.getDataTime());
        // Pull-down and pull-up on the list call onRefresh and onLoadMore below.
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // 设置监听器
        radio_group_main
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int id) {
                        // Each of the seven radio ids maps to Type 0 to 6. An unknown id keeps the
                        // previous Type but still reloads.
                        switch (id) {
                            case R.id.radio_group0:
                                Type = 0;
                                break;

                            case R.id.radio_group1:
                                Type = 1;
                                break;

                            case R.id.radio_group2:
                                Type = 2;
                                break;

                            case R.id.radio_group3:
                                Type = 3;
                                break;

                            case R.id.radio_group4:
                                Type = 4;
                                break;

                            case R.id.radio_group5:
                                Type = 5;
                                break;
                            case R.id.radio_group6:
                                Type = 6;
                                break;

                            default:
                                break;
                        }

                        // A new tab starts again from page 1, so its rows replace the list.
                        currIndex = 1;
                        initData();
                    }
                });

        // 设置可见
        iv_common_saixuan.setVisibility(View.VISIBLE);
        iv_common_saixuan.setOnClickListener(this);
        // These buttons were assigned by initMenu above; calling this before initMenu would hit
        // null fields.
        DateBegin.setOnClickListener(this);
        DataEnd.setOnClickListener(this);

        // Fills the filter spinners and dialog arrays. The network lookups finish later, so the
        // first search may run before company, opener, dispatch-type, product and province data
        // arrive.
        initCode();
        initEmp();
        intCom();
        initKaiDanRen();
        initDispType();
        initProductType();
        initProvinceType();
        initTechName();
        initApply();

        Type = 0;
        RadioButton firstRadiobutton = (RadioButton) radio_group_main.getChildAt(0);
        // Clicking the first tab fires the listener, and so a reload, only if the button was not
        // already checked.
        firstRadiobutton.performClick();

        // Called directly so page 1 of tab 0 loads whether or not the click above changed the
        // checked button.
        initData();
    }

    /**
     * 初始化侧滑
     */
    private void initMenu() {
        // Every filter widget lives in the sliding menu, so each is found through menu rather than
        // the activity.
        dispTypeName = (Spinner) menu.findViewById(R.id.dispTypeName);
        Dispatch_id = (EditText) menu.findViewById(R.id.Dispatch_id);
        Original_Dispatch_no = (EditText) menu.findViewById(R.id.Original_Dispatch_no);
        Code = (Spinner) menu.findViewById(R.id.Code);
        hospital_Cname = (EditText) menu.findViewById(R.id.hospital_Cname);
        sn_number = (EditText) menu.findViewById(R.id.sn_number);
        StaffName = (Spinner) menu.findViewById(R.id.StaffName);
        gongchengshi = (EditText) menu.findViewById(R.id.gongchengshi);
        IB_NO = (EditText) menu.findViewById(R.id.IB_NO);
        OS_Number = (EditText) menu.findViewById(R.id.OS_Number);
        CompanyName = (Spinner) menu.findViewById(R.id.CompanyName);
        VenderName = (EditText) menu.findViewById(R.id.VenderName);
        DateBegin = (Button) menu.findViewById(R.id.DateBegin);
        DataEnd = (Button) menu.findViewById(R.id.DataEnd);
        CreateName = (Spinner) menu.findViewById(R.id.CreateName);
        BusinessType = (EditText) menu.findViewById(R.id.BusinessType);
        TechnologySupportType = (Spinner) menu.findViewById(R.id.TechnologySupportType);
        ApplyClose = (Spinner) menu.findViewById(R.id.ApplyClose);
        saixuan1 = (Button) menu.findViewById(R.id.saixuan1);
        clear1 = (Button) menu.findViewById(R.id.clear1);
        saixuan1.setOnClickListener(this);
        clear1.setOnClickListener(this);
        ProductCategoryID = (EditText) menu.findViewById(R.id.ProductCategoryID);
        province = (EditText) menu.findViewById(R.id.province);
        // Province and product are text fields that open multi-choice dialogs on touch-up through
        // onTouch, rather than being typed into.
        province.setOnTouchListener(this);
        ProductCategoryID.setOnTouchListener(this);

    }

    /**
     * 加载数据
     *
     */
    private void initData() {
        // Every load first passes 0 to the list adapter's setShowButton.
        adapter.setShowButton(0);
        Map<java.lang.String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "GetDispListByAdmin");
        paramsMap.put("PageNo", currIndex);
        paramsMap.put("PageSize", Urls.PageSize);
        // CreateUserName is the UserId kept in shared preferences.
        paramsMap.put("CreateUserName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
        paramsMap.put("Type", Type);
        Log.i("debugyiliao", "This is the log printed by Log.i in android user space.");
        paramsMap.put("Dispatch_id", Dispatch_id.getText().toString());
        paramsMap.put("Original_Dispatch_no", Original_Dispatch_no.getText().toString());
        // Spinner-backed values come from the fields their listeners keep up to date; text filters
        // are read straight from the widgets at request time.
        paramsMap.put("Code", code);
        paramsMap.put("hospital_Cname", hospital_Cname.getText().toString());
        paramsMap.put("sn_number", sn_number.getText().toString());
        // StaffName is taken from the free-text gongchengshi field.
        paramsMap.put("StaffName", gongchengshi.getText().toString());
        paramsMap.put("IB_NO", IB_NO.getText().toString());
        paramsMap.put("OS_Number", OS_Number.getText().toString());
        paramsMap.put("VenderName", VenderName.getText().toString());
        // comBean, the company picked in the menu, stays null until the company list loads.
        if (comBean != null) {
            paramsMap.put("CompanyName", comBean.getCompanyName());
        }
        if (kaiDanReBean != null) {
            paramsMap.put("CreateName", kaiDanReBean.getEmpName());
        }
        paramsMap.put("DateBegin", DateBegin.getText().toString());
        paramsMap.put("DataEnd", DataEnd.getText().toString());

        paramsMap.put("BusinessType", BusinessType.getText().toString());
        // dispTypeBean is not null here: it starts as the placeholder, and the spinner holds only
        // DispTypetBean items.
        paramsMap.put("Dispatch_Type", dispTypeBean.getDispTypeName());

        paramsMap.put("TechnologySupportType", techName);

        // Only the choice "已申请关单" adds ApplyClose=Closed. Both "" and "未申请关单" leave the parameter
        // out, so they send the same request.
        if ("已申请关单".equals(apply)) {
            paramsMap.put("ApplyClose", "Closed");
        }
        paramsMap.put("ProductCategoryID", productString);
        paramsMap.put("province", provinceString);

        // The page and tab are captured so both callbacks can tell whether the reply is still
        // wanted. For example, a load-more for page 2 becomes stale if the user switches tabs,
        // which resets currIndex to 1.
        final int requestPage = currIndex;
        final int requestType = Type;
        BaseRequestParams param = new BaseRequestParams(Utils.context,
                paramsMap);

        LogUtils.v(Urls.getBaseUrl() + "DispatchManagerApp.ashx?");

        // The POST runs asynchronously. Both callbacks stop the list's refresh and load-more
        // indicators, or the list would keep showing them.
        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param,
                new BaseRequestCallBack<java.lang.String>(Utils.context) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException e, java.lang.String responseInfo) {
                        // On a network failure the indicators stop and any increment made by
                        // onLoadMore is undone, so the next load-more asks for the same page.
                        if (requestPage > 1 && requestPage == currIndex && requestType == Type) {
                            // The decrement applies only if nothing has moved currIndex or Type
                            // since the request. For example, load-more raised the page to 3 and
                            // the request failed, so it goes back to 2.
                            currIndex--;
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> info) {
                        try {
                            // Replies to a page or tab that is no longer current are dropped.
                            if (requestPage != currIndex || requestType != Type) {
                                return;
                            }

                            // The reply is parsed twice: Gson reads the error flag and rows, and
                            // org.json reads the total count.
                            PgglIndexListResultBean basebean = Tools.getInstance().getGson()
                                    .fromJson(info.result, PgglIndexListResultBean
                                            .class);
                            Log.e("Json", info.result);
                            JSONObject jsonObject = new JSONObject(info.result);
                            // If result or the key below is missing, opt returns null and toString
                            // throws. The catch below then logs the error and undoes a load-more
                            // increment.
                            JSONObject resultObject = new JSONObject(jsonObject.opt("result").toString());
                            // The count is read with the literal key "pager.totalRows" from the
                            // result object and shown, for example, as 总共:57条.
                            totalNum.setText("总共:" + resultObject.opt("pager.totalRows").toString() + "条");

                            if ("ok".equals(basebean.getError())) {
                                List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> rows = basebean.getResult().getRows();
                                // Page 1 replaces the rows and later pages append. If each page
                                // holds N rows, a page-2 reply grows the list from N to 2N.
                                if (currIndex == 1) {
                                    list.clear();
                                }
                                list.addAll(rows);
                                adapter.notifyDataSetChanged();
                                // A second notify is posted one second later on a Handler tied to
                                // the looper of the thread running this callback.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Log.e("Pggl", "延迟加载");
                                        adapter.notifyDataSetChanged();
                                    }
                                }, 1000);

                            } else {
                                // On an error reply the server message is shown and the rows stay
                                // as they were. currIndex keeps any load-more increment.
                                ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LLog.e(getDefineContext(), e);
                            // A failure while parsing a later page undoes the load-more increment,
                            // so the next pull-up asks for the same page again.
                            if (requestPage > 1) {
                                currIndex--;
                            }
                        } finally {
                            // finally stops both indicators on every path, including the early
                            // return for a stale reply.
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    }
                });
    }

    private void initCode() {
        // The blank first entry means no Code filter. Type 1 makes the adapter show each item as
        // its own string.
        codeList.add("");
        codeList.add("Now");
        codeList.add("Past");
        codeAdapter = new DispatchAdapter(this, 1, codeList);
        Code.setAdapter(codeAdapter);
        Code.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The selected string is copied to code, which initData sends. The spinner's first
                // layout selects index 0, giving "".
                code = (java.lang.String) arg0.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void initEmp() {
        // The StaffName spinner starts with the single placeholder empBean. The Subordinates
        // lookup for the stored UserId appends the server list after it without clearing, so the
        // placeholder stays at index 0.
        empList.clear();
        empList.add(empBean);
        empAdapter = new DispatchAdapter(this, 5, empList);
        StaffName.setAdapter(empAdapter);
        StaffName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Index 0 gives the placeholder bean and other positions give a server bean.
                empBean = (EmpResultBean.EmpBean) arg0
                        .getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        empAdapter.notifyDataSetChanged();

        Map<java.lang.String, Object> paramsMap = new HashMap<java.lang.String, Object>();
        paramsMap.put("Command", "Subordinates");
        paramsMap.put("UserName", SharedDataUtil.getSharedStringData(this, "UserId"));

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<java.lang.String>(this) {

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFailure(HttpException e, java.lang.String responseInfo) {
                        super.onFailure(e, responseInfo);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            EmpResultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(
                                            responseInfo.result,
                                            EmpResultBean.class);
                            if ("ok".equals(baseBean.getError())) {

                                if (baseBean.getResult() != null) {
                                    // A null result leaves only the placeholder in the spinner.
                                    empList.addAll(baseBean.getResult());
                                }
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

    private void intCom() {
        // The company list starts empty, so the spinner shows nothing and comBean stays null until
        // the CompanyName lookup succeeds.
        comAdapter = new DispatchAdapter(this, 2, comList);
        CompanyName.setAdapter(comAdapter);
        CompanyName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                comBean = (CompanyNameRusultBean.CompanyNameBean) arg0.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        comAdapter.notifyDataSetChanged();

        Map<java.lang.String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "CompanyName");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<java.lang.String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException e, java.lang.String responseInfo) {
                        super.onFailure(e, responseInfo);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            CompanyNameRusultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(responseInfo.result, CompanyNameRusultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                List<CompanyNameRusultBean.CompanyNameBean> rows = baseBean.getResult();
                                // On success the list is rebuilt with a fresh blank bean first,
                                // and that bean also becomes comBean. clearQuery restores this
                                // index-0 bean, and the clear keeps a repeated success from
                                // duplicating entries.
                                comList.clear();
                                comBean = new CompanyNameRusultBean.CompanyNameBean();
                                comList.add(comBean);

                                // If rows is null the loop throws and the error is logged. comList
                                // then holds only the new blank bean.
                                for (CompanyNameRusultBean.CompanyNameBean currbean : rows) {
                                    comList.add(currbean);
                                }
                                comAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToastInThread(PgglManagerActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(PgglManagerActivity.this, e);
                        }
                    }
                });

    }

    private void initKaiDanRen() {
        // Same pattern as the company spinner: empty until OpenOrderPerson succeeds, then a blank
        // bean first, which becomes kaiDanReBean, followed by the server rows.
        kaiDanReAdapter = new DispatchAdapter(this, 4, kaiDanReList);
        CreateName.setAdapter(kaiDanReAdapter);
        CreateName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                kaiDanReBean = (KaiDanRenResultBean.KaiDanRenBean) arg0.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        kaiDanReAdapter.notifyDataSetChanged();

        Map<java.lang.String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "OpenOrderPerson");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<java.lang.String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException e, java.lang.String responseInfo) {
                        super.onFailure(e, responseInfo);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            KaiDanRenResultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(responseInfo.result, KaiDanRenResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                List<KaiDanRenResultBean.KaiDanRenBean> rows = baseBean.getResult();
                                kaiDanReList.clear();
                                kaiDanReBean = new KaiDanRenResultBean.KaiDanRenBean();
                                kaiDanReList.add(kaiDanReBean);

                                for (KaiDanRenResultBean.KaiDanRenBean currbean : rows) {
                                    kaiDanReList.add(currbean);
                                }
                                kaiDanReAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToastInThread(PgglManagerActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(PgglManagerActivity.this, e);
                        }
                    }
                });

    }

    private void initDispType() {
        dispTypeNameList.clear();

        // Unlike the company and opener lists, the placeholder is added before the request. So
        // dispTypeNameList always has an index 0 for clearQuery, and dispTypeBean always has a
        // value.
        dispTypeBean = new DispTypeResultBean.DispTypetBean();

        dispTypeNameList.add(dispTypeBean);
        dispTypeNameAdapter = new DispatchAdapter(this, 6, dispTypeNameList);
        dispTypeName.setAdapter(dispTypeNameAdapter);
        dispTypeName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dispTypeBean = (DispTypeResultBean.DispTypetBean) arg0.getItemAtPosition(arg2);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        dispTypeNameAdapter.notifyDataSetChanged();

        Map<java.lang.String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "DispOrderType");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<java.lang.String>(this) {
                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            DispTypeResultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(responseInfo.result, DispTypeResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                // Server types are appended after the placeholder. Only onSuccess
                                // is overridden, so a failed request leaves just the placeholder.
                                for (DispTypeResultBean.DispTypetBean tempbean : baseBean.getResult()) {
                                    dispTypeNameList.add(tempbean);
                                }
                                dispTypeNameAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToastInThread(PgglManagerActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(PgglManagerActivity.this, e);
                        }
                    }
                });
    }

    private void initProductType() {
        // There is no spinner here. The ProductType lookup fills the arrays behind selectProduct's
        // dialog, and nProductItems and flags stay null until it succeeds.
        productTypeNameList.clear();

        Map<java.lang.String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "ProductType");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<java.lang.String>(this) {
                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            ProductTypeResultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(responseInfo.result, ProductTypeResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                int i = 0;
                                // nProductItems, flags and productTypeNameList are filled in the
                                // same order, so index i in the dialog, in flags and in the bean
                                // list all refer to the same product.
                                nProductItems = new java.lang.String[baseBean.getResult().size()];
                                flags = new boolean[nProductItems.length];
                                for (int flag = 0; flag < flags.length; flag++) {
                                    flags[flag] = false;
                                }

                                for (ProductTypeResultBean.ProductTypeBean tempbean : baseBean.getResult()) {
                                    productTypeNameList.add(tempbean);
                                    nProductItems[i] = tempbean.getProductName();
                                    i++;
                                }
                            } else {
                                ToastUtils.showToastInThread(PgglManagerActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(PgglManagerActivity.this, e);
                        }
                    }
                });

    }

    private void initProvinceType() {
        provinceTypeNameList.clear();

        Map<java.lang.String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "GetProvinceList");

        // Provinces come from AddDispatchApp.ashx, not DictionaryApp.ashx. They fill nItems,
        // proviceFlags and provinceTypeNameList in matching order for selectProvince.
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap),
                new BaseRequestCallBack<java.lang.String>(this) {
                    @Override
                    public void onSuccess(ResponseInfo<java.lang.String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            ProvinceTypeResultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(responseInfo.result, ProvinceTypeResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                int i = 0;
                                nItems = new java.lang.String[baseBean.getResult().size()];
                                proviceFlags = new boolean[nItems.length];
                                for (int flag = 0; flag < proviceFlags.length; flag++) {
                                    proviceFlags[flag] = false;
                                }
                                for (ProvinceTypeResultBean.ProvinceTypeBean tempbean : baseBean.getResult()) {
                                    provinceTypeNameList.add(tempbean);
                                    nItems[i] = tempbean.getProvinceName();
                                    i++;
                                }
                            } else {
                                ToastUtils.showToastInThread(PgglManagerActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(PgglManagerActivity.this, e);
                        }
                    }
                });

    }

    private void initTechName() {
        // The blank first entry, which is also the initial techName, means no support-type filter.
        // The chosen string is sent as it is.
        techName = "";
        techNameList.add(techName);
        techNameList.add("已申请内部支持");
        techNameList.add("已申请厂家支持");
        techNameAdapter = new DispatchAdapter(this, 8, techNameList);
        TechnologySupportType.setAdapter(techNameAdapter);
        TechnologySupportType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                techName = (java.lang.String) arg0.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        techNameAdapter.notifyDataSetChanged();
    }

    private void initApply() {
        // apply starts blank, so a search made before any pick adds no ApplyClose parameter.
        apply = "";
        applyList.add(apply);
        applyList.add("已申请关单");
        applyList.add("未申请关单");

        applyAdapter = new DispatchAdapter(this, 9, applyList);
        ApplyClose.setAdapter(applyAdapter);
        ApplyClose.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                apply = (java.lang.String) arg0.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        applyAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        listView.setRefreshTime(Tools.getDataTime());
        // Pull-down reloads page 1 with the current filters, and the reply replaces the list.
        currIndex = 1;
        initData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request. initData's callbacks lower it again if that page
        // fails, so a retry asks for the same page.
        currIndex += 1;
        initData();
    }

    /**
     * List adapter for the dispatch rows, created in initView and notified by initData's callback.
     */
    private PgglManagerActivityAdapter adapter;

    private void clearQuery() {
        // Puts every filter back to blank without reloading. Callers that want fresh rows call
        // initData afterwards.
        Dispatch_id.setText("");
        Original_Dispatch_no.setText("");
        // Index 0 is the blank entry each spinner list starts with. The bound fields code,
        // techName, dispTypeBean, kaiDanReBean and comBean are also reset here, because the
        // spinner listeners fire only later.
        Code.setSelection(0);
        code = "";
        techName = "";
        // dispTypeNameList always has index 0, so it needs no empty check. The opener and company
        // lists stay empty until their lookups succeed, so they are checked first.
        dispTypeBean = (DispTypeResultBean.DispTypetBean) dispTypeNameList.get(0);
        if (!kaiDanReList.isEmpty()) {
            kaiDanReBean = (KaiDanRenResultBean.KaiDanRenBean) kaiDanReList.get(0);
        }
        if (!comList.isEmpty()) {
            comBean = (CompanyNameRusultBean.CompanyNameBean) comList.get(0);
        }
        hospital_Cname.setText("");
        sn_number.setText("");

        // StaffName only gets its selection reset, because the request does not read empBean.
        StaffName.setSelection(0);
        gongchengshi.setText("");
        dispTypeName.setSelection(0);
        IB_NO.setText("");
        OS_Number.setText("");
        ProductCategoryID.setText("");
        CompanyName.setSelection(0);
        VenderName.setSelection(0);
        DateBegin.setText("");
        DataEnd.setText("");
        CreateName.setSelection(0);
        BusinessType.setText("");
        TechnologySupportType.setSelection(0);
        ApplyClose.setSelection(0);
        // apply is reset directly for the same reason as the other bound fields: the ApplyClose
        // listener runs only later.
        apply = "";
        VenderName.setText("");
        province.setText("");
        // Clearing the text alone would leave the old values in the request, so provinceString and
        // productString are emptied too.
        provinceString = "";
        ProductCategoryID.setText("");
        productString = "";

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both the add icon and iv_common_kpg start AddPgActivity with request code 1.
            // onActivityResult answers that code by clearing the filters and reloading.
            case R.id.add:
                Intent toAddActivity = new Intent(this, AddPgActivity.class);
                startActivityForResult(toAddActivity, 1);
                break;

            case R.id.iv_common_saixuan:
                // 调用侧滑的动画
                menu.toggle();
                break;

            case R.id.menu_cancel:
                // 调用侧滑的动画
                menu.toggle();
                break;

            case R.id.menu_query:
                // A search starts at page 1 so the reply replaces the rows, then the menu is
                // toggled shut. saixuan1 below does the same.
                currIndex = 1;
                initData();
                menu.toggle();
                break;

            case R.id.DateBegin:
                // The picker gets the tapped button, and initData later reads that button's text
                // as the date bound.
                Tools.showDataPicker(getDefineContext(), (Button) v);
                break;

            case R.id.DataEnd:
                Tools.showDataPicker(getDefineContext(), (Button) v);
                break;

            case R.id.saixuan1:
                currIndex = 1;
                initData();
                menu.toggle();
                break;

            case R.id.clear1:
                // Clearing only resets the filters; the list is not reloaded until the next search
                // or refresh.
                clearQuery();
                break;
            case R.id.iv_common_kpg:
                Intent intentKpg = null;
                intentKpg = new Intent(this,
                        AddPgActivity.class);
                startActivityForResult(intentKpg, 1);
                break;


            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored. Request codes 1 and 2 both stamp the refresh time,
        // clear every filter and reload page 1.
        switch (requestCode) {

            case 1:
                listView.setRefreshTime(Tools.getDataTime());
                currIndex = 1;
                // clearQuery runs before initData so the reload sends blank filters.
                clearQuery();
                initData();
                break;

            case 2:
                listView.setRefreshTime(Tools.getDataTime());
                currIndex = 1;
                clearQuery();
                initData();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touch-up opens a dialog, so one tap opens it once rather than on both down and up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.province:
                    selectProvince();
                    break;

                case R.id.ProductCategoryID:
                    selectProduct();
                    break;

                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the text field still handles the touch
        // itself.
        return false;
    }

    /**
     * Checked state of the product dialog rows, sized by initProductType. It is null until that
     * lookup succeeds.
     */
    private boolean[] flags;
    /**
     * Checked state of the province dialog rows, sized by initProvinceType. It is null until that
     * lookup succeeds.
     */
    private boolean[] proviceFlags;
    /**
     * Product names shown as the dialog's rows, in the same order as productTypeNameList.
     */
    private java.lang.String[] nProductItems;
    /**
     * Province names shown as the dialog's rows, in the same order as provinceTypeNameList.
     */
    private java.lang.String[] nItems;

    private void selectProvince() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Opening the dialog clears the previous province filter and its text, so cancelling
        // leaves no province filter.
        provinceString = "";
        province.setText("");
        if (proviceFlags != null) {
            // The flags are cleared to match the dialog, which gets null as its checked array and
            // so shows every row unchecked.
            Arrays.fill(proviceFlags, false);
        }
        builder.setTitle("省份");
        builder.setMultiChoiceItems(nItems, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each tick or untick is stored at that row's index.
                        proviceFlags[which] = isChecked;

                    }
                }
        );
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Before the province lookup succeeds there are no flags, so confirming does
                // nothing.
                if (proviceFlags == null) {
                    return;
                }
                java.lang.String str = "";
                for (int i = 0; i < proviceFlags.length; i++) {
                    if (proviceFlags[i]) {
                        str += nItems[i] + ",";
                        provinceString = provinceString + "," + ((ProvinceTypeResultBean.ProvinceTypeBean) provinceTypeNameList.get(i)).getProvinceCode();
                        // Each flag is cleared as it is read, so all are false before the next
                        // opening.
                        proviceFlags[i] = false;
                    }
                }
                if (str.length() > 0) {
                    // The chosen names are joined with commas and the trailing comma is cut, so
                    // two picks give e.g. "A,B". The same text is then stored in provinceString.
                    province.setText(str.substring(0, str.length() - 1));
                    provinceString = str.substring(0, str.length() - 1);
                }


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void selectProduct() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // As with provinces, opening the dialog drops the current product filter, so cancelling
        // leaves none.
        productString = "";
        ProductCategoryID.setText("");
        if (flags != null) {
            Arrays.fill(flags, false);
        }
        builder.setTitle("产品类型");
        builder.setMultiChoiceItems(nProductItems, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        flags[which] = isChecked;
                    }
                }
        );
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Before the product lookup succeeds there are no flags, so confirming does
                // nothing.
                if (flags == null) {
                    return;
                }
                java.lang.String str = "";
                for (int i = 0; i < flags.length; i++) {
                    if (flags[i]) {
                        str += nProductItems[i] + ",";
                        // Each checked row adds "," plus the ID of the bean at the same index.
                        // productString therefore starts with a comma until it is trimmed below.
                        productString = productString + "," + ((ProductTypeResultBean.ProductTypeBean) productTypeNameList.get(i)).getID();
                        flags[i] = false;
                    }
                }
                if (str.length() > 0) {
                    // The field shows the product names, e.g. "A,B", while productString carries
                    // their IDs to the server.
                    ProductCategoryID.setText(str.substring(0, str.length() - 1));

                }
                if (productString.length() > 0) {
                    // Dropping the leading comma turns e.g. ",5,9" into "5,9". With nothing
                    // checked the string stays empty.
                    productString = productString.substring(1);
                }


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 适配器
     */
    class DispatchAdapter extends BaseAdapter {
        private Context context;
        private List<Object> myList;
        /**
         * Decides how MyAdapterView gets a label from each item: 1, 8 and 9 are plain strings, 2
         * company beans, 3 supplier beans, 4 opener beans, 5 employee beans, 6 dispatch-type beans
         * and 7 product beans. Items must match this code or the cast throws ClassCastException.
         */
        private int type;

        public DispatchAdapter(Context context, int type, List<Object> myList) {
            this.context = context;

            // The list is kept by reference, so items the activity adds later appear once it calls
            // notifyDataSetChanged.
            this.myList = myList;
            this.type = type;
        }

        @Override
        public int getCount() {
            return getMyList().size();
        }

        @Override
        public Object getItem(int position) {
            return getMyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object currbean = getMyList().get(position);
            // A new row view is built on every call, and convertView is not reused.
            return new MyAdapterView(context, type, currbean);
        }

        public List<Object> getMyList() {
            // A null list reads as empty, so getCount returns 0 and getItem cannot be reached.
            return myList == null ? new ArrayList<Object>() : myList;
        }

        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }

        class MyAdapterView extends LinearLayout {

            public MyAdapterView(Context context, int machineStatus, Object currbean) {
                super(context);
                setOrientation(HORIZONTAL);

                java.lang.String itemName = "";

                // machineStatus is the adapter's type code. A code outside 1 to 9 leaves the label
                // blank.
                switch (machineStatus) {
                    case 1:
                        java.lang.String code = (java.lang.String) currbean;
                        itemName = code;
                        break;
                    case 2:
                        CompanyNameRusultBean.CompanyNameBean currComBean = (CompanyNameRusultBean.CompanyNameBean) currbean;
                        itemName = currComBean.getCompanyName();
                        break;
                    case 3:
                        SupplierResultBean.SupplierBean supplierBean = (SupplierResultBean.SupplierBean) currbean;
                        itemName = supplierBean.getSupplierName();
                        break;
                    case 4:
                        KaiDanRenResultBean.KaiDanRenBean kaiDanRenBean = (KaiDanRenResultBean.KaiDanRenBean) currbean;
                        itemName = kaiDanRenBean.getEmpName();
                        break;
                    case 5:
                        EmpResultBean.EmpBean empBean = (EmpResultBean.EmpBean) currbean;
                        itemName = empBean.getEmpName();
                        break;
                    case 6:
                        DispTypeResultBean.DispTypetBean dispTypetBean = (DispTypeResultBean.DispTypetBean) currbean;
                        itemName = dispTypetBean.getDispTypeName();
                        break;
                    case 7:
                        ProductTypeResultBean.ProductTypeBean productTypeBean = (ProductTypeResultBean.ProductTypeBean) currbean;
                        itemName = productTypeBean.getProductName();
                        break;
                    case 8:
                        java.lang.String techName = (java.lang.String) currbean;
                        itemName = techName;
                        break;
                    case 9:
                        java.lang.String apply = (java.lang.String) currbean;
                        itemName = apply;
                        break;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Each row is a single wrap-content TextView with 10 px of margin above and below
                // and 1 px at the sides.
                params.setMargins(1, 10, 1, 10);

                TextView name = new TextView(context);
                name.setText(itemName);
                addView(name, params);
            }
        }
    }

}
