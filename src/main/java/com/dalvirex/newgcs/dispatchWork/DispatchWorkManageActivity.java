/*
 * Shows a paged, pull-to-refresh list of dispatch records for the signed-in user, filtered by a
 * Type chosen from a radio group. A tab change, refresh or resume resets currIndex to 1 and calls
 * initData; load-more increments it first. initData sends a GET with the page, page size, user id
 * and Type. Its callback appends the parsed rows to the list shared with the adapter, clearing
 * that list first for page 1. Responses are dropped when the page or Type has changed since the
 * request was sent.
 */
package com.dalvirex.newgcs.dispatchWork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkResultBean;
import com.dalvirex.newgcs.yunzuo.kdgl.KuaiDiActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DispatchWorkManageActivity extends BaseActivity implements XListView.IXListViewListener
{
    @ViewInject(R.id.listView)
    private XListView listView;
    private DispatchWorkManageAdapter adapter;
    /**
     * This is the same instance handed to the adapter in initView; it is only changed in place,
     * never reassigned, so notifyDataSetChanged is enough to redraw.
     */
    private List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> list = new ArrayList<>();
    private int currIndex = 1;//当前页号
    
    @ViewInject(R.id.radio_group_main)
    private RadioGroup radio_group_main;
    @ViewInject(R.id.radio_group6)
    private RadioButton radio_group6;
    @ViewInject(R.id.radio_group5)
    private RadioButton radio_group5;
    @ViewInject(R.id.iv_common_saixuan)
    private TextView iv_common_saixuan;
    
    @ViewInject(R.id.radio_group7)
    private RadioButton radio_group7;
    
    /**
     * Public because the adapter reads it when a row is tapped; the values set here are 0, 1, 2,
     * 5, 6 and 7, and each is sent as the Type request parameter.
     */
    public int Type = 0;
    @ViewInject(R.id.toatalnum)
    private TextView totalNum;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatchwork_activity);
        setTitleWithBack("派工管理");
        o_add_kdgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toKuaiDiActivity = new Intent(DispatchWorkManageActivity.this, KuaiDiActivity.class);
                startActivity(toKuaiDiActivity);
            }
        });
        initView();

    }
    
    @ViewInject(R.id.o_add_kdgl)
    private LinearLayout o_add_kdgl;
    private void initView()
    {
        // For roles other than the one matched here, the radio_group5 and radio_group6 tabs are
        // hidden, so Types 5 and 6 cannot be picked.
        if(!"技术经理".equals(SharedDataUtil.getSharedStringData(getDefineContext(),"Power"))){
            radio_group5.setVisibility(View.GONE);
            radio_group6.setVisibility(View.GONE);
        }
        iv_common_saixuan.setVisibility(View.GONE);
        adapter = new DispatchWorkManageAdapter(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(Tools.getDataTime());
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radio_group0:
                        Type = 0;
                        break;
                    case R.id.radio_group1:
                        Type = 1;
                        break;
                    case R.id.radio_group2:
                        Type = 2;
                        break;
                    case R.id.radio_group5:
                        Type = 5;
                        break;
                    case R.id.radio_group6:
                        Type = 6;
                        break;
                    case R.id.radio_group7:
                        Type = 7;
                        break;
                }
                currIndex = 1;
                initData();
            }
        });
        
        RadioButton radioButton = (RadioButton) radio_group_main.getChildAt(0);
        // Selects the first tab through a click, so that when the checked id changes, the listener
        // above sets Type and loads page 1; this must run after that listener is attached.
        radioButton.performClick();
    }
    
    private void initData()
    {
        // Page and Type are captured at send time; the callbacks compare them with the live fields
        // to tell whether a response is still current.
        final int page = currIndex;
        final int type = Type;
        Map<String, Object> map = new HashMap<>();
        map.put("Command", "GetDispListNoPast");
        map.put("PageNo", currIndex);//页码
        map.put("PageSize", Urls.PageSize);//每页显示的条数
        map.put("CurrentUserName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
        map.put("Type", Type);
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", map), new BaseRequestCallBack<String>(this)
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }
            
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                super.onFailure(arg0, arg1);
                // Rolls back a failed load-more so the next pull asks for the same page, e.g. a
                // failure on page 3 returns currIndex to 2 and the next onLoadMore requests 3
                // again; page 1 and stale failures leave the counter unchanged.
                if (page > 1 && page == currIndex && type == Type)
                {
                    currIndex--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                super.onSuccess(arg0);
                // A response for an older page or Type returns before the try, so its rows are not
                // mixed in and the finally block below does not run for it.
                if (page != currIndex || type != Type)
                {
                    return;
                }
                try
                {
                    
                    // Page 1 replaces the list; later pages append to it.
                    if (currIndex == 1)
                    {
                        list.clear();
                    }
                    
                    
                    DispatchWorkResultBean basebean = Tools.getInstance().getGson().fromJson(arg0.result, DispatchWorkResultBean.class);
                    
                    if ("ok".equals(basebean.getError()))
                    {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        JSONObject resultObject = new JSONObject(jsonObject.opt("result").toString());
                        // opt looks up the literal key pager.totalRows, a flat key containing a
                        // dot rather than a nested pager object.
                        totalNum.setText("总共:"+resultObject.opt("pager.totalRows").toString()+"条");

                        List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> rows = basebean.getResult().getRows();

                        list.addAll(rows);
                        
                    }
                    else
                    {
                        ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
                    }
                    
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LLog.e(getDefineContext(), e);
                }
                finally
                {
                    // Runs on success, on a server error message and on a parse failure alike, so
                    // the list redraws and both pull indicators stop.
                    adapter.notifyDataSetChanged();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }
        });
    }
    
    @Override
    public void onRefresh()
    {
        listView.setRefreshTime(Tools.getDataTime());
        currIndex = 1;
        initData();
    }
    
    @Override
    public void onLoadMore()
    {
        // Increments before sending; if the request fails, onFailure steps it back.
        currIndex++;
        initData();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads page 1 each time the activity resumes, including right after onCreate, so
        // returning from a detail screen shows the current server data.
        currIndex = 1;
        initData();
    }
}
