/*
 * Shows a paged list of dispatch orders from the GetDispListByAdmin server command, filtered by a
 * row of seven radio tabs and by a right-side sliding menu of text fields and spinners. initView
 * builds the menu, binds its widgets through initMenu, fills the spinners (four of them from
 * dictionary requests) and issues the first query. initData then reads the current page, the tab
 * and every filter into one POST. Pull-to-refresh, load-more, tab changes and the menu's query
 * buttons all go through currIndex and initData, and each reply is matched back to the page and
 * tab that sent it. Spinner choices are copied into fields by their listeners, and initData reads
 * those fields instead of the spinners.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add.old;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.KaiDanRenResultBean;
import com.dalvirex.newgcs.bean.dictionary.SupplierResultBean;
import com.dalvirex.newgcs.bean.plan.EmpResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean;
import com.dalvirex.newgcs.yunzuo.pggl.PgglManagerActivityAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list's pull listener and as one click listener shared by the title filter button,
 * the two menu header buttons, the menu's query and clear buttons and the two date buttons;
 * onClick tells them apart by view id.
 */
public class OldDispatchOrderIdActivity extends BaseActivity implements
        XListView.IXListViewListener, View.OnClickListener {
    @ViewInject(R.id.listView)
    private XListView listView;
    @ViewInject(R.id.iv_common_back)
    private ImageView iv_common_back;
    @ViewInject(R.id.iv_common_saixuan)
    private TextView iv_common_saixuan;
    @ViewInject(R.id.radio_group5)
    private RadioButton radio_group5;
    @ViewInject(R.id.radio_group_main)
    private RadioGroup radio_group_main;

    /**
     * Page number sent as PageNo, starting at 1. Every new query resets it to 1 and load-more
     * raises it by one. A failed load-more that is still current lowers it again.
     */
    private int currIndex = 1;
    /**
     * Tab index from 0 to 6, taken from the checked radio button and sent as Type. The reply
     * callbacks compare it with the value captured at send time to drop stale responses.
     */
    public int Type = 0;
    private PgglManagerActivityAdapter adapter;
    /**
     * Rows shown in the main list. A page-1 reply clears it before filling it, and replies for
     * later pages append to it.
     */
    private List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> list = new ArrayList<>();
    private SlidingMenu menu = null;
    // 侧滑菜单里面的控件
    private TextView menu_cancel, menu_query;

    private Spinner dispTypeName;
    private EditText Dispatch_id;
    private EditText Original_Dispatch_no;
    private Spinner Code;
    private EditText hospital_Cname;
    private EditText sn_number;
    private Spinner StaffName;
    private EditText IB_NO;
    private EditText OS_Number;
    private EditText ProductCategoryID;
    private Spinner CompanyName;
    private EditText VenderName;
    private Button DateBegin;
    private Button DataEnd;
    private Spinner CreateName;
    private EditText BusinessType;
    private Spinner TechnologySupportType;
    private Spinner ApplyClose;
    private Button saixuan1, clear1;
    private EditText province;
    /**
     * Options of the Code spinner. The field code holds the chosen string, and the first option is
     * an empty string.
     */
    private List<Object> codeList = new ArrayList<>();
    private String code = "";
    private DispatchAdapter codeAdapter;
    /**
     * Company rows for the CompanyName spinner. The list stays empty until the CompanyName reply
     * rebuilds it with a blank bean first.
     */
    private List<Object> comList = new ArrayList<>();
    private CompanyNameRusultBean.CompanyNameBean comBean;
    private DispatchAdapter comAdapter;
    /**
     * Rows for the CreateName spinner. The list is empty until the OpenOrderPerson reply fills it
     * with a blank bean followed by the server rows.
     */
    private List<Object> kaiDanReList = new ArrayList<>();
    /**
     * Stays null until the OpenOrderPerson reply arrives or a row is picked. initData omits
     * CreateName while it is null.
     */
    private KaiDanRenResultBean.KaiDanRenBean kaiDanReBean;
    private DispatchAdapter kaiDanReAdapter;
    private List<Object> empList = new ArrayList<>();
    /**
     * Starts as a blank bean that initEmp puts first in empList, so the staff spinner has an entry
     * at index 0 that clearQuery can restore.
     */
    private EmpResultBean.EmpBean empBean = new EmpResultBean.EmpBean();
    private DispatchAdapter empAdapter;
    private List<Object> dispTypeNameList = new ArrayList<>();
    /**
     * Chosen dispatch type row. initDispType resets it to a blank bean and places that bean first
     * in dispTypeNameList.
     */
    private DispTypeResultBean.DispTypetBean dispTypeBean = new DispTypeResultBean.DispTypetBean();
    private DispatchAdapter dispTypeNameAdapter;
    private List<Object> productTypeNameList = new ArrayList<>();
    /**
     * Its ID is what initData sends as ProductCategoryID.
     */
    private ProductTypeResultBean.ProductTypeBean productTypeBean = new ProductTypeResultBean.ProductTypeBean();
    private DispatchAdapter productTypeNameAdapter;
    private List<Object> techNameList = new ArrayList<>();
    private DispatchAdapter techNameAdapter;
    /**
     * Chosen technical-support string, sent unchanged as TechnologySupportType. It starts as the
     * empty first option.
     */
    private String techName = "";
    private List<Object> applyList = new ArrayList<>();
    private DispatchAdapter applyAdapter;
    /**
     * Chosen close-request string. Only the second option in applyList makes initData add an
     * ApplyClose key.
     */
    private String apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_pggl_activity);
        setTitleWithBack("原派工单号");
        // The back icon closes the screen without any other cleanup.
        iv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    /**
     * Builds the filter menu, binds its widgets, wires the list and tabs, fills the spinners and
     * starts the first query. initMenu must run before the rest of this method, because the
     * spinner init methods, the date button wiring and initData all dereference the menu's
     * widgets.
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenWidth = dm.widthPixels;

        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.RIGHT);
        // 设置触摸屏幕的模式
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        // 设置滑动菜单视图的宽度
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // The menu is four fifths of the screen wide. For example, a 1080-pixel screen gives 1080
        // - 1080/5 = 1080 - 216 = 864 pixels. Integer division drops any remainder of the fifth.
        menu.setBehindWidth(ScreenWidth - (ScreenWidth / 5));

        menu.setFadeDegree(1.0f);
        //附加到Activity上,这样就可以实现全屏和不全屏的切换
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        //加载应用程序右侧侧滑菜单
        menu.setMenu(R.layout.dispatch_query_activity_menu);

        // menu_cancel and menu_query are looked up inside the menu layout, not the activity
        // layout, so they can be found only after setMenu has inflated that layout.
        menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
        menu_cancel.setOnClickListener(this);
        menu_query = (TextView) menu.findViewById(R.id.menu_query);
        menu_query.setOnClickListener(this);
        initMenu();

        // The adapter is set up before any request is sent, so the first reply's
        // notifyDataSetChanged has a bound list to redraw.
        adapter = new PgglManagerActivityAdapter(this);
        adapter.setShowButton(1);
        adapter.setList(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(Tools.getDataTime());
        listView.setXListViewListener(this);
        // Both pull directions are enabled. They call back onRefresh and onLoadMore below.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);


        // Each tab change restarts paging at page 1 and queries again with the current filters. An
        // id outside the seven tabs leaves Type unchanged but still triggers a page-1 query.
        radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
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
                currIndex = 1;
                initData();
            }

        });

        // The title's filter control is made visible and routed to onClick, where it opens or
        // closes the filter menu.
        iv_common_saixuan.setVisibility(View.VISIBLE);
        iv_common_saixuan.setOnClickListener(this);
        // The date buttons open a picker through Tools. Their displayed text is what initData
        // sends as DateBegin and DataEnd, so an unset date goes out as whatever text the button
        // shows.
        DateBegin.setOnClickListener(this);
        DataEnd.setOnClickListener(this);

        // Spinners are set up before the first query. The dictionary-backed spinners gain their
        // server rows only when their replies arrive, and until then their mirrored fields hold
        // the blank placeholders or null.
        initCode();
        initEmp();
        intCom();
        initKaiDanRen();
        initDispType();
        initProductType();
        initTechName();
        initApply();

        // Type is forced to 0 and page 1 is queried, then the first tab is clicked. If that click
        // changes the checked tab, the listener queries page 1 again. Because a page-1 reply
        // clears the list first, the second reply replaces the rows instead of duplicating them.
        Type = 0;
        initData();
        RadioButton firstRadiobutton = (RadioButton) radio_group_main.getChildAt(0);
        firstRadiobutton.performClick();
    }

    /**
     * Looks up every filter widget inside the inflated menu layout and routes the menu's query and
     * clear buttons to onClick.
     */
    private void initMenu() {
        dispTypeName = (Spinner) menu.findViewById(R.id.dispTypeName);
        Dispatch_id = (EditText) menu.findViewById(R.id.Dispatch_id);
        Original_Dispatch_no = (EditText) menu.findViewById(R.id.Original_Dispatch_no);
        Code = (Spinner) menu.findViewById(R.id.Code);
        hospital_Cname = (EditText) menu.findViewById(R.id.hospital_Cname);
        sn_number = (EditText) menu.findViewById(R.id.sn_number);
        StaffName = (Spinner) menu.findViewById(R.id.StaffName);
        IB_NO = (EditText) menu.findViewById(R.id.IB_NO);
        OS_Number = (EditText) menu.findViewById(R.id.OS_Number);
        ProductCategoryID = (EditText) menu.findViewById(R.id.ProductCategoryID);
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
        province = (EditText) menu.findViewById(R.id.province);
    }

    /**
     * Sends one page request built from currIndex, Type and every filter, then merges the reply
     * into list. Text fields are sent as typed, so blanks go out as empty strings. Spinner filters
     * come from their mirrored fields, and the page size is fixed at 10.
     */
    private void initData() {
        adapter.setShowButton(11);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The command name and the paging keys go in the same POST body as the filter values.
        paramsMap.put("Command", "GetDispListByAdmin");
        paramsMap.put("PageNo", currIndex);
        paramsMap.put("PageSize", 10);
        paramsMap.put("Type", Type);
        paramsMap.put("Dispatch_id", Dispatch_id.getText().toString());
        paramsMap.put("Original_Dispatch_no", Original_Dispatch_no.getText().toString());
        // code is the Code spinner's string, copied in by its listener or reset by clearQuery.
        paramsMap.put("Code", code);
        paramsMap.put("hospital_Cname", hospital_Cname.getText().toString());
        paramsMap.put("sn_number", sn_number.getText().toString());
        // StaffName comes from empBean, which is the blank placeholder until a staff row is
        // picked.
        paramsMap.put("StaffName", empBean.getEmpName());
        paramsMap.put("IB_NO", IB_NO.getText().toString());
        paramsMap.put("OS_Number", OS_Number.getText().toString());
        // ProductCategoryID is read from productTypeBean, not from the ProductCategoryID text
        // field in the menu.
        paramsMap.put("ProductCategoryID", productTypeBean.getID());
        paramsMap.put("VenderName", VenderName.getText().toString());
        // CreateName is left out entirely while kaiDanReBean is null, which is the state before
        // the OpenOrderPerson reply arrives.
        if (kaiDanReBean != null) {
            paramsMap.put("CreateName", kaiDanReBean.getEmpName());
        }
        paramsMap.put("DateBegin", DateBegin.getText().toString());
        paramsMap.put("DataEnd", DataEnd.getText().toString());
        paramsMap.put("BusinessType", BusinessType.getText().toString());
        paramsMap.put("TechnologySupportType", techName);
        // ApplyClose is added only for the second ApplyClose option. The blank first option and
        // the third option both leave the key out.
        if ("已申请关单".equals(apply)) {
            paramsMap.put("ApplyClose", "Closed");
        }
        paramsMap.put("province", province.getText().toString());

        // Page and tab are captured at send time so the callbacks can tell whether the reply still
        // matches the screen's current state.
        final int requestPage = currIndex;
        final int requestType = Type;
        BaseRequestParams param = new BaseRequestParams(Utils.context,
                paramsMap);
        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param,
                new BaseRequestCallBack<String>(Utils.context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException e, String responseInfo) {
                        super.onFailure(e, responseInfo);
                        // A failed load-more that is still current rolls currIndex back, so the
                        // next load-more asks for the same page again. For example, if page 3
                        // fails, currIndex returns to 2 and the next pull requests 3. Failed
                        // page-1 requests and stale failures leave currIndex alone.
                        if (requestPage > 1 && requestPage == currIndex && requestType == Type) {
                            currIndex--;
                        }
                        // Both indicators are stopped whichever gesture started the request.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            // Replies to a page or tab that is no longer current are dropped.
                            if (requestPage != currIndex || requestType != Type) {
                                // The return still runs the finally block below, which stops both
                                // indicators and redraws the list for dropped replies too.
                                return;
                            }
                            // Clearing happens before parsing, so a page-1 reply that fails to
                            // parse or reports an error leaves the list empty.
                            if (currIndex == 1) {
                                list.clear();
                            }
                            PgglIndexListResultBean basebean = Tools
                                    .getInstance()
                                    .getGson()
                                    .fromJson(responseInfo.result,
                                            PgglIndexListResultBean.class);
                            // Only an error value of "ok" counts as success. Any other value shows
                            // the server's message as a toast.
                            if ("ok".equals(basebean.getError())) {
                                List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> rows = basebean
                                        .getResult().getRows();
                                list.addAll(rows);
                            } else {
                                ToastUtils.showToastInThread(
                                        getBaseContext(), basebean.getMessage());
                            }

                        } catch (Exception e) {
                            // Parse failures, a null body and missing result or rows all throw
                            // inside the try and are logged here; the finally block still runs.
                            e.printStackTrace();
                            LLog.e(getDefineContext(), e);
                        } finally {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fills the Code spinner with three fixed strings, the first one empty. Picks are copied into
     * code.
     */
    private void initCode() {
        codeList.add("");
        codeList.add("Now");
        codeList.add("Past");
        codeAdapter = new DispatchAdapter(this, 1, codeList);
        Code.setAdapter(codeAdapter);
        Code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // codeList holds only Strings, so this cast matches every position.
                code = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Puts the blank empBean first in the staff spinner, then appends the subordinates of the
     * stored UserId from a Subordinates dictionary request. empList is cleared only at the start
     * of this method, so the placeholder stays at index 0.
     */
    private void initEmp() {
        empList.clear();
        empList.add(empBean);
        empAdapter = new DispatchAdapter(this, 5, empList);
        StaffName.setAdapter(empAdapter);
        StaffName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner pick replaces empBean, which initData reads as StaffName.
                empBean = (EmpResultBean.EmpBean) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        empAdapter.notifyDataSetChanged();
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("Command", "Subordinates");
        // The user name sent is the value stored in shared data under UserId.
        paramsMap.put("UserName", SharedDataUtil.getSharedStringData(this, "UserId"));

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl(
                "DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(this) {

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
                            EmpResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, EmpResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                // A null result keeps only the placeholder. The adapter is
                                // refreshed in either case.
                                if (baseBean.getResult() != null) {
                                    empList.addAll(baseBean.getResult());
                                }
                                empAdapter.notifyDataSetChanged();
                            } else {
                                // A non-"ok" reply shows the server message and leaves the staff
                                // list at its current contents.
                                ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(getBaseContext(), e);
                        }
                    }
                });
    }

    /**
     * Loads company names for the CompanyName spinner, which stays empty until the reply arrives.
     */
    private void intCom() {
        comAdapter = new DispatchAdapter(this, 2, comList);
        CompanyName.setAdapter(comAdapter);
        CompanyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The pick is copied into comBean.
                comBean = (CompanyNameRusultBean.CompanyNameBean) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        comAdapter.notifyDataSetChanged();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "CompanyName");
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl(
                "DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(this) {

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
                            CompanyNameRusultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, CompanyNameRusultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                List<CompanyNameRusultBean.CompanyNameBean> rows = baseBean.getResult();
                                // Clearing first makes a repeated reply replace the rows instead
                                // of appending to them. comBean is reset to the new blank bean so
                                // it matches the spinner's first row. A null rows list throws in
                                // the loop and is logged.
                                comList.clear();
                                comBean = new CompanyNameRusultBean.CompanyNameBean();
                                comList.add(comBean);
                                for (CompanyNameRusultBean.CompanyNameBean currbean : rows) {
                                    comList.add(currbean);
                                }
                                comAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showToastInThread(OldDispatchOrderIdActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(OldDispatchOrderIdActivity.this, e);
                        }
                    }
                });
    }

    /**
     * Loads the people for the CreateName spinner from the OpenOrderPerson dictionary command. The
     * spinner stays empty and kaiDanReBean stays null until the reply arrives.
     */
    private void initKaiDanRen() {
        kaiDanReAdapter = new DispatchAdapter(this, 4, kaiDanReList);
        CreateName.setAdapter(kaiDanReAdapter);
        CreateName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The pick is copied into kaiDanReBean, the value initData sends as CreateName.
                kaiDanReBean = (KaiDanRenResultBean.KaiDanRenBean) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        kaiDanReAdapter.notifyDataSetChanged();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "OpenOrderPerson");
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl(
                "DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(this) {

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
                            KaiDanRenResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, KaiDanRenResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                List<KaiDanRenResultBean.KaiDanRenBean> rows = baseBean.getResult();
                                // The list is rebuilt around a fresh blank bean. After this point
                                // kaiDanReBean is no longer null, so initData starts sending
                                // CreateName, taken from the blank bean until a row is picked.
                                kaiDanReList.clear();
                                kaiDanReBean = new KaiDanRenResultBean.KaiDanRenBean();
                                kaiDanReList.add(kaiDanReBean);
                                for (KaiDanRenResultBean.KaiDanRenBean currbean : rows) {
                                    kaiDanReList.add(currbean);
                                }
                                kaiDanReAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showToastInThread(OldDispatchOrderIdActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(OldDispatchOrderIdActivity.this, e);
                        }
                    }
                });
    }

    /**
     * Seeds the dispatch-type spinner with a blank bean, then appends the rows from the
     * DispOrderType dictionary request.
     */
    private void initDispType() {
        dispTypeNameList.clear();
        dispTypeBean = new DispTypeResultBean.DispTypetBean();
        dispTypeNameList.add(dispTypeBean);
        dispTypeNameAdapter = new DispatchAdapter(this, 6, dispTypeNameList);
        dispTypeName.setAdapter(dispTypeNameAdapter);
        dispTypeName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dispTypeBean = (DispTypeResultBean.DispTypetBean) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dispTypeNameAdapter.notifyDataSetChanged();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "DispOrderType");
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl(
                "DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(this) {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            DispTypeResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, DispTypeResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                // Rows are appended after the placeholder without clearing the
                                // list. A null result throws here and is logged. This callback
                                // overrides only onSuccess, so failures get the base class
                                // handling.
                                for (DispTypeResultBean.DispTypetBean tempbean : baseBean.getResult()) {
                                    dispTypeNameList.add(tempbean);
                                }
                                dispTypeNameAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToastInThread(OldDispatchOrderIdActivity.this, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(OldDispatchOrderIdActivity.this, e);
                        }
                    }
                });
    }

    private void initProductType() {
    }

    /**
     * Offers an empty first choice and two fixed strings. The chosen string goes into techName and
     * is sent unchanged as TechnologySupportType.
     */
    private void initTechName() {
        techName = "";
        techNameList.add(techName);
        techNameList.add("已申请内部支持");
        techNameList.add("已申请厂家支持");
        techNameAdapter = new DispatchAdapter(this, 8, techNameList);
        TechnologySupportType.setAdapter(techNameAdapter);
        TechnologySupportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // techNameList holds only Strings, so the cast matches every position.
                techName = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        techNameAdapter.notifyDataSetChanged();

    }

    /**
     * Offers an empty first choice and two fixed strings. Only the second choice changes the
     * query, through the check in initData.
     */
    private void initApply() {
        apply = "";
        applyList.add(apply);
        applyList.add("已申请关单");
        applyList.add("未申请关单");
        applyAdapter = new DispatchAdapter(this, 9, applyList);
        ApplyClose.setAdapter(applyAdapter);
        ApplyClose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen string is kept as is and compared against the second option when the
                // next query is built.
                apply = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        applyAdapter.notifyDataSetChanged();

    }

    /**
     * Pull-to-refresh resets every filter through clearQuery before asking for page 1. The refresh
     * keeps the current tab and shows that tab's unfiltered list.
     */
    @Override
    public void onRefresh() {
        listView.setRefreshTime(Tools.getDataTime());
        currIndex = 1;
        clearQuery();
        initData();
    }

    /**
     * Advances the page before the request. initData's failure handler undoes the step if that
     * page fails while still current.
     */
    @Override
    public void onLoadMore() {
        currIndex++;
        initData();
    }

    /**
     * Puts every filter widget back to its first or empty state and resets the mirrored fields to
     * match, so an initData call that follows immediately sends the cleared values.
     */
    private void clearQuery() {
        Dispatch_id.setText("");
        Original_Dispatch_no.setText("");
        Code.setSelection(0);
        hospital_Cname.setText("");
        sn_number.setText("");
        StaffName.setSelection(0);
        dispTypeName.setSelection(0);
        IB_NO.setText("");
        OS_Number.setText("");
        ProductCategoryID.setSelection(0);
        CompanyName.setSelection(0);
        VenderName.setSelection(0);
        DateBegin.setText("");
        DataEnd.setText("");
        CreateName.setSelection(0);
        BusinessType.setText("");
        TechnologySupportType.setSelection(0);
        ApplyClose.setSelection(0);
        // The spinner-backed values are set directly rather than left to their listeners, because
        // spinner listeners report the reset later, not during setSelection.
        apply = "";
        code = "";
        techName = "";
        // Index 0 always holds the blank placeholder seeded by initEmp, so this lookup has an
        // element even before the Subordinates reply.
        empBean = (EmpResultBean.EmpBean) empList.get(0);
        // The list is empty until the OpenOrderPerson reply arrives. In that case kaiDanReBean
        // becomes null and CreateName is left out of the next query.
        kaiDanReBean = kaiDanReList.isEmpty() ? null : (KaiDanRenResultBean.KaiDanRenBean) kaiDanReList.get(0);
        VenderName.setText("");
        province.setText("");
        ProductCategoryID.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles clicks by view id for the title filter button, the menu's header and bottom buttons,
     * and the two date buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_saixuan:
                // The filter button and menu_cancel only open or close the menu. The filters typed
                // so far stay in place for the next query.
                menu.toggle();
                break;

            case R.id.menu_cancel:
                menu.toggle();
                break;

            // menu_query and saixuan1 both restart at page 1 with the current filters and close
            // the menu. clear1 resets the filters without querying or closing.
            case R.id.menu_query:
                currIndex = 1;
                initData();
                menu.toggle();
                break;
            case R.id.DateBegin:
                // Both date buttons share the picker helper, which gets the clicked button itself.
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
                clearQuery();
                break;
            default:
                break;
        }
    }

    /**
     * Spinner adapter shared by every filter spinner. type chooses how each element of myList is
     * cast and which text it shows, so each list must hold only the kind of element its type
     * expects, or getView throws ClassCastException.
     */
    class DispatchAdapter extends BaseAdapter {
        private Context context;
        private List<Object> myList;
        private int type;

        public DispatchAdapter(Context context, int type, List<Object> myList) {
            this.context = context;
            this.myList = myList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Counts through getMyList, so a null list reports zero rows.
            return getMyList().size();
        }

        @Override
        public Object getItem(int position) {
            // Spinner listeners get their selected object from here, which is the raw list element
            // that they then cast.
            return getMyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id because the elements carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call, and convertView is not used.
            Object currbean = getMyList().get(position);
            return new MyAdapterView(context, type, currbean);
        }

        /**
         * A horizontal row holding a single TextView, with margins of 1 pixel left and right and
         * 10 pixels top and bottom.
         */
        class MyAdapterView extends LinearLayout {
            public MyAdapterView(Context context, int type, Object currbean) {
                super(context);
                this.setOrientation(LinearLayout.HORIZONTAL);
                String itemName = "";
                // Types 1, 8 and 9 expect plain Strings, and the others expect the matching bean.
                // An unknown type shows an empty label.
                switch (type) {
//                    派工单类型
                    case 1:
                        itemName = (String) currbean;
                        break;
//                    公司名称
                    case 2:
                        CompanyNameRusultBean.CompanyNameBean currComBean = (CompanyNameRusultBean.CompanyNameBean) currbean;
                        itemName = currComBean.getCompanyName();
                        break;
//                    供应商名称
                    case 3:
                        SupplierResultBean.SupplierBean supplierBean = (SupplierResultBean.SupplierBean) currbean;
                        itemName = supplierBean.getSupplierName();
                        break;
//                    开单人
                    case 4:
                        KaiDanRenResultBean.KaiDanRenBean kaiDanRenBean = (KaiDanRenResultBean.KaiDanRenBean) currbean;
                        itemName = kaiDanRenBean.getEmpName();
                        break;
//                    接单人下拉列表
                    case 5:
                        EmpResultBean.EmpBean empBean = (EmpResultBean.EmpBean) currbean;
                        itemName = empBean.getEmpName();
                        break;
//                    派工单内容（来电产品）
                    case 6:
                        DispTypeResultBean.DispTypetBean dispTypetBean = (DispTypeResultBean.DispTypetBean) currbean;
                        itemName = dispTypetBean.getDispTypeName();
                        break;
//                    产品名称categoryid
                    case 7:
                        ProductTypeResultBean.ProductTypeBean productTypeBean = (ProductTypeResultBean.ProductTypeBean) currbean;
                        itemName = productTypeBean.getProductName();
                        break;
//                    技术支持
                    case 8:
                        String techName = (String) currbean;
                        itemName = techName;
                        break;
//                    申请关单
                    case 9:
                        String apply = (String) currbean;
                        itemName = apply;
                        break;
                    default:
                        break;
                }
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(1, 10, 1, 10);
                TextView name = new TextView(context);
                name.setText(itemName);
                addView(name, params);
            }

        }

        /**
         * Falls back to a new empty list when myList is null, so callers get an empty list instead
         * of null. Changes made to that fallback are not kept.
         */
        public List<Object> getMyList() {
            return myList == null ? new ArrayList<Object>() : myList;
        }

        /**
         * Replaces the backing list. The spinner redraws only after notifyDataSetChanged is
         * called.
         */
        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }
    }
}
