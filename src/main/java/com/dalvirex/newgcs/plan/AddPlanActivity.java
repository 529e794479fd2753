/*
 * Lets the signed-in engineer create a schedule entry tied to one of their dispatch orders. A
 * right-hand sliding menu lists those orders page by page through the GetDispList request. Tapping
 * a row makes it the current order, copies its dispatch id, hospital, type and product into the
 * form, and closes the menu. Start and end times default to the current time, and a spinner offers
 * a fixed two-state status list. Saving posts the form, the current order's fields and the chosen
 * status as an AddCal command, and closes the page when the server answers "ok".
 */
package com.dalvirex.newgcs.plan;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.OrderManagResultBean;
import com.dalvirex.newgcs.bean.OrderManagResultBean.OrderManagRowBean.OrderManagBean;
import com.dalvirex.newgcs.bean.PlanStatsBean;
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
import com.xlistview.XListView;
import com.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增日程页面
 */
public class AddPlanActivity extends BaseActivity implements
        OnClickListener, IXListViewListener {

    /**
     * Right-side drawer holding the dispatch list; it is created in initView, and the close
     * button, the search icon and a row tap all open or close it through toggle().
     */
    private SlidingMenu menu = null;
    public XListView meunListView;
    private MenuOrderProductInfoAdapter adapter;
    /**
     * Rows shown by the menu adapter, always read through getList(); page 1 results replace the
     * contents and later pages are appended.
     */
    private List<OrderManagBean> list = new ArrayList<OrderManagBean>();
    /**
     * Holds PlanStatsBean items as Object so OrderAdapter can draw them by its type code; it is
     * filled only by initState.
     */
    private List<Object> planStatsList = new ArrayList<Object>();
    /**
     * 1-based page number sent as PageNo; it is raised before a load-more request and rolled back
     * if that request fails.
     */
    private int currIndex = 1;// 当前页数


    @ViewInject(R.id.o_add_Dispatch_id)
    private TextView o_add_Dispatch_id;// 派工单

    @ViewInject(R.id.plan_add_hospital_Cname)
    private TextView plan_add_hospital_Cname;// 医院

    @ViewInject(R.id.plan_add_ExpectedStarTime)
    private Button plan_add_ExpectedStarTime;// 开始时间

    @ViewInject(R.id.plan_add_ExpectedEndTime)
    private Button plan_add_ExpectedEndTime;// 结束时间

    @ViewInject(R.id.plan_add_TraveLine)
    private EditText plan_add_TraveLine;// 路线

    @ViewInject(R.id.plan_add_PartNo)
    private TextView plan_add_PartNo;// 配件

    @ViewInject(R.id.plan_add_TravePurpose)
    private TextView plan_add_TravePurpose;// 目的

    @ViewInject(R.id.plan_add_TraveUsedTime)
    private EditText plan_add_TraveUsedTime;// 时长

    @ViewInject(R.id.plan_add_TraveStatus)
    private Spinner plan_add_TraveStatus;// 日程状态

    @ViewInject(R.id.o_add_save)
    private LinearLayout o_add_save;// 保存新增
    /**
     * Status picked in the spinner; save() sends its name as TraveStatus.
     */
    private PlanStatsBean planStatssBean;// 日程状态

    private TextView menu_cancel;// 取消查询
    private Button saixuan;// 筛选

    @ViewInject(R.id.serchbuttxon)
    private ImageView serchbuttxon; // 派工单菜单按钮

    private OrderAdapter planStatsAdapter;// 日程状态适配器

    /**
     * Order whose dispatch id and hospital fields save() sends; it is set by a row tap or, while
     * still null, by the first row of a successful load.
     */
    private OrderManagBean orderIdBean;// 订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_add_activity);
        setTitleWithBack("新增日程");
        initView();

    }

    private void initView() {

        // 设置菜单栏
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenWidth = dm.widthPixels;
        menu = new SlidingMenu(AddPlanActivity.this);
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Integer division keeps the menu at about four fifths of the screen: a 1080-pixel width
        // gives 1080 - 216 = 864 pixels.
        menu.setBehindWidth(ScreenWidth - (ScreenWidth / 5));
        menu.setFadeDegree(1f);
        // SLIDING_CONTENT wraps only the content view, so the title bar set by setTitleWithBack
        // stays outside the sliding area.
        menu.attachToActivity(AddPlanActivity.this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
        ((TextView) (menu.findViewById(R.id.menu_title))).setText("选择派工单");// 设置标题
        ((LinearLayout) (menu.findViewById(R.id.temp_querypanle)))
                .setVisibility(View.GONE);// 隐藏查询面板
        // The list lives inside the menu layout, so it is found through menu.findViewById rather
        // than the activity.
        meunListView = (XListView) menu.findViewById(R.id.listView);
        adapter = new MenuOrderProductInfoAdapter(AddPlanActivity.this);
        meunListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        meunListView.setRefreshTime(Tools.getDataTime());
        meunListView.setXListViewListener(this);
        // Enabling both gestures routes pull-down to onRefresh and pull-up to onLoadMore.
        meunListView.setPullLoadEnable(true);
        meunListView.setPullRefreshEnable(true);

        saixuan = (Button) menu.findViewById(R.id.saixuan);// 查询
        saixuan.setOnClickListener(this);


        menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);// 取消查询
        menu_cancel.setOnClickListener(this);


        // 派工单菜单
        serchbuttxon.setOnClickListener(this);

        // 开始时间
        plan_add_ExpectedStarTime.setOnClickListener(this);
        // Both time buttons start at the current time, so a save without using the picker sends
        // the same value for start and end.
        plan_add_ExpectedStarTime.setText(Tools.getDataTime());
        // 结束时间
        plan_add_ExpectedEndTime.setOnClickListener(this);
        plan_add_ExpectedEndTime.setText(Tools.getDataTime());

        o_add_save.setOnClickListener(this);

        // Starts page 1 of the dispatch list without waiting for the menu to open, so a default
        // order can be chosen early.
        initData();// 派工单列表
        initState();// 日程状态

    }

    /**
     * 初始化日程状态列表
     */
    private void initState() {
        // Clearing first keeps the list at exactly two entries if this method is called again.
        planStatsList.clear();
        PlanStatsBean b1 = new PlanStatsBean();
        b1.setStateId("1");
        b1.setStateName("未完成");
        planStatsList.add(b1);
        PlanStatsBean b2 = new PlanStatsBean();
        b2.setStateId("2");
        b2.setStateName("完成");
        planStatsList.add(b2);

        // 日程状态
        planStatsAdapter = new OrderAdapter(this,
                1, planStatsList);
        // Spinner reports its initial selection after layout, so planStatssBean normally holds the
        // first state before any tap.
        plan_add_TraveStatus.setAdapter(planStatsAdapter);
        plan_add_TraveStatus
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView,
                                               View view, int position, long id) {
                        // The spinner hands back the same PlanStatsBean instance stored in
                        // planStatsList.
                        planStatssBean = (PlanStatsBean) adapterView
                                .getItemAtPosition(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        planStatsAdapter.notifyDataSetChanged();// 刷新

    }


    @Override
    public void onClick(View view) {
        // One listener serves the save bar, the menu's cancel button, the search icon and both
        // time buttons; the filter button is registered here too, but no case matches its id.
        switch (view.getId()) {
            case R.id.o_add_save:// 保存数据
                // Both checked fields are filled only by tapping a menu row: the dispatch id and
                // the order's type. A default order chosen by initData does not fill them, so a
                // row still has to be tapped before save() can run.
                if (o_add_Dispatch_id.getText().toString().equals("")) {
                    ToastUtils.showToastInThread(getDefineContext(), "信息填写不完整");
                } else if (plan_add_TravePurpose.getText().toString().equals("")) {
                    ToastUtils.showToastInThread(getDefineContext(), "信息填写不完整");
                } else {
                    save();
                }

                break;
            case R.id.menu_cancel:// 取消查询
                // Cancel and the search icon share toggle(), so each closes the menu when it is
                // open and opens it when it is closed.
                menu.toggle();

                break;
            case R.id.serchbuttxon:// 派工单菜单
                menu.toggle();
                break;
            case R.id.plan_add_ExpectedStarTime:// 开始时间
                // The picker gets the tapped button itself, and the chosen time is written back
                // into that button's text, which save() then reads.
                Tools.showDataTimePicker(this, (Button) view);
                break;
            case R.id.plan_add_ExpectedEndTime:// 结束时间
                Tools.showDataTimePicker(this, (Button) view);
                break;
            default:
                break;
        }

    }


    /**
     * 接口名称：AddCal
     * 接口参数：
     * id:传 -1
     * Dispatch_id:派工单
     * ExpectedStarTime:开始时间
     * ExpectedEndTime:结束时间
     * TraveLine:路线
     * hospital_Cname:医院名称
     * hospital_id:医院id
     * PartNo:零件
     * TravePurpose:目的
     * TraveUsedTime:时长
     * TraveStatus:计划状态
     * EngineerName:当前用户id
     * EngineerRealName:当前用户姓名
     * TraveTime:开始时间
     * 接口描述：保存数据
     */
    private void save() {
        // Keys and values follow the AddCal contract in the method's doc comment; all values are
        // sent as text except those taken from the order bean.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "AddCal");
        // An id of -1 marks the request as an insert of a new entry, as the interface doc asks.
        paramsMap.put("id", "-1");
        // Dispatch and hospital values come from orderIdBean rather than the form's text fields,
        // so they reflect the last tapped row or the default order.
        paramsMap.put("Dispatch_id", orderIdBean.getDispatch_id());
        paramsMap.put("ExpectedStarTime", plan_add_ExpectedStarTime.getText().toString());
        paramsMap.put("ExpectedEndTime", plan_add_ExpectedEndTime.getText().toString());
        paramsMap.put("TraveLine", plan_add_TraveLine.getText().toString());
        paramsMap.put("hospital_Cname", orderIdBean.getHospital_Cname());
        paramsMap.put("hospital_id", orderIdBean.getHospital_id());
        LogUtils.d("医院id" + orderIdBean.getHospital_id());
        paramsMap.put("PartNo", plan_add_PartNo.getText().toString());
        paramsMap.put("TravePurpose", plan_add_TravePurpose.getText().toString());
        paramsMap.put("TraveUsedTime", plan_add_TraveUsedTime.getText().toString());
        // The status is sent as its display name, for example "完成", not its id "2".
        paramsMap.put("TraveStatus", planStatssBean.getStateName());
        // EngineerName carries the stored user id and EngineerRealName carries the stored display
        // name.
        paramsMap.put("EngineerName", SharedDataUtil.getSharedStringData(this, "UserId"));
        paramsMap.put("EngineerRealName", SharedDataUtil.getSharedStringData(this, "Name"));
        // TraveTime repeats the start time taken from the start button.
        paramsMap.put("TraveTime", plan_add_ExpectedStarTime.getText().toString());
        BaseRequestParams params = new BaseRequestParams(this, paramsMap);
        // Unlike the list request, this one is a POST whose parameters travel in the request body.
        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "MyHandler.ashx?", params,
                new BaseRequestCallBack<String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        super.onSuccess(info);
                        // The reply is parsed as a BaseBean, and its error field equal to "ok"
                        // means success.
                        BaseBean baseBean = Tools.getInstance().getGson().fromJson(info.result, BaseBean.class);
                        // On success the server message is shown and the page closes; otherwise
                        // the message is shown and the form stays open for another try.
                        if ("ok".equals(baseBean.getError())) {
                            ToastUtils.showToastInThread(AddPlanActivity.this, baseBean.getMessage());
                            AddPlanActivity.this.finish();
                        } else {
                            ToastUtils.showToastInThread(AddPlanActivity.this, baseBean.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The menu's refresh caption is set to the time this pull started.
        meunListView.setRefreshTime(Tools.getDataTime());
        // Resetting to page 1 makes this request clear the list before adding rows when it succeeds.
        currIndex = 1;
        initData();

    }

    @Override
    public void onLoadMore() {
        // For example, from page 2 this asks for page 3; if that request fails, the callback sets
        // the counter back to 2.
        currIndex++;
        initData();

    }

    /**
     * 接口名称:GetDispList接口参数:从登陆接口中获取到的idPageNo:页数PageSize:每页显示的数量接口描述:返回当前登陆人所持有的派工单列表
     */
    private void initData() {
        // The page is captured at send time so the callbacks can tell whether currIndex has
        // changed since this request was sent.
        final int pageNo = currIndex;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "GetDispList");
        // Each request asks for one page of ten rows, and the user id from the login data selects
        // the engineer's own orders.
        paramsMap.put("PageNo", currIndex);
        paramsMap.put("PageSize", 10);
        paramsMap.put("Staff_ID", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));// 工程师ID/用户ID

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),
                new BaseRequestCallBack<String>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException e, String responseInfo) {
                        super.onFailure(e, responseInfo);
                        // The counter is rolled back only for pages after the first, and only
                        // while it still equals this request's page, so a refresh that already
                        // reset it to 1 is not undone.
                        if (pageNo > 1 && currIndex == pageNo) {
                            currIndex = pageNo - 1;
                        }
                        meunListView.stopLoadMore();
                        meunListView.stopRefresh();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {

                            OrderManagResultBean baseBean = Tools.getInstance()
                                    .getGson().fromJson(responseInfo.result,
                                            OrderManagResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                // Only page 1 empties the list, so a refresh replaces the rows
                                // while load-more appends to them.
                                if (pageNo == 1) {
                                    getList().clear();
                                }
                                // An empty or missing page leaves the list as it is, but the
                                // adapter is still told to redraw.
                                if (baseBean.getResult() != null
                                        && baseBean.getResult().getRows() != null
                                        && baseBean.getResult().getRows().size() > 0) {
                                    /**
                                     * 获取默认订单
                                     */
                                    if (orderIdBean != null) {
                                        // A dispatch already set or picked stays.
                                    } else if (baseBean.getResult().getRows().get(0) != null) {
                                        // While none is set, a successful load that returns rows
                                        // makes the first row of that page the current order; a
                                        // null first row gives an empty bean instead, so later
                                        // reads of its fields do not hit null.
                                        orderIdBean = baseBean.getResult()
                                                .getRows().get(0);
                                    } else {
                                        orderIdBean = new OrderManagBean();
                                    }
                                    // The current order is settled before the rows are appended,
                                    // so on later pages a row is never picked as default once an
                                    // order is set.
                                    getList().addAll(
                                            baseBean.getResult().getRows());
                                }

                                // This runs for any "ok" reply, including a cleared first page
                                // that came back with no rows.
                                adapter.notifyDataSetChanged();// 刷新

                            } else {
                                // A non-"ok" reply is handled like a network failure for paging,
                                // and the server message is shown instead.
                                if (pageNo > 1 && currIndex == pageNo) {
                                    currIndex = pageNo - 1;
                                }
                                ToastUtils.showToastInThread(getBaseContext(),
                                        baseBean.getMessage());
                            }
                        } catch (Exception e) {

                            // Parse errors and unexpected values are only logged, and the list
                            // keeps its previous contents.
                            LLog.e(getBaseContext(), e);

                        } finally {
                            // Stopping both indicators in finally ends the pull animations
                            // whatever path the handler took.
                            meunListView.stopLoadMore();
                            meunListView.stopRefresh();
                        }
                    }
                });

    }

    /**
     * 派工单适配器
     */
    class MenuOrderProductInfoAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater mInflater;

        public MenuOrderProductInfoAdapter(Context context) {
            super();
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = mInflater
                    .inflate(
                            R.layout.ordermanager_neworder_addproduct_fragment_menu_item,
                            null);

            // Rows are read through getList() at draw time, so they match the count the adapter
            // reported.
            final OrderManagBean currbean = getList().get(position);

            TextView o_m_Product_Name = (TextView) (view
                    .findViewById(R.id.o_m_Product_Name));
            TextView o_m_Product_NO = (TextView) (view
                    .findViewById(R.id.o_m_Product_NO));
            o_m_Product_Name.setText(currbean.getDispatch_id());
            o_m_Product_NO.setText(currbean.getHospital_Cname());
            // The click handler uses the row's position to fetch the bean again from the live list
            // when tapped.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a row replaces any default order and fills the dispatch, hospital,
                    // purpose and part fields, which the save check reads.
                    orderIdBean = getList().get(position);
                    o_add_Dispatch_id.setText(orderIdBean.getDispatch_id());// 派工单
                    plan_add_hospital_Cname.setText(orderIdBean.getHospital_Cname());// 医院
                    plan_add_TravePurpose.setText(orderIdBean.getTypes());//类型
                    plan_add_PartNo.setText(orderIdBean.getProductName());//产品名称
                    // Toggling after the fields are filled closes the menu and shows the updated
                    // form.
                    menu.toggle();

                }
            });

            return view;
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
    }

    /**
     * Never returns null: a null list gives a new empty list, so callers can ask for its size or
     * clear it safely.
     */
    public List<OrderManagBean> getList() {
        return list == null ? new ArrayList<OrderManagBean>() : list;
    }

    public void setList(List<OrderManagBean> list) {
        this.list = list;
    }

    /**
     * Draws the items of a shared list as plain text rows, using the type code to decide how to
     * read each item.
     */
    class OrderAdapter extends BaseAdapter {
        private List<Object> myList;
        private Context context;
        private int type;

        public OrderAdapter(Context context, int type, List<Object> myList) {
            super();
            this.context = context;
            this.myList = myList;
            this.type = type;
        }

        /**
         * Each row is a horizontal layout with one text view showing the item's name, built in
         * code without a layout resource.
         */
        class MyAdapterView extends LinearLayout {

            public MyAdapterView(Context context, int machineStatus,
                                 Object currbean) {
                super(context);
                setOrientation(LinearLayout.HORIZONTAL);
                String itemName = "";
                // Type 1 casts the item to PlanStatsBean and shows its state name; any other type
                // leaves the text empty.
                switch (machineStatus) {
                    case 1:
                        PlanStatsBean planStatsBean = (PlanStatsBean) currbean;
                        itemName = planStatsBean.getStateName();
                        break;
                    default:
                        break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 1 left and right, 10 above and below.
                params.setMargins(1, 10, 1, 10);
                TextView name = new TextView(context);
                name.setText(itemName);
                addView(name, params);
            }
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
            return position;
        }

        /**
         * The same view is used for the spinner's closed display and its drop-down rows, since no
         * separate drop-down view is supplied.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object currbean = getMyList().get(position);
            return new MyAdapterView(context, type, currbean);
        }

        /**
         * Gives an empty list when myList is null, so the count is then 0.
         */
        public List<Object> getMyList() {
            return myList == null ? new ArrayList<Object>() : myList;
        }

        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }
    }
}
