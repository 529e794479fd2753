/*
 * Shows and edits the service record of one dispatch order, then either saves it or applies to
 * close it. onCreate reads the order bean from the intent and fetches fresh details, and only once
 * they arrive does initView fill the form and start three dictionary requests. Those requests fill
 * the arrival status, departure status and courier spinners and preselect the entries that match
 * the loaded order. Selection listeners keep the chosen status names and courier bean in fields,
 * and save and guandan read those fields with the form text. Both post to the same dispatch
 * endpoint and close the screen when the server answers "ok".
 */
package com.dalvirex.newgcs.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean.ExpressCompanyBean;
import com.dalvirex.newgcs.bean.dictionary.MachineEndResultBean;
import com.dalvirex.newgcs.bean.dictionary.MachineEndResultBean.MachineEndBean;
import com.dalvirex.newgcs.bean.dictionary.MachineStateResultBean;
import com.dalvirex.newgcs.bean.dictionary.MachineStateResultBean.MachineStateBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared across all instances as a static; the methods shown never read it.
     */
    private static SimpleDateFormat formatterAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Kept only through the getter and setter below; none of the request or view code shown here
     * reads it.
     */
    private IGetWorkInfo getWorkInfo;
    @ViewInject(R.id.d_m_save)
    private LinearLayout d_m_save;

    @ViewInject(R.id.d_m_title_id)
    private TextView d_m_title_id;//标题
    @ViewInject(R.id.d_m_Dispatch_id)
    private TextView d_m_Dispatch_id;// 派工单号
    @ViewInject(R.id.changjiashebei)
    private CheckBox changjiashebei;// 厂家设备
    @ViewInject(R.id.d_m_Signature)
    private EditText d_m_Signature;// 签字
    @ViewInject(R.id.d_m_SignDate)
    private Button d_m_SignDate;// 签字日期
    @ViewInject(R.id.d_m_InitialEptStatus)
    private Spinner d_m_InitialEptStatus;// 到场时设备状态
    @ViewInject(R.id.d_m_EndEptStatus)
    private Spinner
            d_m_EndEptStatus;// 离场时设备状态
    @ViewInject(R.id.d_m_Req_Person)
    private EditText d_m_Req_Person;// 客户联系人
    @ViewInject(R.id.d_m_Req_mobile)
    private EditText d_m_Req_mobile;// 客户手机
    @ViewInject(R.id.d_m_Req_Tel)
    private EditText d_m_Req_Tel;// 客户电话
    @ViewInject(R.id.d_m_ServiceRecord)
    private Button d_m_ServiceRecord;// 服务时间
    @ViewInject(R.id.d_m_ExCompany)
    private Spinner d_m_ExCompany;// 快递公司
    @ViewInject(R.id.d_m_ExpressNo)
    private EditText d_m_ExpressNo;// 快递单号
    @ViewInject(R.id.d_m_SendOrderDate)
    private Button d_m_SendOrderDate;// 客服返回快递发送日期
    @ViewInject(R.id.d_m_Symptom)
    private EditText d_m_Symptom;// 故障现象
    @ViewInject(R.id.d_m_ServicePerform)
    private EditText d_m_ServicePerform;// 执行工作
    @ViewInject(R.id.d_m_Remark)
    private EditText d_m_Remark;// 备注
    @ViewInject(R.id.submitGuanDan)
    private TextView submitGuanDan;// 申请关单

    /**
     * Backing lists for the three spinners. The adapters hold these same list objects, so filling
     * them and calling notifyDataSetChanged is what makes the spinners show the rows.
     */
    private List<Object> startList = new ArrayList<Object>();// 到场时设备状态
    private List<Object> endList = new ArrayList<Object>();// 离场时设备状态
    private List<Object> expressList = new ArrayList<Object>();// 快递公司

    private MachineStatusAdapter machineStartStatusAdapter;
    private MachineStatusAdapter machineEndAdapter;
    private MachineStatusAdapter expressAdapter;

    /**
     * The order being shown. It starts as the bean from the intent and is replaced by the server
     * copy in initData, and every later request reads its Dispatch_id.
     */
    private DispatchWorkDetailBean dataBean;
    /**
     * Courier currently chosen. It is null until the courier dictionary has loaded, and while it
     * is null save and guandan leave out the ExCompany parameter.
     */
    private ExpressCompanyBean expressBean;// 快递公司

    /**
     * Id and name of the chosen arrival and departure statuses. They start empty and are set
     * either by the preselect loops in the dictionary callbacks or by the spinner listeners, and
     * only the names are sent to the server.
     */
    private String startId = "";
    private String startName = "";
    private String endId = "";
    private String endName = "";

    public IGetWorkInfo getGetWorkInfo() {
        return getWorkInfo;
    }

    public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
        this.getWorkInfo = getWorkInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_serverinfo_activity);
        setTitleWithBack("服务信息");
        // Starts disabled before any data loads; initView also disables it again for closed
        // orders.
        d_m_ServiceRecord.setEnabled(false);

        // Without extras the form stays blank and no request is made. The listener for applying
        // to close is attached by initView, once the order has loaded.
        if (getIntent().getExtras() != null) {
            // The intent bean is only used for its Dispatch_id here, and it stays the shown order
            // if the server returns an empty result list.
            dataBean = (DispatchWorkDetailBean) getIntent().getSerializableExtra("dataBean");
            initData(dataBean);
        }
    }

    /**
     * Requests the full order by GET with Command=GetDispInfo and the order's Dispatch_id. The
     * form is filled only on an "ok" answer, so a failed or rejected request leaves every field
     * blank and every button without a listener.
     */
    private void initData(DispatchWorkDetailBean bean) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "GetDispInfo");
        paramsMap.put("Dispatch_id", bean.getDispatch_id());

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(ServerInfoActivity.this) {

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
                            DispatchWorkDetailResultBean basebean =
                                    Tools.getInstance().getGson().fromJson(responseInfo.result,
                                            DispatchWorkDetailResultBean.class);
                            // Any answer other than "ok" shows the server message as a toast and
                            // leaves the form untouched.
                            if ("ok".equals(basebean.getError())) {

                                // Only the first row is used. With no rows the earlier dataBean is
                                // kept, and the null check below guarantees initView never sees
                                // null.
                                if (basebean.getResult() != null && basebean.getResult().size() > 0) {
                                    dataBean = basebean.getResult().get(0);
                                }
                                if (dataBean == null) {
                                    dataBean = new DispatchWorkDetailBean();
                                }
                                initView();
                            } else {
                                ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(getDefineContext(), e);
                        }
                    }
                });
    }

    /**
     * Copies the loaded order into the views, attaches the click listeners and then starts the
     * dictionary loads. It has to run after dataBean is set, because those loads compare their
     * rows with dataBean to preselect the spinners.
     */
    private void initView() {
        d_m_title_id.setText(dataBean.getDispatch_id());

        d_m_Dispatch_id.setText(dataBean.getDispatch_id());// 派工单号
        // Only the exact string "是" ticks the box; null or any other value leaves it unticked.
        if ("是".equals(dataBean.getIsUserFactoryPart())) {
            changjiashebei.setChecked(true);
        } else {
            changjiashebei.setChecked(false);
        }
        d_m_Signature.setText(dataBean.getSignature());
        d_m_SignDate.setText(dataBean.getSignDate());
        d_m_Req_Person.setText(dataBean.getReq_Person());
        d_m_Req_mobile.setText(dataBean.getReq_mobile());
        d_m_Req_Tel.setText(dataBean.getReq_Tel());
        d_m_ServiceRecord.setText(dataBean.getServiceRecord());
        d_m_ExpressNo.setText(dataBean.getExpressNo());
        d_m_SendOrderDate.setText(dataBean.getSendOrderDate());
        d_m_Symptom.setText(dataBean.getSymptom());
        d_m_ServicePerform.setText(dataBean.getServicePerform());
        d_m_Remark.setText(dataBean.getRemark());

        // Listeners are attached only here, so buttons do nothing until the order has loaded
        // successfully.
        d_m_ServiceRecord.setOnClickListener(this);
        d_m_SendOrderDate.setOnClickListener(this);
        d_m_save.setOnClickListener(this);
        submitGuanDan.setOnClickListener(this);

        // Each call sets up its spinner adapter and fires an independent request, so the three
        // spinners may fill in any order.
        initMachineStartState();
        initMachineEndState();
        initExpres();

        // Both capitalisations count as closed. A closed order has its status spinners made
        // unclickable and most text fields disabled, while the courier spinner, courier number and
        // send date stay editable.
        if ("Closed".equals(dataBean.getApplyClose()) || "closed".equals(dataBean.getApplyClose())) {
            d_m_InitialEptStatus.setClickable(false);
            d_m_EndEptStatus.setClickable(false);

            d_m_Signature.setEnabled(false);
            d_m_Req_Person.setEnabled(false);
            d_m_Req_mobile.setEnabled(false);
            d_m_Req_Tel.setEnabled(false);
            d_m_ServiceRecord.setEnabled(false);
            d_m_Symptom.setEnabled(false);
            d_m_ServicePerform.setEnabled(false);
            d_m_Remark.setEnabled(false);

        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches the four clickable views wired in initView: save, apply to close with a
        // confirm dialog, and two date-time pickers.
        switch (v.getId()) {

            case R.id.d_m_save://保存
                save();
                break;
            case R.id.submitGuanDan://申请关单
                // The button labelled "确定" is registered as the negative button and runs guandan,
                // while the positive button labelled "取消" only dismisses the dialog.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否申请关单?").setNegativeButton(
                        "确定", new DialogInterface.OnClickListener()

                {
                    public void onClick(DialogInterface dialog, int which) {
                        guandan();
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.d_m_ServiceRecord:
                // The picker is given the button itself, and the button's text is what save and
                // guandan later send as the date value.
                Tools.showDataTimePicker(this, (Button) v);
                break;
            case R.id.d_m_SendOrderDate:
                Tools.showDataTimePicker(this, (Button) v);
                break;
        }
    }

    /**
     * Applies to close the order by POST with Command=ApplyCloseClick. Compared with save it also
     * sends SignDate and the current user's name and id, and it omits OperateType.
     */
    private void guandan() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "ApplyCloseClick");// 申请关单提交
        paramsMap.put("Dispatch_id", dataBean.getDispatch_id());// 派工单号
        // Sends the status names, not the ids; these stay empty strings if no status was matched
        // or selected.
        paramsMap.put("InitialEptStatus", startName);// 到场时设备状态
        paramsMap.put("EndEptStatus", endName);// 离场时设备状态
        paramsMap.put("Signature", d_m_Signature.getText().toString());// 签字
        paramsMap.put("SignDate", d_m_SignDate.getText().toString());// 签字日期

        paramsMap.put("ServiceRecord", d_m_ServiceRecord.getText().toString());// 服务时间
        paramsMap.put("Symptom", d_m_Symptom.getText().toString());// 故障现象
        paramsMap.put("ServicePerform", d_m_ServicePerform.getText().toString());// 执行工作
        paramsMap.put("Remark", d_m_Remark.getText().toString());// 备注
        // CreateName and CurrentUserName both come from the stored "UserId" entry, while
        // CurrentUserRealName comes from the stored "Name" entry.
        paramsMap.put("CreateName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
        paramsMap.put("SendOrderDate", d_m_SendOrderDate.getText().toString());// 客服返回快递发送日期
        // Once the courier list has loaded, expressBean is a real or blank bean and is never null
        // again. From then on ExCompany is always sent, and the blank first entry sends that
        // bean's company name.
        if (expressBean != null) {
            paramsMap.put("ExCompany", expressBean.getExpressCompanyName());
        }
        paramsMap.put("ExpressNo", d_m_ExpressNo.getText().toString());// 快递单号
        paramsMap.put("Req_Person", d_m_Req_Person.getText().toString());// 客户联系人
        paramsMap.put("Req_mobile", d_m_Req_mobile.getText().toString());// 客户手机
        paramsMap.put("Req_Tel", d_m_Req_Tel.getText().toString());// 客户电话
        paramsMap.put("CurrentUserRealName",
                SharedDataUtil.getSharedStringData(getBaseContext(), "Name"));
        paramsMap.put("CurrentUserName",
                SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));

        // The checkbox maps to the literal strings "是" or "否", the same value that initView tests
        // when filling the form.
        if (changjiashebei.isChecked()) {
            paramsMap.put("IsUserFactoryPart", "是");
        } else {
            paramsMap.put("IsUserFactoryPart", "否");
        }

        BaseRequestParams params = new BaseRequestParams(this, paramsMap);

        // Unlike initData, this posts to the base URL with the parameters in the request body
        // rather than in a query string.
        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx", params,
                new BaseRequestCallBack<String>(ServerInfoActivity.this) {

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
                            BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,
                                    BaseBean.class);
                            // On "ok" the server message is shown and the screen closes; on any
                            // other answer only the message is shown and the form stays open for
                            // another try.
                            if ("ok".equals(baseBean.getError())) {
                                ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());

                                ServerInfoActivity.this.finish();
                            } else {
                                ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(getBaseContext(), e);
                        }
                    }
                });

    }

    /**
     * Saves the service information by POST with Command=AddServiceTime and OperateType "1". It
     * sends the same form fields as guandan except SignDate and the current-user fields, and it
     * closes the screen on an "ok" answer.
     */
    private void save() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "AddServiceTime");// 保存服务信息
        paramsMap.put("OperateType", "1");
        // Reads dataBean, so this is reachable only after initView has attached the save listener,
        // which means the order is loaded.
        paramsMap.put("Dispatch_id", dataBean.getDispatch_id());// 派工单号
        paramsMap.put("InitialEptStatus", startName);// 到场时设备状态
        paramsMap.put("EndEptStatus", endName);// 离场时设备状态
        paramsMap.put("Signature", d_m_Signature.getText().toString());// 签字

        paramsMap.put("ServiceRecord", d_m_ServiceRecord.getText().toString());// 服务时间
        paramsMap.put("Symptom", d_m_Symptom.getText().toString());// 故障现象
        paramsMap.put("ServicePerform", d_m_ServicePerform.getText().toString());// 执行工作
        paramsMap.put("Remark", d_m_Remark.getText().toString());// 备注
        paramsMap.put("CreateName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
        paramsMap.put("SendOrderDate", d_m_SendOrderDate.getText().toString());// 客服返回快递发送日期
        if (expressBean != null) {
            paramsMap.put("ExCompany", expressBean.getExpressCompanyName());
        }
        paramsMap.put("ExpressNo", d_m_ExpressNo.getText().toString());// 快递单号
        paramsMap.put("Req_Person", d_m_Req_Person.getText().toString());// 客户联系人
        paramsMap.put("Req_mobile", d_m_Req_mobile.getText().toString());// 客户手机
        paramsMap.put("Req_Tel", d_m_Req_Tel.getText().toString());// 客户电话

        if (changjiashebei.isChecked()) {

            paramsMap.put("IsUserFactoryPart", "是");
        } else {

            paramsMap.put("IsUserFactoryPart", "否");
        }

        BaseRequestParams params = new BaseRequestParams(this, paramsMap);
        // Logs the target URL before posting.
        LogUtils.v(Urls.getBaseUrl() + "DispatchManagerApp.ashx");
        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx", params,
                new BaseRequestCallBack<String>(ServerInfoActivity.this) {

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

                            BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,
                                    BaseBean.class);
                            // Same answer handling as guandan: "ok" toasts and finishes, anything
                            // else only toasts.
                            if ("ok".equals(baseBean.getError())) {
                                ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
                                finish();
                            } else {
                                ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(getBaseContext(), e);
                        }

                    }
                });

    }

    /**
     * 获取到场时设备状态列表
     */
    private void getMachineState() {
        // Fetches the arrival status dictionary with Command=MachineBeginStatus. Rows are appended
        // to startList, and the row whose name equals the order's InitialEptStatus is preselected.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "MachineBeginStatus");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(ServerInfoActivity.this) {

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
                            MachineStateResultBean basebean =
                                    Tools.getInstance().getGson().fromJson(responseInfo.result,
                                            MachineStateResultBean.class);
                            if ("ok".equals(basebean.getError())) {
                                if (basebean.getResult() != null) {
                                    MachineStateBean tempbean = null;
                                    // The loop does not break, so if several rows share the
                                    // order's status the last match wins. For example, rows
                                    // [Normal, Fault, Normal] with the order at "Normal" end with
                                    // selection 2.
                                    for (int i = 0; i < basebean.getResult().size(); i++) {
                                        tempbean = basebean.getResult().get(i);
                                        startList.add(tempbean);
                                        // The equals call is made on the row's name, so the
                                        // order's own status may be null and simply matches
                                        // nothing.
                                        if (tempbean.getInitialEptStatus().equals(dataBean
                                                .getInitialEptStatus())) {

                                            // Besides moving the spinner, this sets startId and
                                            // startName directly. A matched status is therefore
                                            // sent even if the spinner never reports the
                                            // selection.
                                            d_m_InitialEptStatus.setSelection(i);
                                            startId = tempbean.getID();// 使用状态Id
                                            startName = tempbean.getInitialEptStatus();
                                        }
                                    }
                                    // Refreshes the spinner only after all rows are added, so the
                                    // preselected index already exists in the list.
                                    machineStartStatusAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(getDefineContext(), e);
                        }
                    }
                });
    }

    /**
     * Departure-status counterpart of getMachineState. It uses Command=MachineEndStatus, fills
     * endList and preselects the row whose name equals the order's EndEptStatus.
     */
    private void getMachineEnd() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "MachineEndStatus");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(ServerInfoActivity.this) {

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
                            MachineEndResultBean basebean =
                                    Tools.getInstance().getGson().fromJson(responseInfo.result,
                                            MachineEndResultBean.class);
                            if ("ok".equals(basebean.getError())) {
                                if (basebean.getResult() != null) {
                                    MachineEndBean tempbean = null;
                                    for (MachineEndBean bean : basebean.getResult()) {

                                    }
                                    // As with the arrival list, there is no break, so the last
                                    // matching row decides the selection and endId/endName.
                                    for (int i = 0; i < basebean.getResult().size(); i++) {
                                        tempbean = basebean.getResult().get(i);
                                        endList.add(tempbean);

                                        if (tempbean.getEndEptStatus().equals(dataBean.getEndEptStatus())) {
                                            d_m_EndEptStatus.setSelection(i);
                                            endId = tempbean.getID();// 使用状态Id
                                            endName = tempbean.getEndEptStatus();
                                        }

                                    }
                                    machineEndAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(getDefineContext(), e);
                        }
                    }
                });
    }

    /**
     * Binds startList to the arrival spinner through an adapter of type 1, then requests its rows.
     * The adapter must exist before the request, because the callback notifies it.
     */
    private void initMachineStartState() {
        machineStartStatusAdapter = new MachineStatusAdapter(this, 1, startList);
        d_m_InitialEptStatus.setAdapter(machineStartStatusAdapter);
        d_m_InitialEptStatus.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Type 1 adapters hold only MachineStateBean rows, so this cast matches what
                // getMachineState adds. Each reported selection overwrites any value the preselect
                // loop set.
                MachineStateBean currStateBean = (MachineStateBean) adapterView.getItemAtPosition(position);
                startId = currStateBean.getID();
                startName = currStateBean.getInitialEptStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        machineStartStatusAdapter.notifyDataSetChanged();
        getMachineState();
    }

    /**
     * Same setup for the departure spinner, with adapter type 2 over endList and a request through
     * getMachineEnd.
     */
    private void initMachineEndState() {
        machineEndAdapter = new MachineStatusAdapter(this, 2, endList);
        d_m_EndEptStatus.setAdapter(machineEndAdapter);
        d_m_EndEptStatus.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Type 2 adapters hold only MachineEndBean rows, so this cast matches what
                // getMachineEnd adds.
                MachineEndBean currEndBean = (MachineEndBean) adapterView.getItemAtPosition(position);
                endId = currEndBean.getID();
                endName = currEndBean.getEndEptStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        machineEndAdapter.notifyDataSetChanged();
        getMachineEnd();
    }

    /**
     * Sets up the courier spinner (adapter type 3) and loads its rows inline with
     * Command=ExpressCompany. The adapter and request use Utils.context rather than this activity.
     */
    private void initExpres() {
        expressAdapter = new MachineStatusAdapter(Utils.context, 3, expressList);
        d_m_ExCompany.setAdapter(expressAdapter);
        d_m_ExCompany.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Any selection, including the blank first entry, replaces expressBean. Choosing
                // the blank entry therefore sends its empty bean's name rather than omitting
                // ExCompany.
                expressBean = (ExpressCompanyBean) adapterView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        expressAdapter.notifyDataSetChanged();

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "ExpressCompany");
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
                new BaseRequestCallBack<String>(Utils.context) {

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
                            ExpressCompanyResultBean baseBean =
                                    Tools.getInstance().getGson().fromJson(responseInfo.result,
                                            ExpressCompanyResultBean.class);
                            if ("ok".equals(baseBean.getError())) {
                                List<ExpressCompanyBean> rows = baseBean.getResult();
                                // Clearing first means a repeated load replaces the courier list
                                // instead of appending to it, unlike the two status lists.
                                expressList.clear();
                                // 第一项为空白选项
                                expressBean = new ExpressCompanyBean();
                                // The blank entry sits at index 0, which shifts every server row
                                // down by one in the spinner.
                                expressList.add(expressBean);

                                // Default choice before matching: the first server row, or a fresh
                                // blank bean when there are no rows or the first row is null.
                                if (rows != null && rows.size() > 0 && rows.get(0) != null) {
                                    expressBean = rows.get(0);

                                } else {
                                    expressBean = new ExpressCompanyBean();
                                }

                                if (rows != null) {
                                    for (int i = 0; i < rows.size(); i++) {
                                        ExpressCompanyBean currbean = rows.get(i);
                                        expressList.add(currbean);

                                        // Matches by company name against the order's ExCompany. A
                                        // row with a null name throws here, and the exception is
                                        // caught and logged below.
                                        if (currbean.getExpressCompanyName().equals(dataBean.getExCompany())) {

                                            expressBean = currbean;
                                            // The +1 skips the blank entry. For example, rows [A,
                                            // B] with the order at "B" give i = 1 and spinner
                                            // position 2.
                                            d_m_ExCompany.setSelection(i + 1);
                                        }
                                    }
                                }
                                expressAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            LLog.e(Utils.context, e);
                        }
                    }
                });
    }

    /**
     * Spinner adapter shared by the three lists, with machineStatus choosing how each row is read.
     * The list must hold only the bean type that matches the code, or the cast in MyAdapterView
     * fails.
     */
    class MachineStatusAdapter extends BaseAdapter {

        private Context context;
        private List<Object> myList;
        /**
         * Any code other than 1, 2 or 3 leaves the row with an empty name and id.
         */
        private int machineStatus;// 1 到场时设备状态, 2 离场时设备状态, 3 快递公司

        public MachineStatusAdapter(Context context, int machineStatus, List<Object> myList) {
            super();
            this.context = context;
            this.myList = myList;
            this.machineStatus = machineStatus;
        }

        @Override
        public int getCount() {
            // Counts through getMyList, so a null list reads as zero rows instead of throwing.
            return getMyList().size();
        }

        @Override
        public Object getItem(int position) {
            return getMyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids shift when rows are inserted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call and convertView is never reused.
            Object currbean = getMyList().get(position);
            return new MyAdapterView(context, machineStatus, currbean);
        }

        public List<Object> getMyList() {
            // Returns a fresh empty list when none is set, so adding to the returned list would
            // not reach the adapter.
            return myList == null ? new ArrayList<Object>() : myList;
        }

        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }

        /**
         * Builds one row with a visible name label and a hidden id label, both 200 pixels wide
         * with 1-pixel margins.
         */
        class MyAdapterView extends LinearLayout {

            public MyAdapterView(Context context, int machineStatus, Object currbean) {
                super(context);
                setOrientation(LinearLayout.HORIZONTAL);

                String itemName = "";// 名称
                String itemId = "";// 名称Id
                // Only types 1 and 2 carry an id. Courier rows (type 3) keep itemId as "".
                switch (machineStatus) {
                    case 1:
                        MachineStateBean currStateBean = (MachineStateBean) currbean;
                        itemId = currStateBean.getID();
                        itemName = currStateBean.getInitialEptStatus();
                        break;
                    case 2:
                        MachineEndBean currEndBean = (MachineEndBean) currbean;
                        itemId = currEndBean.getID();
                        itemName = currEndBean.getEndEptStatus();
                        break;
                    case 3:// 快递公司
                        ExpressCompanyBean expressRowBean = (ExpressCompanyBean) currbean;
                        itemName = expressRowBean.getExpressCompanyName();
                        break;
                }

                LayoutParams params = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
                params.setMargins(1, 1, 1, 1);
                TextView name = new TextView(context);
                name.setText(itemName);
                addView(name, params);

                LayoutParams params2 = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
                params2.setMargins(1, 1, 1, 1);
                TextView pcode = new TextView(context);
                // Appending "" turns a null id into the text "null" instead of passing null to
                // setText.
                pcode.setText(itemId + "");
                // GONE hides the id label and also frees its space, so only the name is shown.
                pcode.setVisibility(View.GONE);
                addView(pcode, params2);

            }

        }
    }

}
