/*
 * Collects the base details of a new dispatch order and turns them into request parameters.
 * onCreateView inflates and injects the views, and initView wires the listeners, fills the fixed
 * spinners and starts the remote list loads. Picking a dispatch type rebuilds the repair/install
 * type list. Picking one of those types reloads the business unit list. Icon clicks and finger
 * lifts on some fields open picker screens. onActivityResult copies the chosen record into the
 * fields, keeping ids in view tags. The spinner listeners keep the selected beans in fields, and
 * getBase later reads these beans, the texts and the tags into the caller's map.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.KeyValueBean;
import com.dalvirex.newgcs.bean.ShiyebuResultBean;
import com.dalvirex.newgcs.bean.SupportTypeResultBean;
import com.dalvirex.newgcs.bean.YeWuLeiXingListResultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.EngineerListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.HuJiaoJiLuListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.LianXiRenListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.WeiXiuListResultBean;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.ComActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.EngineerActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.HuJiaoJILuActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.LianXiRenActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.OldDispatchOrderIdActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.WeiXiuActivity;
import com.dalvirex.newgcs.yunzuo.pggl.edit.EditPgActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for both clicks and touches so that a picker can be opened either from its icon or by
 * tapping the field itself. Both paths use the same request codes 1 to 8, so onActivityResult
 * handles their results in one place.
 */
public class AddPgBaseInfoFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private View view;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @ViewInject(R.id.CompanyName)
    private EditText CompanyName;//单位名称
    /**
     * Spinner for the Now/Future/Past choice built in initCode; the selected bean is kept in
     * codeBean.
     */
    @ViewInject(R.id.Code)
    Spinner Code;
    /**
     * Shown only when the selected dispatch type has key "1", as set in initType.
     */
    @ViewInject(R.id.layout_muqianzhuangtai)
    private LinearLayout layout_muqianzhuangtai;
    /**
     * Business unit spinner, filled from the GetBUList request in initShiyebu.
     */
    @ViewInject(R.id.shiyebu)
    Spinner shiyebu;
    @ViewInject(R.id.Available_Date)
    private Button Available_Date;//服务时间要求
    @ViewInject(R.id.keshi)
    EditText keshi;//科室
    @ViewInject(R.id.BusinessType)
    Spinner BusinessType;//业务类型
    @ViewInject(R.id.Types)
    Spinner Types;//维修/安装类型
    @ViewInject(R.id.azlayout1)
    LinearLayout azlayout1;
    @ViewInject(R.id.feName)
    EditText feName;//机修工程师
    @ViewInject(R.id.azlayout2)
    LinearLayout azlayout2;
    @ViewInject(R.id.HospitalName)
    EditText HospitalName;//用户名称
    @ViewInject(R.id.address)
    EditText address;//用户地址
    @ViewInject(R.id.wxlayout)
    LinearLayout wxlayout;

    @ViewInject(R.id.search_oldDispatch)
    private ImageView search_oldDispatch;//搜索老派工单ID图标
    @ViewInject(R.id.OldDispatch_id)
    private EditText OldDispatch_id;//老派工单ID

    @ViewInject(R.id.select_hjjl)
    private ImageView select_hjjl;//呼叫记录图标
    @ViewInject(R.id.Call_ID)
    EditText Call_ID;//呼叫编号

    @ViewInject(R.id.Dispatch_Type)
    Spinner Dispatch_Type;//派工工单类型
    @ViewInject(R.id.HESDispatch_id)
    EditText HESDispatch_id;//HESC派工工单编号
    @ViewInject(R.id.Original_Dispatch_no)
    EditText Original_Dispatch_no;//原派工工单编号
    @ViewInject(R.id.lianxiren)
    private ImageView lianxiren;//搜索联系人图标
    @ViewInject(R.id.Req_Person)
    EditText Req_Person;//联系人姓名
    @ViewInject(R.id.Req_mobile)
    EditText Req_mobile;//手机号码
    @ViewInject(R.id.Req_Tel)
    EditText Req_Tel;//固定电话
    @ViewInject(R.id.gongsi)
    private ImageView gongsi;

    @ViewInject(R.id.weixiu)
    private ImageView weixiu;
    @ViewInject(R.id.service_Agentid)
    EditText service_Agentid;//维修单位
    @ViewInject(R.id.tvWeixiuAnzhuang)
    private TextView tvWeixiuAnzhuang;//维修/安装类型标签
    @ViewInject(R.id.install_Agentid)
    EditText install_Agentid;//安装安排
    @ViewInject(R.id.installimg)
    private ImageView installimg;
    @ViewInject(R.id.sell_Agentid)
    EditText sell_Agentid;//经销商
    @ViewInject(R.id.sellimg)
    private ImageView sellimg;
    @ViewInject(R.id.gcsimg)
    private ImageView gcsimg;
    @ViewInject(R.id.SurpportTypeCode)
    Spinner SurpportTypeCode;//报障方式
    @ViewInject(R.id.paidanshijian)
    Button paidanshijian;//派单时间
    @ViewInject(R.id.Remark)
    EditText Remark;//故障说明

    /**
     * Starts as an empty KeyValueBean each time initType runs, then is replaced by the Types
     * spinner selection; its value is sent as InstallType and ServiceType.
     */
    private KeyValueBean pgBean;//维修/安装类型
    /**
     * Rebuilt by initType with either the install list or the repair list, depending on dpBean's
     * key.
     */
    private List<Object> pgList = new ArrayList<>();
    /**
     * Key "1" marks the install dispatch type and every other entry has key "0"; the value string
     * is what getBase sends as Dispatch_Type.
     */
    private KeyValueBean dpBean;//派工工单类型
    private List<Object> dpList = new ArrayList<>();
    /**
     * After a successful GetBUList response, a "请选择" placeholder with id "0000" is always first,
     * followed by the server rows.
     */
    private List<Object> sybList = new ArrayList<>();
    /**
     * Holds an empty bean until the business unit list loads, so getBase can call getName on it
     * before any selection.
     */
    private ShiyebuResultBean.ShiyebuBean shiyebuBean = new ShiyebuResultBean.ShiyebuBean();
    private List<Object> ywList = new ArrayList<>();
    private YeWuLeiXingListResultBean.YeWuLeiXingBean ywBean = new YeWuLeiXingListResultBean.YeWuLeiXingBean();
    ;//业务类型
    /**
     * The first entry is the "请选择" placeholder with code "0000" once the support type list has
     * loaded.
     */
    private List<Object> zcList = new ArrayList<>();
    private SupportTypeResultBean.SupportTypeBean zcBean = new SupportTypeResultBean.SupportTypeBean();
    ;//支持方式
    private List<Object> codeList = new ArrayList<>();
    /**
     * Starts with empty key and value, so getBase sends an empty Code until the Code spinner
     * reports a selection.
     */
    private KeyValueBean codeBean = new KeyValueBean("", "");
    /**
     * The pg, dp and code adapters are created again each time their list is rebuilt. The yw, zc
     * and syb adapters are created once, on first use, and keep the same list object, so those
     * lists are refilled in place and then notified.
     */
    private MenuAdapter pgAdapter;
    private MenuAdapter dpAdapter;
    private MenuAdapter ywAdapter;
    private MenuAdapter zcAdapter;
    private MenuAdapter codeAdapter;
    private MenuAdapter sybAdapter;

    //呼叫记录
    private HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean.HuJiaoJiLuBean hujiaojilubean = new HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean.HuJiaoJiLuBean();

    /**
     * ViewUtils.inject must run before initView, because until then the annotated view fields are
     * null. The repair layout is shown first, matching the non-install branch that initType
     * applies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yunzuo_addbaseinfo_fragment, container, false);
        ViewUtils.inject(this, view);
        wxlayout.setVisibility(View.VISIBLE);
        azlayout1.setVisibility(View.GONE);
        azlayout2.setVisibility(View.GONE);
        initView();
        return view;
    }

    /**
     * Wires the listeners and fills the spinners. initDispatch_Type runs before initType, so
     * dpBean is an empty bean, not null, when initType first checks its key. initSupper and
     * initYeWuLeiXing load their lists asynchronously, so those spinners stay empty until the
     * responses arrive.
     */
    private void initView() {
        search_oldDispatch.setOnClickListener(this);
        select_hjjl.setOnClickListener(this);

        lianxiren.setOnClickListener(this);
        Available_Date.setOnClickListener(this);
        paidanshijian.setOnClickListener(this);
        gongsi.setOnClickListener(this);
        weixiu.setOnClickListener(this);
        sellimg.setOnClickListener(this);
        installimg.setOnClickListener(this);
        gcsimg.setOnClickListener(this);
        // These fields open pickers on a tap in the same way as their icons. install_Agentid,
        // sell_Agentid and service_Agentid open WeiXiuActivity with types 6, 7 and 5, and feName
        // opens EngineerActivity.
        install_Agentid.setOnTouchListener(this);
        sell_Agentid.setOnTouchListener(this);
        service_Agentid.setOnTouchListener(this);
        feName.setOnTouchListener(this);

        CompanyName.setOnTouchListener(this);

        // Prefills the company only when both the stored name and the stored code are non-empty.
        // Otherwise the business type spinner gets no adapter until a company is picked through
        // request code 4, and ywBean stays an empty bean.
        if (!"".equals(SharedDataUtil.getSharedStringData(getActivity(), "CompanyName"))
                && !"".equals(SharedDataUtil.getSharedStringData(getActivity(), "CompanyCode"))) {
            CompanyName.setText(SharedDataUtil.getSharedStringData(getActivity(), "CompanyName"));
            CompanyName.setTag(SharedDataUtil.getSharedStringData(getActivity(), "CompanyCode"));
            initYeWuLeiXing(SharedDataUtil.getSharedStringData(getActivity(), "CompanyCode"));
        }

        initDispatch_Type();
        initType();
        initSupper();
        initCode();

    }

    /**
     * Acts only on ACTION_UP, so one tap starts one picker. Returning false leaves the event
     * unconsumed, so the EditText still handles the touch in its usual way.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.CompanyName://单位

                    Intent toComActivity = new Intent(getActivity(), ComActivity.class);
                    startActivityForResult(toComActivity, 4);

                    break;
                case R.id.service_Agentid:// 维修
                    Intent toWeixiuActivity1 = new Intent(getActivity(), WeiXiuActivity.class);
                    toWeixiuActivity1.putExtra("type", 5);
                    startActivityForResult(toWeixiuActivity1, 5);

                    break;
                case R.id.install_Agentid:// 安装
                    Intent toWeixiuActivity2 = new Intent(getActivity(), WeiXiuActivity.class);
                    toWeixiuActivity2.putExtra("type", 6);
                    startActivityForResult(toWeixiuActivity2, 6);

                    break;
                case R.id.sell_Agentid:// 经销商
                    Intent toWeixiuActivity3 = new Intent(getActivity(), WeiXiuActivity.class);
                    toWeixiuActivity3.putExtra("type", 7);
                    startActivityForResult(toWeixiuActivity3, 7);
                    break;
                case R.id.feName://机修工程师
                    Intent toEngineerActivity = new Intent(getActivity(), EngineerActivity.class);
                    startActivityForResult(toEngineerActivity, 8);
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Fills the map the caller passes in and returns that same map, so values already in it under
     * other keys remain. The id fields come from view tags and turn into "" when no tag was set,
     * except hospital_id, which is put as the raw tag. The selected beans are read at call time,
     * so the result reflects the latest spinner selections.
     */
    public Map<String, Object> getBase(Map<String, Object> paramsMap) {

        paramsMap.put("Dispatch_Type", dpBean.getValue());//派工工单类型
        // Linking is 1 when any old dispatch id text is present and 0 when the field is empty; the
        // id text itself is sent either way.
        if (OldDispatch_id.getText().toString().equals("")) {
            paramsMap.put("Linking", 0);
        } else {
            paramsMap.put("Linking", 1);
        }
        paramsMap.put("OldDispatch_id", OldDispatch_id.getText().toString());//老派工单ID
        paramsMap.put("CurrentUserRealName", SharedDataUtil.getSharedStringData(getActivity(), "Name"));//当前用户姓名
        paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getActivity(), "UserId"));//当前用户编号

        paramsMap.put("HESDispatch_id", HESDispatch_id.getText().toString());//HESC派工工单编号
        paramsMap.put("Original_Dispatch_no", Original_Dispatch_no.getText().toString());//原派工工单编号
        paramsMap.put("Call_ID", Call_ID.getText().toString());//呼叫编号

        paramsMap.put("InstallType", pgBean.getValue());//维修/安装类型
        paramsMap.put("Req_Person", Req_Person.getText().toString());//联系人姓名
        paramsMap.put("Req_mobile", Req_mobile.getText().toString());//联系人手机号
        paramsMap.put("Req_Tel", Req_Tel.getText().toString());//联系人固定电话

        paramsMap.put("hospital_id", HospitalName.getTag());//终端用户编号
        paramsMap.put("HospitalName", HospitalName.getText().toString());//终端用户名称
        paramsMap.put("address", address.getText().toString());//终端用户地址
        paramsMap.put("install_Agentid", install_Agentid.getText().toString());//安装安排
        paramsMap.put("sell_Agentid", sell_Agentid.getText().toString());//经销商

        paramsMap.put("CompanyCode", CompanyName.getTag() == null ? "" : CompanyName.getTag().toString());//单位编号
        paramsMap.put("CompanyName", CompanyName.getText().toString());//单位名称

        // Both values come from ywBean, which is an empty bean until a business type list has
        // loaded.
        paramsMap.put("BusinessTypeID", ywBean.getBusinessTypeID());//业务类型编号
        paramsMap.put("BusinessType", ywBean.getBusinessType());//业务类型
        paramsMap.put("SurpportTypeCode", zcBean.getSurpportTypeName());//支持方式名称
        // The engineer tag is sent under two key pairs, install_Engineer/installEngineerName and
        // fe/feName, both holding the LoginID set by request code 8 or the EngineerCode set by
        // request code 2.
        paramsMap.put("install_Engineer", feName.getTag() == null ? "" : feName.getTag().toString());//机修工程师编号
        paramsMap.put("installEngineerName", feName.getText().toString());//机修工程师名称

        paramsMap.put("fe", feName.getTag() == null ? "" : feName.getTag().toString());//机修工程师编号
        paramsMap.put("feName", feName.getText().toString());//机修工程师名称

        paramsMap.put("Remark", Remark.getText().toString());//故障说明
        // One of "Now", "Future" or "Past", or "" before any selection.
        paramsMap.put("Code", codeBean.getValue());


        // The dealer id depends on the dispatch type. For example, "安装服务派工单" has key "1", so the
        // tag of the install agency picked through request code 6 is sent. "保外维修派工单" has key "0",
        // so the tag of the repair unit picked through request code 5 is used.
        if ("1".equals(dpBean.getKey())) {

            paramsMap.put("Dealer_ID", install_Agentid.getTag() == null ? "" : install_Agentid.getTag().toString());
        } else {
            paramsMap.put("Dealer_ID", service_Agentid.getTag() == null ? "" : service_Agentid.getTag().toString());
        }

        paramsMap.put("keshi", keshi.getText().toString());
        // Both date values are the button texts, so they are whatever the picker or a call record
        // last wrote there.
        paramsMap.put("Available_Date", Available_Date.getText().toString());//服务时间
        paramsMap.put("ServiceType", pgBean.getValue());//服务方式
        paramsMap.put("InstallType", pgBean.getValue());//服务方式
        paramsMap.put("service_Agentid", service_Agentid.getText().toString());//维修单位名称

        paramsMap.put("DispDate", paidanshijian.getText().toString());//派单时间
        // Sends the placeholder name "请选择" when the business unit list has loaded but no real unit
        // has been chosen.
        paramsMap.put("BUName", shiyebuBean.getName());//事业部名称
        return paramsMap;
    }


    /**
     * All three entries have an empty key, so only the value ("Now", "Future" or "Past") matters;
     * adapter type 1 also displays that value.
     */
    private void initCode() {
        codeList.clear();
        KeyValueBean c1 = new KeyValueBean("", "Now");
        codeList.add(c1);
        KeyValueBean c2 = new KeyValueBean("", "Future");
        codeList.add(c2);
        KeyValueBean c3 = new KeyValueBean("", "Past");
        codeList.add(c3);

        codeAdapter = new MenuAdapter(Utils.context, 1, codeList);

        Code.setAdapter(codeAdapter);
        Code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                codeBean = (KeyValueBean) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The adapter and listener are set up only on the first call, and the list is then refilled in
     * place. Each call sends GetSurpportBusinessTypeList. Only an "ok" response replaces the list,
     * and other responses leave the old rows.
     */
    private void initSupper() {
        if (zcAdapter == null) {
            zcAdapter = new MenuAdapter(Utils.context, 3, zcList);

            SurpportTypeCode.setAdapter(zcAdapter);
            SurpportTypeCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    zcBean = (SupportTypeResultBean.SupportTypeBean) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            zcAdapter.notifyDataSetChanged();
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "GetSurpportBusinessTypeList");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    SupportTypeResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, SupportTypeResultBean.class);
                    // Resets the current selection to the placeholder, so a support type chosen
                    // before the response arrives is dropped from zcBean. Unlike the other remote
                    // lists, the spinner position is not set back to 0 here.
                    if ("ok".equals(baseBean.getError())) {
                        zcList.clear();
                        SupportTypeResultBean.SupportTypeBean s0 = new SupportTypeResultBean.SupportTypeBean();
                        s0.setSurpportTypeName("请选择");
                        s0.setSurpportTypeCode("0000");
                        zcList.add(s0);
                        zcBean = s0;

                        zcList.addAll(baseBean.getResult());
                        zcAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LLog.e(Utils.context, e);
                }
            }
        });
    }

    /**
     * Runs from initView for a remembered company and again each time a company is picked through
     * request code 4. The spinner setup happens only once, and every call loads the business types
     * for the given company code and the stored user id.
     */
    private void initYeWuLeiXing(String code) {
        if (ywAdapter == null) {
            ywAdapter = new MenuAdapter(Utils.context, 2, ywList);

            BusinessType.setAdapter(ywAdapter);
            BusinessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ywBean = (YeWuLeiXingListResultBean.YeWuLeiXingBean) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            ywAdapter.notifyDataSetChanged();
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "GetBusinessTypeList");
        paramsMap.put("CompanyCode", code);
        paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getActivity(), "UserId"));

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    YeWuLeiXingListResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, YeWuLeiXingListResultBean.class);
                    if ("ok".equals(baseBean.getError())) {
                        List<YeWuLeiXingListResultBean.YeWuLeiXingBean> rows = baseBean.getResult();
                        // Unlike the support type and business unit lists, no placeholder row is
                        // added here. The spinner goes back to the first server row, and y0 is the
                        // empty current selection only when the server returns no rows.
                        ywList.clear();

                        YeWuLeiXingListResultBean.YeWuLeiXingBean y0 = new YeWuLeiXingListResultBean.YeWuLeiXingBean();
                        ywBean = rows.isEmpty() ? y0 : rows.get(0);

                        ywList.addAll(rows);
                        ywAdapter.notifyDataSetChanged();
                        BusinessType.setSelection(0);
                    }
                } catch (Exception e) {
                    LLog.e(Utils.context, e);
                }
            }
        });
    }

    /**
     * Runs at start-up and on each dispatch type selection. A new adapter is set each time, so the
     * Types spinner returns to its first entry and the old type choice is lost.
     */
    private void initType() {
        pgList.clear();
        pgBean = new KeyValueBean("", "");
        // Only key "1" picks the install branch, which has 12 entries. Any other key, or the empty
        // bean set by initDispatch_Type, picks the 9-entry repair branch. For example, "MSA合同派工单"
        // has key "0" and shows the repair types.
        if (dpBean != null && "1".equals(dpBean.getKey()))
        {
            // The install branch hides the repair block and shows both install blocks and the
            // current-status block; the else branch reverses all four.
            wxlayout.setVisibility(View.GONE);
            azlayout1.setVisibility(View.VISIBLE);
            azlayout2.setVisibility(View.VISIBLE);
            tvWeixiuAnzhuang.setText("安装类型：");
            layout_muqianzhuangtai.setVisibility(View.VISIBLE);

            KeyValueBean a1 = new KeyValueBean("1", "安装");
            pgList.add(a1);
            KeyValueBean a2 = new KeyValueBean("2", "场地");
            pgList.add(a2);
            KeyValueBean a3 = new KeyValueBean("3", "签收");
            pgList.add(a3);
            KeyValueBean a4 = new KeyValueBean("4", "布线");
            pgList.add(a4);
            KeyValueBean a5 = new KeyValueBean("5", "维修");
            pgList.add(a5);
            KeyValueBean a6 = new KeyValueBean("6", "差旅");
            pgList.add(a6);
            KeyValueBean a7 = new KeyValueBean("7", "培训");
            pgList.add(a7);
            KeyValueBean a8 = new KeyValueBean("8", "拜访");
            pgList.add(a8);
            KeyValueBean a9 = new KeyValueBean("9", "二次装机");
            pgList.add(a9);
            KeyValueBean a10 = new KeyValueBean("10", "代理商安装");
            pgList.add(a10);
            KeyValueBean a11 = new KeyValueBean("11", "保养");
            pgList.add(a11);
            KeyValueBean a12 = new KeyValueBean("12", "升级");
            pgList.add(a12);

        } else
        {
            wxlayout.setVisibility(View.VISIBLE);
            azlayout1.setVisibility(View.GONE);
            azlayout2.setVisibility(View.GONE);
            tvWeixiuAnzhuang.setText("维修类型：");
            layout_muqianzhuangtai.setVisibility(View.GONE);


            KeyValueBean w1 = new KeyValueBean("1", "维修");
            pgList.add(w1);
            KeyValueBean w2 = new KeyValueBean("2", "返修");
            pgList.add(w2);
            KeyValueBean w3 = new KeyValueBean("3", "保养");
            pgList.add(w3);
            KeyValueBean w4 = new KeyValueBean("4", "升级");
            pgList.add(w4);
            KeyValueBean w5 = new KeyValueBean("5", "拜访");
            pgList.add(w5);
            KeyValueBean w6 = new KeyValueBean("6", "返片");
            pgList.add(w6);
            KeyValueBean w7 = new KeyValueBean("7", "培训");
            pgList.add(w7);
            KeyValueBean w8 = new KeyValueBean("8", "打包");
            pgList.add(w8);
            KeyValueBean w9 = new KeyValueBean("9", "学习");
            pgList.add(w9);
        }

        pgAdapter = new MenuAdapter(Utils.context, 1, pgList);

        Types.setAdapter(pgAdapter);
        Types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each type selection calls initShiyebu, which sends a new GetBUList request and
                // resets the business unit choice to its placeholder.
                pgBean = (KeyValueBean) parent.getItemAtPosition(position);

                initShiyebu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets up the adapter and listener once, then loads the business units. On an "ok" response,
     * both shiyebuBean and the spinner return to the "请选择" placeholder. Because this runs after
     * each type selection, any business unit chosen earlier is cleared.
     */
    private void initShiyebu() {
        if (sybAdapter == null) {
            sybAdapter = new MenuAdapter(Utils.context, 4, sybList);

            shiyebu.setAdapter(sybAdapter);
            shiyebu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    shiyebuBean = (ShiyebuResultBean.ShiyebuBean) parent.getItemAtPosition(position);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            sybAdapter.notifyDataSetChanged();
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Command", "GetBUList");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    ShiyebuResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, ShiyebuResultBean.class);
                    // Non-"ok" responses leave the existing list and selection unchanged.
                    if ("ok".equals(baseBean.getError())) {
                        sybList.clear();
                        ShiyebuResultBean.ShiyebuBean s0 = new ShiyebuResultBean.ShiyebuBean();
                        s0.setName("请选择");
                        s0.setId("0000");
                        sybList.add(s0);
                        shiyebuBean = s0;

                        sybList.addAll(baseBean.getResult());
                        sybAdapter.notifyDataSetChanged();
                        shiyebu.setSelection(0);
                    }
                } catch (Exception e) {
                    LLog.e(Utils.context, e);
                }
            }
        });
    }

    /**
     * Five of the six entries share key "0", so the key only decides between the install and
     * repair layouts in initType, while getBase sends the value string. Selecting an entry
     * replaces dpBean and then rebuilds the type list through initType.
     */
    private void initDispatch_Type() {
        dpList.clear();
        dpBean = new KeyValueBean("", "");
        KeyValueBean b1 = new KeyValueBean("0", "保内维修派工单");
        dpList.add(b1);
        KeyValueBean b2 = new KeyValueBean("1", "安装服务派工单");
        dpList.add(b2);
        KeyValueBean b3 = new KeyValueBean("0", "MSA合同派工单");
        dpList.add(b3);
        KeyValueBean b4 = new KeyValueBean("0", "保外维修派工单");
        dpList.add(b4);
        KeyValueBean b5 = new KeyValueBean("0", "库管专用派工单");
        dpList.add(b5);
        KeyValueBean b6 = new KeyValueBean("0", "其他派工单");
        dpList.add(b6);

        dpAdapter = new MenuAdapter(Utils.context, 1, dpList);

        Dispatch_Type.setAdapter(dpAdapter);
        Dispatch_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                dpBean = (KeyValueBean) parent.getItemAtPosition(position);
                initType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The date buttons pass themselves to Tools.showDataTimePicker, and getBase later reads their
     * text. The icon cases use the same request codes as the matching onTouch cases, so one
     * onActivityResult branch serves both.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paidanshijian:// 派单时间
                Tools.showDataTimePicker(getActivity(), (Button) v);
                break;
            case R.id.search_oldDispatch:// 搜索老派工单
                Intent toOldDispatchOrderIdActivity = new Intent(getActivity(), OldDispatchOrderIdActivity.class);
                startActivityForResult(toOldDispatchOrderIdActivity, 1);
                break;
            case R.id.select_hjjl:// 呼叫记录
                Intent toHuJiaoJILuActivity = new Intent(getActivity(), HuJiaoJILuActivity.class);
                startActivityForResult(toHuJiaoJILuActivity, 2);
                break;
            case R.id.lianxiren:// 联系人
                Intent toLianXiRenActivity = new Intent(getActivity(), LianXiRenActivity.class);
                startActivityForResult(toLianXiRenActivity, 3);
                break;
            case R.id.Available_Date:// 服务时间
                Tools.showDataTimePicker(getActivity(), (Button) v);
                break;
            case R.id.gongsi:// 单位
                Intent toComActivity = new Intent(getActivity(), ComActivity.class);
                startActivityForResult(toComActivity, 4);


                break;
            case R.id.weixiu:// 维修
                Intent toWeixiuActivity1 = new Intent(getActivity(), WeiXiuActivity.class);
                toWeixiuActivity1.putExtra("type", 5);
                startActivityForResult(toWeixiuActivity1, 5);
                break;
            case R.id.installimg:// 安装
                Intent toWeixiuActivity2 = new Intent(getActivity(), WeiXiuActivity.class);
                toWeixiuActivity2.putExtra("type", 6);
                startActivityForResult(toWeixiuActivity2, 6);
                break;
            case R.id.sellimg:// 经销商
                Intent toWeixiuActivity3 = new Intent(getActivity(), WeiXiuActivity.class);
                toWeixiuActivity3.putExtra("type", 7);
                startActivityForResult(toWeixiuActivity3, 7);
                break;
            case R.id.gcsimg://机修工程师
                Intent toEngineerActivity = new Intent(getActivity(), EngineerActivity.class);
                startActivityForResult(toEngineerActivity, 8);
                break;
            default:
                break;
        }
    }

    /**
     * Lets code outside this fragment set the end user; the id is kept in the tag and sent by
     * getBase as hospital_id.
     */
    public void setHospitalInfo(String name, String id, String dizhi) {

        HospitalName.setText(name);
        HospitalName.setTag(id);
        address.setText(dizhi);
    }

    /**
     * Each case requires non-null data with a "bean" extra and casts that extra to the bean type
     * of its request code. resultCode is not checked. A request code with no bean leaves the form
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://获取老派工单
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {

                        if (data.getSerializableExtra("bean") != null) {
                            // Choosing an old order does not fill this form. It opens the edit
                            // screen for that Dispatch_id, marked as coming from the add page, and
                            // finishes the host activity.
                            PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean currbean = (PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean) data.getSerializableExtra("bean");
                            Intent toEditPgActivity = new Intent(getActivity(), EditPgActivity.class);
                            toEditPgActivity.putExtra("frompage","addpage");
                            toEditPgActivity.putExtra("Dispatch_id", currbean.getDispatch_id());
                            getActivity().startActivityForResult(toEditPgActivity, 2);
                            getActivity().finish();
                        }
                    }
                }
                break;
            case 2://获取呼叫记录
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            // The call record overwrites the call id, end user name and id,
                            // contact, landline, engineer and service time, replacing any values
                            // entered or picked before.
                            hujiaojilubean = (HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean.HuJiaoJiLuBean) data.getSerializableExtra("bean");

                            Call_ID.setText(hujiaojilubean.getCallRecordCode());//呼叫编号
                            HospitalName.setText(hujiaojilubean.getCustomerName());//终端用户名称
                            HospitalName.setTag(hujiaojilubean.getCustomerCode());//终端用户编号
                            Req_Person.setText(hujiaojilubean.getContact());//联系人姓名
                            Req_Tel.setText(hujiaojilubean.getContactTel());//联系人固定电话

                            feName.setText(hujiaojilubean.getEngineer());//机修工程师名字
                            feName.setTag(hujiaojilubean.getEngineerCode());//机修工程师编号

                            Available_Date.setText(hujiaojilubean.getCallTime());//服务时间

                        }
                    }
                }
                break;
            case 3://获取联系人
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            LianXiRenListResultBean.LianXiRenResultBean.LianXiRenBean currbean = (LianXiRenListResultBean.LianXiRenResultBean.LianXiRenBean) data.getSerializableExtra("bean");
                            Req_Person.setText(currbean.getCname());//联系人名称
                            Req_mobile.setText(currbean.getMobile());//联系人手机号
                        }
                    }
                }
                break;
            case 4://获取单位
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            // Besides setting the company name and code, this reloads the business
                            // types for the new company, which replaces ywBean with that company's
                            // first row.
                            CompanyNameRusultBean.CompanyNameBean currbean = (CompanyNameRusultBean.CompanyNameBean) data.getSerializableExtra("bean");
                            CompanyName.setText(currbean.getCompanyName());//单位名称
                            CompanyName.setTag(currbean.getCompanyCode());//单位编号

                            initYeWuLeiXing(currbean.getCompanyCode());
                        }
                    }
                }
                break;
            case 5://获取维修信息
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            // Requests 5, 6 and 7 all return the same bean type, and the picker
                            // was told which list to show through the "type" extra. The id goes
                            // into the tag, and for 5 and 6 getBase uses it as Dealer_ID.
                            WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean currbean = (WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean) data.getSerializableExtra("bean");
                            service_Agentid.setText(currbean.getCname());//维修服务单位名称
                            service_Agentid.setTag(currbean.getId());//维修服务单位编号
                        }
                    }
                }
                break;
            case 6://获取维修安装信息
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean currbean = (WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean) data.getSerializableExtra("bean");
                            install_Agentid.setText(currbean.getCname());//安装安排
                            install_Agentid.setTag(currbean.getId());//安装安排编号
                        }
                    }
                }
                break;
            case 7://获取经销商
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean currbean = (WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean) data.getSerializableExtra("bean");
                            sell_Agentid.setText(currbean.getCname());//经销商
                            sell_Agentid.setTag(currbean.getId());//经销商
                        }
                    }
                }
                break;
            case 8://获取机修工程师
                if (data != null) {
                    if (data.getSerializableExtra("bean") != null) {
                        if (data.getSerializableExtra("bean") != null) {
                            // The LoginID stored in the tag is what getBase sends as both
                            // install_Engineer and fe.
                            EngineerListResultBean.EngineerResultBean.EngineerBean currbean = (EngineerListResultBean.EngineerResultBean.EngineerBean) data.getSerializableExtra("bean");
                            feName.setText(currbean.getEmpName());//机修工程师名称
                            feName.setTag(currbean.getLoginID());//机修工程师编号
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One adapter class serves every spinner. type picks the bean class to cast each item to: 1
     * for KeyValueBean (shows the value), 2 for the business type, 3 for the support type name and
     * 4 for the business unit name. The list is held by reference, so a list the fragment changes
     * in place shows up after notifyDataSetChanged.
     */
    class MenuAdapter extends BaseAdapter {
        private int type;
        private List<Object> myList;
        private Context context;

        public MenuAdapter(Context context, int type, List<Object> myList) {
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

        /**
         * A new row view is built on every call and convertView is not reused; the item is cast
         * according to the adapter's type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object currbean = getMyList().get(position);
            return new MyAdapterView(context, type, currbean);
        }

        class MyAdapterView extends LinearLayout {
            /**
             * machineStatus receives the adapter's type. An item whose class does not match it
             * causes a ClassCastException, and an unknown type shows an empty label.
             */
            public MyAdapterView(Context context, int machineStatus, Object currbean) {
                super(context);
                this.setOrientation(HORIZONTAL);
                TextView name;
                String itemName = "";

                switch (machineStatus) {
                    case 1:
                        KeyValueBean keyValueBean = (KeyValueBean) currbean;
                        itemName = keyValueBean.getValue();
                        break;
                    case 2:
                        YeWuLeiXingListResultBean.YeWuLeiXingBean yeWuLeiXingBean = (YeWuLeiXingListResultBean.YeWuLeiXingBean) currbean;
                        itemName = yeWuLeiXingBean.getBusinessType();
                        break;
                    case 3:
                        SupportTypeResultBean.SupportTypeBean supportTypeBean = (SupportTypeResultBean.SupportTypeBean) currbean;
                        itemName = supportTypeBean.getSurpportTypeName();
                        break;
                    case 4:
                        ShiyebuResultBean.ShiyebuBean shiyebuBean = (ShiyebuResultBean.ShiyebuBean) currbean;
                        itemName = shiyebuBean.getName();
                        break;

                    default:
                        break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so rows get 1 px on the left and right and 10 px above
                // and below.
                params.setMargins(1, 10, 1, 10);
                name = new TextView(context);
                name.setText(itemName);
                addView(name, params);
            }
        }

        /**
         * A null list is reported as a new empty list, which gives a count of 0 without a null
         * check in getCount.
         */
        public List<Object> getMyList() {
            return myList == null ? new ArrayList<>() : myList;
        }

        /**
         * Replaces the list reference. The spinner only redraws after notifyDataSetChanged is
         * called.
         */
        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }
    }
}
