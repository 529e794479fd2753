/*
 * Shows and edits the product rows of a delivery in a list, and flattens them into numbered
 * request parameters. initProductData fetches rows from the server, copies each row's pid into its
 * temp pid, appends the rows to the shared list and refreshes the adapter; AddData appends one row
 * at a time. The adapter reads that same list through getList on every call and writes typed
 * quantities and serials back into it. getProductDataWithMap then turns the list into keys
 * suffixed 1 to Count. The adapter is created in onCreateView, so AddData and the fetch callback
 * need that to have run first.
 */
package com.dalvirex.newgcs.orderManager.sendgoods.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSendGoodsProductInfoFragment extends Fragment {
    private View view;
    private OrderProductInfoAdapter adapter;
    private ListView listView;
    private IGetWorkInfo getWorkInfo;
    /**
     * Single backing store shared by the adapter, the edit watchers and the serializer. setList
     * swaps it out, and the adapter sees the new list on its next refresh because it always goes
     * through getList.
     */
    private List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list = new ArrayList<>();

    public IGetWorkInfo getGetWorkInfo() {
        return getWorkInfo;
    }

    public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
        this.getWorkInfo = getWorkInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment, container, false);
        ViewUtils.inject(this, view);
        if (o_temp_relative != null){
            o_temp_relative.setVisibility(View.VISIBLE);
        }
        // The hosting activity handles the search click, so this cast fails unless the fragment
        // sits in an EditSendGoodsActivity.
        searchbutton.setOnClickListener((EditSendGoodsActivity)getActivity());
        initView();
        return view;
    }
    @ViewInject(R.id.o_temp_relative)
    private RelativeLayout o_temp_relative;

    /**
     * Needs onCreateView to have run first, because adapter is null before then. No duplicate
     * check is made. The row's temp pid is not set here, so unless the bean already carries one it
     * is sent as id "0".
     */
    public void AddData(OrderProductResultBean.OrderProductRowsBean.OrderProductBean data){
        list.add(data);
        adapter.notifyDataSetChanged();
    }

    @ViewInject(R.id.searchbutton)
    private ImageView searchbutton;
    private void initView() {
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new OrderProductInfoAdapter(Utils.context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getList() {
        // After setList(null) this returns a new empty list on each call, so anything added
        // through it is not kept.
        return list == null ? new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>() : list;
    }

    public void setList(List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list) {
        this.list = list;
    }

    class OrderProductInfoAdapter extends BaseAdapter{

        private LayoutInflater mInflater;
        private Context context;
        public OrderProductInfoAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return getList().size();
        }

        @Override
        public Object getItem(int i) {
            return getList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is never reused. A new row is inflated on every call, so settings such
            // as the background color never carry over from an earlier row.
            View view = mInflater.inflate(R.layout.ordermanager_sendgoods_addproduct_fragment_item, null);
            OrderProductResultBean.OrderProductRowsBean.OrderProductBean currbean = getList().get(position);
            if (null != view.getTag()) {
                currbean = (OrderProductResultBean.OrderProductRowsBean.OrderProductBean) view.getTag();
            }
            TextView om_sendgoods_goods_Product_Name = (TextView) view.findViewById(R.id.om_sendgoods_goods_Product_Name);
            TextView om_sendgoods_goods_Product_NO = (TextView) view.findViewById(R.id.om_sendgoods_goods_Product_NO);
            final Button om_sendgoods_goods_sn_number = (Button) view.findViewById(R.id.om_sendgoods_goods_sn_number);
            TextView om_sendgoods_goods_Qty = (TextView) view.findViewById(R.id.om_sendgoods_goods_Qty);
            TextView om_sendgoods_goods_OutQty = (TextView) view.findViewById(R.id.om_sendgoods_goods_OutQty);
            final EditText om_sendgoods_goods_number = (EditText) view.findViewById(R.id.om_sendgoods_goods_number);
            ImageView om_sendgoods_search = (ImageView) view.findViewById(R.id.om_sendgoods_search);
            om_sendgoods_goods_Product_Name.setText(currbean.getProductName());
            om_sendgoods_goods_Product_NO.setText(currbean.getPartNo());
            om_sendgoods_goods_Qty.setText(currbean.getQty());
            om_sendgoods_goods_OutQty.setText(currbean.getNeedQty());

            //设置物料的其它内容
            om_sendgoods_goods_number.setText(currbean.getOutQty());
            // The watcher is attached after setText, so the initial fill is not written back.
            // Typed values go into the list entry at this position. Empty text is ignored:
            // clearing a field that showed "5" leaves OutQty at "5".
            om_sendgoods_goods_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!editable.toString().equals("")) {
                        getList().get(position).setOutQty(editable.toString());
                    }
                }
            });

            om_sendgoods_goods_sn_number.setText(currbean.getSerial_NO());
            // A Button is a TextView, so any later change to its text, including a programmatic
            // one, is copied into the row's Serial_NO. The same rule applies: empty text is
            // skipped.
            om_sendgoods_goods_sn_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!editable.toString().equals("")) {
                        getList().get(position).setSerial_NO(editable.toString());
                    }
                }
            });

            // The search icon carries its row view as its tag, and that row's tag is set to the
            // bean below. This lets the activity's click handler reach both the row and its
            // product.
            om_sendgoods_search.setTag(view);
            om_sendgoods_search.setOnClickListener((EditSendGoodsActivity)Utils.context);
            // Even positions get a grey background, which shades rows 0, 2, 4 and so on. Odd rows
            // keep the layout's default.
            if (position % 2 == 0) {
                view.setBackgroundColor(0xffededed);
            }
            view.setTag(currbean);
            return view;
        }

    }

    private EditSendGoodsActivity getSendGoodsActivity() {
        return (EditSendGoodsActivity)Utils.context;
    }




    /**
     * Sends Delivery_No as Delivery_ID and asks for page 1 with at most 100 rows. Rows are
     * appended rather than replacing the list, so calling this twice shows every row twice.
     */
    public void initProductData(String Delivery_No) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "DeliveryProductByKey");
        paramsMap.put("Delivery_ID", Delivery_No);
        paramsMap.put("PageSize", 100);
        paramsMap.put("PageNo", 1);
        XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),new BaseFragmentRequestCallBack(Utils.context) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    OrderProductResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderProductResultBean.class);
                    // Only an error field equal to "ok" counts as success. Any other value has its
                    // message shown to the user and leaves the list unchanged.
                    if ("ok".equals(baseBean.getError())) {
                        for (OrderProductResultBean.OrderProductRowsBean.OrderProductBean tempbean : baseBean.getResult().getRows() ) {
                            // Storing the server pid as temp pid is what lets
                            // getProductDataWithMap send the real id for fetched rows.
                            tempbean.setTempPid(tempbean.getPid());
                        }
                        getList().addAll(baseBean.getResult().getRows());
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToastInThread(Utils.context,baseBean.getMessage());
                    }
                }catch (Exception e){
                    // Parse errors and a null result are logged and reported to the user. The list
                    // keeps whatever it held before.
                    LLog.e(Utils.context,e);
                    ToastUtils.showToastInThread(Utils.context,"获取产品数据失败");
                }
            }
        });
    }


    /**
     * Fills the caller's map in place and returns the same map. Each row's keys are suffixed with
     * its position plus one. With an empty list, only Count = 0 is added.
     */
    public Map<String, Object> getProductDataWithMap(Map<String,Object> paramsMap,String Order_ID) {
        paramsMap.put("Count", getList().size());
        for (int i=0;i<getList().size();i++) {
            OrderProductResultBean.OrderProductRowsBean.OrderProductBean bean = getList().get(i);
            int currIndex = i+1;
            // A null or empty temp pid is sent as "0". Example: a fetched row with pid "12"
            // followed by a row from AddData gives Count 2, id_1 "12" and id_2 "0".
            if (bean.getTempPid() != null && !"".equals(bean.getTempPid())){
                paramsMap.put("id_" + (i + 1), bean.getTempPid());
            }else {
                paramsMap.put("id_" + (i + 1), "0");
            }
            paramsMap.put("Order_ID_" + (currIndex), Order_ID);
            // Null fields are sent as empty strings. Price_ takes the quoted price, and
            // CreateName_ takes the UserId stored in shared preferences, which is the same for
            // every row.
            paramsMap.put("Product_ID_" + (currIndex), bean.getProduct_ID()== null ? "":bean.getProduct_ID());
            paramsMap.put("ProductName_" + (currIndex), bean.getProductName()== null ? "":bean.getProductName());
            paramsMap.put("Serial_NO_" + (currIndex), bean.getSerial_NO()== null ? "":bean.getSerial_NO());
            paramsMap.put("PartNo_" + (currIndex), bean.getPartNo()== null ? "":bean.getPartNo());
            paramsMap.put("Qty_Amount_" + (currIndex), bean.getQty_Amount()== null ? "":bean.getQty_Amount());
            paramsMap.put("Out_Qty_" + (currIndex), bean.getOutQty()== null ? "":bean.getOutQty());
            paramsMap.put("Price_" + (currIndex), bean.getQuotedPrice()== null ? "":bean.getQuotedPrice());
            paramsMap.put("Selling_price_" + (currIndex), bean.getSellingPrice()== null ? "":bean.getSellingPrice());
            paramsMap.put("CreateName_" + (currIndex), SharedDataUtil.getSharedStringData(Utils.context,"UserId"));
        }
        return paramsMap;
    }
}
