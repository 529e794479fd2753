/*
 * Shows inventory query results in a pull-to-refresh list, with a right-side sliding menu that
 * holds part-number and product-name filter fields. Creation, the filter button, pull-to-refresh
 * and load-more all call getData. getData posts login values to a token endpoint under a base URL
 * read from shared preferences. On "ok" it passes the token to initData(String), which posts the
 * filter values and rebuilds the shared list from the reply. The adapter reads that list through
 * getList, and each reply path stops the list's refresh and load-more indicators. A second
 * initData(int) builds a paged GET request against another endpoint and appends rows per page.
 */
package com.dalvirex.newgcs.inventory;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseXutilsParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.inventory.InventoryQueryResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LogUtils;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Implements the XListView listener so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class InventoryActitvity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.listView)
    private XListView listView;
    @ViewInject(R.id.toatalnum)
    private TextView totalNum;
    /**
     * Created and configured in initView; the filter EditTexts and button come from its menu
     * layout, so they are null until initView runs.
     */
    private SlidingMenu menu = null;
    private InventoryAdapter adapter;
    /**
     * One-based page number: reset to 1 by onRefresh and incremented by onLoadMore. Only
     * initData(int) reads it, as PageNo and to decide whether to clear the list.
     */
    private int currIndex = 1;
    private EditText inventory_menu_PartNo, inventory_menu_ProductName;
    private Button saixuan;
    private TextView menu_cancel, iv_common_saixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventory_activity);
        setTitleWithBack("库存查询");
        ToastUtils.showToastInThread(this, "请筛选查看库存");
        // initView must run before getData, because the request callbacks and initData(String) use
        // the menu's EditTexts, the list view and the adapter.
        initView();
        getData();
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenWidth = dm.widthPixels;
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // The menu width is four fifths of the screen, using integer division; for example, 1080
        // px gives 1080 - 216 = 864 px.
        menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);// 设置菜单的宽度
        menu.setFadeDegree(1f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.inventory_activity_menu);
        inventory_menu_PartNo = (EditText) menu.findViewById(R.id.inventory_menu_PartNo);
        inventory_menu_ProductName = (EditText) menu.findViewById(R.id.inventory_menu_ProductName);
        saixuan = (Button) menu.findViewById(R.id.saixuan);
        menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
        menu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.toggle();
            }
        });
        // Reloads using whatever is currently typed in the two filter fields, then slides the menu
        // closed.
        saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                menu.toggle();
            }
        });
        // The adapter has no data of its own and counts and reads rows through getList, so every
        // change to the list must be followed by notifyDataSetChanged.
        adapter = new InventoryAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(Tools.getDataTime());
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        iv_common_saixuan = (TextView) findViewById(R.id.iv_common_saixuan);
        iv_common_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.toggle();
            }
        });
    }

    @Override
    public void onRefresh() {
        listView.setRefreshTime(Tools.getDataTime());
        // Returns to the first page so that a paged reply clears the list instead of appending to
        // it.
        currIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before reloading, so a paged request asks for the next block of 10
        // rows.
        currIndex++;
        getData();
    }

    /**
     * Builds a GET query with Command=List, Number=1 and PageSize=10. PartNo and ProductName are
     * sent only when their field is non-empty. For example, currIndex 3 with an empty name field
     * sends PageNo=3 and only PartNo.
     */
    private void initData(int isQuery) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "List");
        if (inventory_menu_PartNo.getText().length() > 0) {
            paramsMap.put("PartNo", inventory_menu_PartNo.getText().toString());
        }
        if (inventory_menu_ProductName.getText().length() > 0) {
            paramsMap.put("ProductName", inventory_menu_ProductName.getText().toString());
        }
        paramsMap.put("Number", 1);
        paramsMap.put("PageNo", currIndex);
        paramsMap.put("PageSize", 10);
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("Stock_IBApp.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException e, String responseInfo) {
                super.onFailure(e, responseInfo);
                totalNum.setText("总共: 0 条");
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    // Only page 1 starts from an empty list; later pages append their rows to the
                    // ones already shown.
                    if (currIndex == 1) {
                        getList().clear();
                    }
                    InventoryQueryResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, InventoryQueryResultBean.class);
                    // The bean's error field must equal "ok". The total count is then read
                    // separately as result.totalRows through org.json, while the rows come from
                    // the Gson bean.
                    if ("ok".equals(baseBean.getError())) {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        JSONObject resultObject = new JSONObject(jsonObject.opt("result").toString());
                        totalNum.setText("总共:" + resultObject.opt("totalRows").toString() + "条");
                        getList().addAll(baseBean.getResult().getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastInThread(InventoryActitvity.this, baseBean.getMessage());
                    }
                } catch (Exception e) {
                } finally {
                    // Runs whether parsing succeeded or threw, so the pull indicators never stay
                    // spinning after a reply.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }

            }
        });
    }

    /**
     * Posts the token and a data object to the query endpoint. Both filter strings are always
     * included, even when empty.
     */
    private void initData(String token) {
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(SharedDataUtil.getSharedStringData(getDefineContext(), "urlkucun") + "wsdsjm/wbs/funcexe/keduyiyao_getonhandnumList", true, true);
        baseXutilsParams.putData("token", token);

        // A raw List holding part number then product name, in that order. Gson serializes the
        // wrapper as {"a":["<partNo>","<name>"]}.
        List peijianList = new ArrayList<>();
        peijianList.add(inventory_menu_PartNo.getText().toString());
        peijianList.add(inventory_menu_ProductName.getText().toString());
        kucunInfo kucunInfo = new kucunInfo();
        kucunInfo.setA(peijianList);
        String json = Tools.getInstance().getGson().toJson(kucunInfo);
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseXutilsParams.putData("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {

                LogUtils.LogV("请求成功", response);
                try {
                    // Clears on every successful reply before parsing, so each query replaces the
                    // list rather than appending to it. If the flag is not "ok", the list stays
                    // empty.
                    getList().clear();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("flag").equals("ok")) {
                        LogUtils.LogV("请求成功2", response);
                        // Rows are read from data.return. Each row's named keys map to product
                        // name, part number, quantity and location name. A missing key throws
                        // JSONException, which stops the loop, keeps the rows added so far and
                        // shows a failure toast.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("return");
                        LogUtils.LogV("请求成功3", response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean inventoryBean = new InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean();
                            LogUtil.v(jsonArray.getJSONObject(i).getString("存货名称"));
                            inventoryBean.setProductName(jsonArray.getJSONObject(i).getString("存货名称"));
                            inventoryBean.setPartNo(jsonArray.getJSONObject(i).getString("存货型号"));
                            inventoryBean.setQuantity(jsonArray.getJSONObject(i).getString("结存数量"));
                            inventoryBean.setProductStatusName(jsonArray.getJSONObject(i).getString("货位名称"));
                            getList().add(inventoryBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToastInThread(InventoryActitvity.this, "数据加载失败");
                } finally {
                    // Notifies even after an error, so a cleared or partly filled list is redrawn.
                    adapter.notifyDataSetChanged();
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToastInThread(InventoryActitvity.this, "数据加载失败");
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * The single backing store for the adapter, filled by both initData variants.
     */
    private List<InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean> list = new ArrayList<>();

    public List<InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean> getList() {

        // When list has been set to null, each call returns a new empty list. Clear and add calls
        // on that result then do not persist, and the adapter reports zero rows.
        return list == null ? new ArrayList<InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean>() : list;
    }

    /**
     * Replaces the backing list. The adapter reads it on its next refresh, so call
     * notifyDataSetChanged afterwards.
     */
    public void setList(List<InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean> list) {
        this.list = list;
    }

    /**
     * First step of every load. It fetches a token from the gettoken endpoint under the "urlkucun"
     * base URL, and only on flag "ok" goes on to initData(token).
     */
    private void getData() {
        BaseXutilsParams baseXutilsParams = new BaseXutilsParams(SharedDataUtil.getSharedStringData(getDefineContext(), "urlkucun") + "wsdsjm/wbs/gettoken", true, true);
        baseXutilsParams.putData("user", "demo_user");
        baseXutilsParams.putData("password", "YOUR_PASSWORD");
        x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("flag").equals("ok")) {
                        String token = jsonObject.getString("token");
                        // Chains the second request from inside this callback, so the query always
                        // uses a freshly issued token.
                        initData(token);
                    } else {
                        ToastUtils.showToastInThread(InventoryActitvity.this, "数据加载失败");
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed token request stops the load the same way as a failed query.
                ToastUtils.showToastInThread(InventoryActitvity.this, "数据加载失败");
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Row adapter over the activity's list. It is an inner class, so getList refers to the
     * enclosing activity's field.
     */
    class InventoryAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;

        public InventoryAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Tracks the current list size, which changes with every clear and add in the request
            // callbacks.
            return getList().size();
        }

        @Override
        public Object getItem(int position) {
            return getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row for each call without reusing convertView, so every row gets its
            // own freshly looked-up TextViews.
            View view = mInflater.inflate(R.layout.inventory_activity_item, null);
            TextView i_item_ProductName, i_item_PartNo, i_item_ProductStatusName, i_item_Quantity;
            i_item_ProductName = (TextView) view.findViewById(R.id.i_item_ProductName);
            i_item_PartNo = (TextView) view.findViewById(R.id.i_item_PartNo);
            i_item_ProductStatusName = (TextView) view.findViewById(R.id.i_item_ProductStatusName);
            i_item_Quantity = (TextView) view.findViewById(R.id.i_item_Quantity);

            InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean currbean = getList().get(position);

            if (view.getTag() != null) {
                currbean = (InventoryQueryResultBean.InventoryQueryRowBean.InventoryBean) view.getTag();
            }

            i_item_ProductName.setText(currbean.getProductName());
            i_item_PartNo.setText(currbean.getPartNo());
            i_item_ProductStatusName.setText(currbean.getProductStatusName());
            i_item_Quantity.setText(currbean.getQuantity());
            // Stores the bound bean on the row view.
            view.setTag(currbean);
            // Even positions (0, 2, 4 and so on) get a light gray background. Odd rows keep the
            // layout's own background, giving alternating stripes.
            if (position % 2 == 0) {
                view.setBackgroundColor(0xffededed);
            }
            return view;
        }
    }
}
