/*
 * Shows a paged, filterable list of agents fetched from the server and hands the row the user taps
 * back to the calling screen. Each request posts the GetAgentidList command with the current
 * 1-based page, a page size of 10 and the name typed into a right-side sliding filter menu.
 * Replies for page 1 replace the list, and replies for later pages are appended to it.
 * Pull-to-refresh, load-more and the menu's filter button all go through the same initData call
 * and share the currIndex page counter. Tapping a row ends the activity with the "type" value as
 * result code and the row's bean in the "bean" extra.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.KeyValueBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.WeiXiuListResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;
import com.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the XListView callbacks, so pulling down and scrolling to the end both lead to page
 * requests through initData.
 */
public class WeiXiuActivity extends BaseActivity implements OnClickListener,
        IXListViewListener {

    @ViewInject(R.id.listView)
    private XListView listView;
    @ViewInject(R.id.iv_common_saixuan)
    private TextView iv_common_saixuan;
    /**
     * Filter field inside the sliding menu, assigned in initView; initData and clearQuery read it,
     * so both need initView to have run first.
     */
    EditText CustomerName;

    private SlidingMenu menu = null;
    private MAdapter adapter;

    /**
     * 1-based page number of the latest request; refresh and the filter button reset it to 1,
     * load-more increments it, and a network failure steps it back by one.
     */
    private int currIndex = 1;

    /**
     * Rows behind MAdapter; a page-1 reply clears it before adding, while later pages only append.
     */
    private List<WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean> list = new ArrayList();

    /**
     * Agent kind and also the result code: it stays 0 when the activity starts without extras,
     * otherwise it is the "type" extra with 5 as default, and only 5, 6 and 7 set a title.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pggl_hujiaojilu_activity);
        if (getIntent().getExtras() != null) {
            type = getIntent().getIntExtra("type", 5);
            switch (type) {
                case 5:
                    setTitleWithBack("维修代理商");
                    break;
                case 6:
                    setTitleWithBack("安装代理商");
                    break;
                case 7:
                    setTitleWithBack("销售代理商");
                    break;
            }

        }
        initView();
    }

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
        // The menu is four fifths of the screen wide: for a width of 1080 px, 1080 - 1080 / 5 =
        // 1080 - 216 = 864 px, and integer division drops any remainder.
        menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
        // 设置渐入渐出效果的值
        menu.setFadeDegree(1.0f);
        /*
         * SLIDING_WINDOW will include the Title/ActionBar in the content
		 * section of the SlidingMenu, while SLIDING_CONTENT does not.
		 */
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // 为侧滑菜单设置布局
        menu.setMenu(R.layout.pggl_weixiu_activity_menu);

        // The filter views belong to the layout given to setMenu, so they are looked up on menu
        // and not on the activity.
        CustomerName = (EditText) menu.findViewById(R.id.CustomerName);

        TextView cancel = (TextView) menu.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });

        Button saixuan = (Button) menu.findViewById(R.id.saixuan1);
        // Applies the filter: it closes the menu and reloads from page 1, so the reply replaces
        // the list instead of being appended to it.
        saixuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                currIndex = 1;
                initData();
            }
        });
        Button clear = (Button) menu.findViewById(R.id.clear1);
        // Only empties the filter field; the list keeps its rows until the next refresh or filter
        // run.
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                clearQuery();
            }
        });

        ImageView iv_common_back = (ImageView) menu
                .findViewById(R.id.iv_common_back);
        // The back arrow inside the menu closes the whole activity.
        iv_common_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView iv_common_saixuan = (TextView) menu
                .findViewById(R.id.iv_common_saixuan);
        iv_common_saixuan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });

        // The adapter reads rows through getList, so it shows whatever list holds at each
        // notifyDataSetChanged.
        adapter = new MAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(Tools.getDataTime());
        listView.setXListViewListener(this);
        // Enabling both pull directions is what makes XListView call onLoadMore and onRefresh.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        iv_common_saixuan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.toggle();
            }
        });

        // First load: page 1 with an empty filter.
        initData();
    }

    // 用户滑动刷新列表
    @Override
    public void onRefresh() {
        // 表示从第一页刷新数据
        listView.setRefreshTime(Tools.getDataTime());
        currIndex = 1;
        // Pull-to-refresh also drops the filter, so it always reloads the unfiltered first page.
        clearQuery();
        initData();
    }

    private void clearQuery() {
        CustomerName.setText("");
    }

    @Override
    public void onLoadMore() {
        // 表示第几页
        currIndex++;
        // The counter moves before the request; if the request fails, onFailure steps it back,
        // e.g. a failing page 3 leaves currIndex at 2, so the next load-more asks for page 3
        // again.
        initData();
    }


    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "GetAgentidList");
        paramsMap.put("PageNo", currIndex);
        paramsMap.put("PageSize", 10);
        // The text is read from the field on every request, including load-more, so each page uses
        // whatever the field holds at that moment.
        paramsMap.put("CustomerName", CustomerName.getText().toString());
        BaseRequestParams param = new BaseRequestParams(Utils.context,
                paramsMap);
        XHttpUtils.getInstance().doHttpPost(
                Urls.getBaseUrl() + "AddDispatchApp.ashx?", param,
                new BaseRequestCallBack<String>(Utils.context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException e, String responseInfo) {
                        super.onFailure(e, responseInfo);
                        // Steps back only above page 1, so the counter never drops below 1; a
                        // reply that arrives but reports an error does not step it back.
                        if (currIndex > 1) {
                            currIndex--;
                        }
                        // Both indicators are stopped because the callback cannot tell which
                        // gesture started the request.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        try {
                            // Clearing comes before parsing, so on page 1 the old rows are gone
                            // even when the reply reports an error or cannot be parsed.
                            if (currIndex == 1) {
                                list.clear();
                            }
                            WeiXiuListResultBean basebean = Tools.getInstance()
                                    .getGson()
                                    .fromJson(responseInfo.result, WeiXiuListResultBean.class);
                            // Only an error field equal to "ok" counts as success; any other value
                            // shows the server's message as a toast.
                            if ("ok".equals(basebean.getError())) {
                                List<WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean> rows = basebean
                                        .getResult().getRows();
                                list.addAll(rows);
                            } else {
                                ToastUtils.showToastInThread(getBaseContext(),
                                        basebean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LLog.e(getDefineContext(), e);
                        } finally {
                            // Runs on every outcome, so the list is redrawn and the loading
                            // indicators are reset even after an exception.
                            adapter.notifyDataSetChanged();
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public List<WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean> getList() {
        return list;
    }

    public void setList(List<WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean> list) {
        this.list = list;
    }

    /**
     * Row adapter over getList(): each row shows the bean's Cname and local area and, when tapped,
     * ends this activity with that bean as its result.
     */
    class MAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context context;

        public MAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.pggl_weixiu_activity_item, null);
            final WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean bean = getList().get(
                    position);
            TextView Cname = (TextView) view.findViewById(R.id.Cname);
            // This local TextView hides the filter field of the same name and shows the bean's
            // local area, not a customer name.
            TextView CustomerName = (TextView) view
                    .findViewById(R.id.CustomerName);
            Cname.setText(bean.getCname());
            CustomerName.setText(bean.getLocalArea());
            view.setTag(bean);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The result code is the outer type field (5, 6 or 7 for the titled kinds, 0
                    // without extras), and the tapped bean travels as the "bean" extra.
                    intent.putExtra("bean", bean);
                    ((Activity) context).setResult(type, intent);
                    ((Activity) context).finish();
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
     * Adapter whose rows are MyAdapterView labels built from plain objects; its own type field
     * decides how each object becomes label text.
     */
    class MenuAdapter extends BaseAdapter {
        private Context context;
        private List<Object> myList;
        private int type;

        public MenuAdapter(Context context, int type, List<Object> myList) {
            super();
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object currbean = getMyList().get(position);
            return new MyAdapterView(context, type, currbean);
        }

        public List<Object> getMyList() {
            // A null list reads as empty, so getCount returns 0 instead of failing before
            // setMyList is called.
            return myList == null ? new ArrayList<Object>() : myList;
        }

        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }

        class MyAdapterView extends LinearLayout {

            public MyAdapterView(Context context, int machineStatus,
                                 Object currbean) {
                super(context);
                setOrientation(LinearLayout.HORIZONTAL);
                String itemName = "";
                // Types 1 and 2 both cast the item to KeyValueBean and show its value; any other
                // type leaves the label empty, and an item of another class makes the cast throw
                // ClassCastException.
                switch (machineStatus) {

                    case 1:
                        KeyValueBean keyValueBean = (KeyValueBean) currbean;
                        itemName = keyValueBean.getValue();
                        break;

                    case 2:
                        KeyValueBean keyValueBean2 = (KeyValueBean) currbean;
                        itemName = keyValueBean2.getValue();
                        break;
                }
                LinearLayout.LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 1 on the left and right, 10 above and below the label.
                params.setMargins(1, 10, 1, 10);
                TextView name = new TextView(context);
                name.setText(itemName);
                addView(name, params);
            }
        }
    }
}
