/*
 * Loads one existing order from the server into an edit form, lets the user change its dates, type
 * and contact fields, and hands the edited values back as a request parameter map. onCreateView
 * injects the views and sets default texts, then calls initOrderInfo. Its success callback fills
 * currOrderBean and the form through initView, then calls initOrderTypeState, which binds the type
 * spinner and fetches the type list that getOrderTypeState matches against the loaded order.
 * setGetWorkInfo must be called before the view is created, and getBaseData needs currOrderBean,
 * so it only works after the order fetch has succeeded.
 */
package com.dalvirex.newgcs.orderManager.addOrder.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchBaseOrderResultBean;
import com.dalvirex.newgcs.bean.OrderManagResultBean;
import com.dalvirex.newgcs.bean.dictionary.OrderTypeResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ui.SwitchButton;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>修改页面</p>
 */
public class EditOrderBaseInfoFragment extends Fragment implements View.OnClickListener{

    @ViewInject(R.id.o_add_Order_ID)
    private EditText o_add_Order_ID;

    @ViewInject(R.id.o_add_IsOrder)
    private SwitchButton o_add_IsOrder;
    
    @ViewInject(R.id.o_add_Hospital_Cname)
    private EditText o_add_Hospital_Cname;

    @ViewInject(R.id.o_add_Dealer_Name)
    private EditText o_add_Dealer_Name;

    @ViewInject(R.id.o_add_Staff_Name)
    private EditText o_add_Staff_Name;

    @ViewInject(R.id.o_add_Order_Type)
    private Spinner o_add_Order_Type;

    @ViewInject(R.id.o_add_Order_Date)
    private Button o_add_Order_Date;

    @ViewInject(R.id.o_add_Need_Date)
    private Button o_add_Need_Date;

    @ViewInject(R.id.o_add_VenderDevDate)
    private Button o_add_VenderDevDate;

    @ViewInject(R.id.o_add_Contact_Person)
    private EditText o_add_Contact_Person;

    @ViewInject(R.id.o_add_Contact_Tel)
    private EditText o_add_Contact_Tel;

    @ViewInject(R.id.o_add_Contact_Address)
    private EditText o_add_Contact_Address;
    
    @ViewInject(R.id.o_add_VenderName)
    private EditText o_add_VenderName;
    
    @ViewInject(R.id.o_add_OrderNumber)
    private EditText o_add_OrderNumber;

    @ViewInject(R.id.o_add_Remark)
    private EditText o_add_Remark;

    /**
     * Used only for the default date texts: 24-hour year-month-day hour:minute:second. The picker
     * and initView replace these texts later.
     */
    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private OrderAdapter orderTypeAdaper;

    /**
     * The adapter holds this same list by reference, so getOrderTypeState refills it in place and
     * then notifies the adapter instead of building a new one.
     */
    private List<Object> orderTypeList=new ArrayList<Object>();

    private OrderTypeResultBean.OrderTypeBean currTypeBean;
    /**
     * Stays null until the order request returns "ok" with at least one row; initView and
     * getBaseData both depend on it.
     */
    private DispatchBaseOrderResultBean.DispatchBaseOrderBean currOrderBean;

    private View view;
    /**
     * Sent as Order_Type by getBaseData. initView first takes it from the loaded order, and every
     * spinner selection then overwrites it.
     */
    private String Order_Type;
    
    /**
     * Supplies the dispatch id and order id for the order request, so it must be set before
     * onCreateView runs.
     */
    private IGetWorkInfo getWorkInfo;
    
    public IGetWorkInfo getGetWorkInfo() {
        return getWorkInfo;
    }


    public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
        this.getWorkInfo = getWorkInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.ordermanager_editorder_addbaseinfo_fragment, container,false);
        // Fills every @ViewInject field from the inflated layout; all field access below relies on
        // this having run first.
        ViewUtils.inject(this,view);

        o_add_Order_Date.setOnClickListener(this);
        // The current time is only a placeholder; initView replaces it with the server's date once
        // the order loads.
        o_add_Order_Date.setText(format.format(new Date()));

        o_add_Need_Date.setOnClickListener(this);
        o_add_Need_Date.setText(format.format(new Date()));

        o_add_VenderDevDate.setOnClickListener(this);
        o_add_VenderDevDate.setText(format.format(new Date()));

        // The form shows the logged-in name from shared preferences until initView shows the
        // order's staff name. getBaseData still sends the preference values either way.
        o_add_Staff_Name.setText(SharedDataUtil.getSharedStringData(Utils.context,"Name"));

        // Starts the chain of two network requests; the form stays at its defaults until the first
        // one answers.
        initOrderInfo();

        return view;
    }

    
    /**
     * Copies the loaded order into the form and does nothing while currOrderBean is null. The
     * Order_ID box shows the record's dispatch id. The spinner is not set here, only Order_Type;
     * getOrderTypeState selects the matching row later.
     */
    private void initView() {
        if(currOrderBean!=null){

            o_add_Order_ID.setText(currOrderBean.getDispatch_ID());
            o_add_Hospital_Cname.setText(currOrderBean.getHospital_Cname());
            Order_Type = currOrderBean.getOrder_Type();
            o_add_Dealer_Name.setText(currOrderBean.getDealer_Name());
            o_add_Staff_Name.setText(currOrderBean.getStaff_Name());
            o_add_Order_Date.setText(currOrderBean.getOrder_Date());
            o_add_Need_Date.setText(currOrderBean.getNeed_Date());
            o_add_VenderDevDate.setText(currOrderBean.getVenderDevDate());
            o_add_Contact_Person.setText(currOrderBean.getContact_Person());
            o_add_Contact_Tel.setText(currOrderBean.getContact_Tel());
            o_add_Contact_Address.setText(currOrderBean.getContact_Address());
            o_add_VenderName.setText(currOrderBean.getVenderName());
            o_add_OrderNumber.setText(currOrderBean.getOrderNumber());
            o_add_Remark.setText(currOrderBean.getRemark());
            // The switch is only ever turned on here; any other IsOrder value leaves it in its
            // layout default. IsOrder values other than "0" and "1" also leave the save button's
            // visibility as it is.
            if(currOrderBean.getIsOrder()!=null&&"1".equals(currOrderBean.getIsOrder())){
                o_add_IsOrder.setChecked(true);
            }
            //根据订单分派状态，远程拉回后，隐藏提交按钮。
            if("0".equals(currOrderBean.getIsOrder())){
                //工单分派中,判断该工单是否有配送
                if("1".equals(currOrderBean.getIsOrderDelivery())){//有配送，不可编辑
                    // INVISIBLE hides the save button but keeps its space in the host's layout.
                    // getEditActivity casts the host, so this fragment must live in EditActivity.
                    getEditActivity().o_add_save.setVisibility(View.INVISIBLE);
                }else{//没有配送，可编辑
                    getEditActivity().o_add_save.setVisibility(View.VISIBLE);
                }
            }else if("1".equals(currOrderBean.getIsOrder())){//已分完
                //工单分配完成
                if("1".equals(currOrderBean.getIsOrderReturn())){//有回收，不可编辑
                    getEditActivity().o_add_save.setVisibility(View.INVISIBLE);
                }else{//没有回收，可编辑
                    getEditActivity().o_add_save.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Asks for page 1 with page size 1, so only the first matching record is ever used.
     */
    private void initOrderInfo() {
        //获取订单信息
        Map<String,Object> paramsMap=new HashMap<String,Object>();
        paramsMap.put("Command", "GetOrderInfo");
        paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
        paramsMap.put("Order_ID",getWorkInfo.getOrder_ID());
        paramsMap.put("PageNo","1");
        paramsMap.put("PageSize",1);
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),new BaseFragmentRequestCallBack(Utils.context){
            public void onStart() {
                super.onStart();
            };

            public void onFailure(HttpException e, String responseInfo) {
                super.onFailure(e, responseInfo);
            };
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try{
                    // Any parse error or null field inside this block ends in the catch below and
                    // is only logged, leaving currOrderBean as it was.
                    DispatchBaseOrderResultBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, DispatchBaseOrderResultBean.class);
                    // The server marks success with the string "ok" in its error field; anything
                    // else shows the server's message as a toast.
                    if("ok".equals(basebean.getError())){

                        if(basebean.getResult()!=null&&basebean.getResult().size()>0){
                            currOrderBean=basebean.getResult().get(0);
                            initView();
                        }
                    }else{
                        ToastUtils.showToastInThread(Utils.context,basebean.getMessage());
                    }
                }catch (Exception e) {
                    LLog.e(Utils.context,e);
                }
                // Runs after the try block, so the type list loads even when the order reply was
                // not "ok" or threw. It does not run when the request itself fails. Because
                // currOrderBean is set by now, the type matching can see the order's type.
                initOrderTypeState();
            }
        });
    }

    private void initOrderTypeState() {
        // Mode 2 tells the adapter to treat every item as an OrderTypeBean and label it with its
        // order type.
        orderTypeAdaper=new OrderAdapter(Utils.context, 2,orderTypeList);
        o_add_Order_Type.setAdapter(orderTypeAdaper);

        o_add_Order_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
                // Once the list fills, the spinner also reports its selection here, so Order_Type
                // ends up as the type at the selected row, not just the order's original string.
                currTypeBean=(OrderTypeResultBean.OrderTypeBean) adapterView.getItemAtPosition(position);
                Order_Type=currTypeBean.getOrderType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The list is usually still empty here, or holds the previous types; the real data comes
        // from getOrderTypeState.
        orderTypeAdaper.notifyDataSetChanged();

        getOrderTypeState();
    }


    private void getOrderTypeState() {
        //获取订单类型
        Map<String,Object> paramsMap=new HashMap<String,Object>();
        paramsMap.put("Command", "OrderType");

        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),new BaseFragmentRequestCallBack(Utils.context){
            public void onStart() {
                super.onStart();
            };

            public void onFailure(HttpException e, String responseInfo) {
                super.onFailure(e, responseInfo);
            };
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try{
                    OrderTypeResultBean baseBean=Tools.getInstance().getGson().fromJson(responseInfo.result, OrderTypeResultBean.class);
                    if("ok".equals(baseBean.getError())){

                        // If the server returns no result list, size() below throws and the catch
                        // block logs it.
                        List<OrderTypeResultBean.OrderTypeBean> currlist=baseBean.getResult();

                        // Clearing first stops a repeated call from duplicating entries.
                        orderTypeList.clear();
                        // The first type is the default choice when no entry matches the loaded
                        // order.
                        if(currlist.size()>0&&baseBean.getResult().get(0)!=null){
                            currTypeBean=baseBean.getResult().get(0);
                        }
                        for(int i=0;i<currlist.size();i++){
                            OrderTypeResultBean.OrderTypeBean currbean=currlist.get(i);
                            // Matching is exact string equality. For types ["A","B","C"] and an
                            // order type "B", row 1 is selected and currTypeBean becomes B; with
                            // no match the selection stays at row 0.
                            if(currOrderBean!=null&&currOrderBean.getOrder_Type()!=null&&currOrderBean.getOrder_Type().equals(currbean.getOrderType())){
                                o_add_Order_Type.setSelection(i);
                                currTypeBean=currbean;
                            }
                            orderTypeList.add(currbean);
                        }
                        orderTypeAdaper.notifyDataSetChanged();

                    }else{
                        ToastUtils.showToastInThread(Utils.context,baseBean.getMessage());
                    }

                }catch (Exception e) {
                    LLog.e(Utils.context,e);
                }

            }

        });
    }


    /**
     * A spinner adapter over a list of plain Objects. machineStatus decides how each item is cast
     * and labelled: 1 shows an OrderManagBean's dispatch id, and 2 shows an OrderTypeBean's type.
     * Any other value gives an empty label, and an item of the wrong bean type throws
     * ClassCastException.
     */
    class OrderAdapter extends BaseAdapter{
        private Context context;
        private int machineStatus;

        private List<Object> myList;

        public OrderAdapter(Context context,int machineStatus,List<Object> myList){
            this.context=context;
            this.myList=myList;
            this.machineStatus=machineStatus;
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
            // The row id is simply the position.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object currbean=getMyList().get(position);

            // A new row view is built on every call and convertView is never reused. BaseAdapter's
            // drop-down view also comes from this method, so both use the same layout.
            return new MyAdapterView(context, machineStatus,currbean);
        }

        class MyAdapterView extends LinearLayout{

            public MyAdapterView(Context context,int machineStatus,Object currbean) {
                super(context);
                setOrientation(HORIZONTAL);

                String itemName="";
                switch (machineStatus) {
                case 1://二级订单状态bean
                    OrderManagResultBean.OrderManagRowBean.OrderManagBean currStateBean=(OrderManagResultBean.OrderManagRowBean.OrderManagBean) currbean;
                    itemName=currStateBean.getDispatch_id();
                    break;
                case 2://订单分派类型
                    OrderTypeResultBean.OrderTypeBean currEndBean=(OrderTypeResultBean.OrderTypeBean) currbean;
                    itemName=currEndBean.getOrderType();
                    break;
                }

                // The width is 200 raw pixels, not dp, so the label's width changes with screen
                // density; the margins are also in pixels.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(200, LayoutParams.WRAP_CONTENT);
                params.setMargins(1, 10, 1, 10);

                TextView name=new TextView(context);
                name.setText(itemName);
                addView(name, params);
            }
        }

        public List<Object> getMyList() {
            // A null list yields a fresh empty list, so the count is 0. Anything added to that
            // returned list is lost.
            return myList==null?new ArrayList<Object>():myList;
        }

        public void setMyList(List<Object> myList) {
            this.myList = myList;
        }
    }


    @Override
    public void onClick(View v) {
        // All three date buttons open the same picker, which writes the chosen time back into the
        // clicked button. The cast holds because only these Buttons register this listener.
        switch (v.getId()) {
        case R.id.o_add_Order_Date:
            Tools.showDataTimePicker(Utils.context, (Button) v);
            break;
        case R.id.o_add_Need_Date:
            Tools.showDataTimePicker(Utils.context, (Button) v);
            break;
        case R.id.o_add_VenderDevDate:
            Tools.showDataTimePicker(Utils.context, (Button) v);
            break;
        default:
            break;
        }
    }

    /**
     * Mixes identity fields from the loaded order with the current form values, and throws
     * NullPointerException if the order never loaded. Hospital_Cname comes from the loaded order,
     * not the edit box, and the dealer name is not sent at all.
     */
    public Map<String, Object> getBaseData() {
        Map<String,Object> paramsMap=new HashMap<String,Object>();

        paramsMap.put("id", currOrderBean.getId());
        paramsMap.put("Order_ID", currOrderBean.getOrder_ID());
        paramsMap.put("Dispatch_ID",currOrderBean.getDispatch_ID());
        paramsMap.put("Hospital_ID", currOrderBean.getHospital_ID());
        paramsMap.put("Hospital_Cname", currOrderBean.getHospital_Cname());
        paramsMap.put("Order_Type",Order_Type);
        paramsMap.put("Contact_Person", o_add_Contact_Person.getText().toString());
        paramsMap.put("Contact_Tel", o_add_Contact_Tel.getText().toString());
        paramsMap.put("Contact_Address",o_add_Contact_Address.getText().toString());
        paramsMap.put("Order_Date", o_add_Order_Date.getText().toString());
        paramsMap.put("Need_Date",o_add_Need_Date.getText().toString());
        // Staff_ID and last_user both come from the same "UserId" preference, so the current user
        // is recorded as the staff member.
        paramsMap.put("Staff_ID",SharedDataUtil.getSharedStringData(Utils.context,"UserId"));
        paramsMap.put("Staff_Name", SharedDataUtil.getSharedStringData(Utils.context,"Name"));
        paramsMap.put("Remark", o_add_Remark.getText().toString());
        paramsMap.put("last_user", SharedDataUtil.getSharedStringData(Utils.context,"UserId"));
        
        paramsMap.put("VenderName", o_add_VenderName.getText().toString());
        paramsMap.put("OrderNumber", o_add_OrderNumber.getText().toString());
        paramsMap.put("VenderDevDate", o_add_VenderDevDate.getText().toString());
        // The switch state becomes the string flag "1" or "0", the same encoding initView reads.
        if(o_add_IsOrder.isChecked()){
            paramsMap.put("IsOrder", "1");
        }else{
            paramsMap.put("IsOrder", "0");
        }
        return paramsMap;
    }
    
    /**
     * getActivity returns null while the fragment is detached, so this works only while it is
     * attached to an EditActivity.
     */
    private EditActivity getEditActivity(){
        return (EditActivity) getActivity();
    }
}
