/*
 * Shows the product lines of a return order in an editable list and turns them back into numbered
 * request parameters. Lines come in two ways: initData fetches them from the server for a return
 * number, and AddData appends one at a time. Both add to the single list that the adapter reads.
 * The adapter writes edited serial, model and quantity text straight back into those same beans,
 * so getProductWithMap sends what the user typed. onCreateView must run before AddData or a fetch
 * completes, because the adapter is created there.
 */
package com.dalvirex.newgcs.orderManager.returnGoods.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditProductResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditReturnGoodsProductInfoFragment extends Fragment {

    private View view;

    private ImageView searchbutton;

    private ListView listView;
    private OrderProductInfoAdapter adapter;
    private List<ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean> list =
            new ArrayList<ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean>();
    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private IGetWorkInfo getWorkInfo;
    private RelativeLayout o_temp_relative;

    public IGetWorkInfo getGetWorkInfo() {
        return getWorkInfo;
    }

    public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
        this.getWorkInfo = getWorkInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordermanager_returngodds_productlist_fragment, container, false);
        initView();
        return view;
    }

    /**
     * Needs onCreateView to have run first, since the adapter is null until initView creates it.
     */
    public void AddData(ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean currbean){
        getList().add(currbean);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        o_temp_relative = (RelativeLayout) view.findViewById(R.id.o_temp_relative);
        // The inflated layout may not contain this element, so it is only made visible when found.
        if (o_temp_relative != null) {
            o_temp_relative.setVisibility(View.VISIBLE);
        }
        listView = (ListView) view.findViewById(R.id.listView);
        searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
        // Casts the host activity to its click listener, so this fragment must be attached to
        // EditReturnGoodsActivity or the cast throws ClassCastException.
        searchbutton.setOnClickListener((EditReturnGoodsActivity) getActivity());
        adapter = new OrderProductInfoAdapter(Utils.context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initData(String ReturnNO) {
        // A null return number sends no request and leaves the list unchanged.
        if (ReturnNO != null) {
            Map<String, Object> paramsMap = new HashMap();
            paramsMap.put("Command", "GetDispOrderRetrunProduct");
            paramsMap.put("ReturnNO", ReturnNO);
            // Issues a GET to OrderManage.ashx with the command and return number as query
            // parameters; the callback runs when the response arrives.
            XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap), new BaseFragmentRequestCallBack(Utils.context) {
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
                        ReturnGoodsEditProductResultBean baseBean = Tools.getInstance().getGson().
                                fromJson(responseInfo.result, ReturnGoodsEditProductResultBean.class);
                        // The server signals success with "ok" in the error field; any other value
                        // shows the server's message as a toast instead.
                        if ("ok".equals(baseBean.getError())) {
                            if (baseBean.getResult()!=null&&baseBean.getResult()!=null) {
                                // Results are appended, not swapped in, so fetching the same
                                // return number twice lists each line twice.
                                getList().addAll(baseBean.getResult());
                            }
                        } else {
                            ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
                        }
                    } catch (Exception e) {
                        LLog.e(Utils.context, e);
                    } finally {
                        // Runs on success, on a server error and on a parse exception alike, so
                        // the list view always reflects whatever the list now holds.
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }
    /**
     * Flattens the list into the caller's map: "Count" holds the number of lines, and each field
     * gets a 1-based suffix. For two beans this gives Count=2, then id_1, ProductName_1 … Price_1,
     * then id_2 … Price_2. Null text fields are sent as "". ModelNO is put as the bean returns it.
     * The OrderID argument is not used in the body.
     */
    public Map<String, Object> getProductWithMap(Map<String,Object> paramsMap,String OrderID){
       paramsMap.put("Count", getList().size());
        for(int i=0,len=getList().size();i<len;i++){
            ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean bean=getList().get(i);
            paramsMap.put("id_"+(i+1), bean.getId());
            paramsMap.put("ProductName_"+(i+1),bean.getProduct_Name()==null?"":bean.getProduct_Name());
            paramsMap.put("SerialNO_"+(i+1),bean.getSerialNO()==null?"":bean.getSerialNO());
            paramsMap.put("Product_ID_"+(i+1),bean.getProductID()==null?"":bean.getProductID());
            paramsMap.put("Good_Return_Qty_"+(i+1),bean.getGood_Return_Qty()==null?"":bean.getGood_Return_Qty());
            paramsMap.put("Bad_Return_Qty_"+(i+1),bean.getBad_Return_Qty()==null?"":bean.getBad_Return_Qty());
            paramsMap.put("Qty_"+(i+1),bean.getQty()==null?"":bean.getQty());
            paramsMap.put("ModelNO_"+(i+1),bean.getModelNO());
            paramsMap.put("Price_"+(i+1),bean.getPrice()==null?"":bean.getPrice() );
        }
        return paramsMap;
    }



    /**
     * Reads through getList on every call rather than holding a copy, so changes to the fragment's
     * list appear after notifyDataSetChanged.
     */
    class OrderProductInfoAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;

        public OrderProductInfoAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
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
            // The row id is just its position, with no link to the bean's own id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, so each bound row gets its own fresh set of text
            // listeners.
            View view = mInflater.inflate(R.layout.ordermanager_returngoods_addproduct_fragment_item, null);
            ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean currbean = getList().get(position);
            if (view.getTag() != null) {
                currbean
                        = (ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean) view.getTag();
            }
            TextView om_backgoods_ProductName = (TextView) view.findViewById(R.id.om_backgoods_ProductName);
            TextView om_backgoods_PartNO = (TextView) view.findViewById(R.id.om_backgoods_PartNO);
            EditText om_backgoods_SerialNO = (EditText) view.findViewById(R.id.om_backgoods_SerialNO);
            EditText om_backgoods_xinghao = (EditText) view.findViewById(R.id.om_backgoods_xinghao);
            EditText om_backgoods_Good_Return_Qty = (EditText) view.findViewById(R.id.om_backgoods_Good_Return_Qty);
            EditText om_backgoods_Bad_Return_Qty = (EditText) view.findViewById(R.id.om_backgoods_Bad_Return_Qty);
            om_backgoods_ProductName.setText(currbean.getProduct_Name());
            om_backgoods_PartNO.setText(currbean.getProduct_NO());
            om_backgoods_SerialNO.setText(currbean.getSerialNO());
            om_backgoods_xinghao.setText(currbean.getModelNO());
            om_backgoods_Good_Return_Qty.setText(currbean.getGood_Return_Qty());
            om_backgoods_Bad_Return_Qty.setText(currbean.getBad_Return_Qty());
            // Each listener captures the row's position and writes into the bean at that index of
            // the shared list, which is what getProductWithMap later reads.
            om_backgoods_SerialNO.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is not written back, so clearing the field leaves the bean's
                    // previous serial number in place.
                    if (!s.toString().equals("")) {
                        getList().get(position).setSerialNO(s.toString());
                    }
                }
            });
            om_backgoods_xinghao.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // As with the serial number, an emptied model field keeps the old model number
                    // in the bean.
                    if (!s.toString().equals("")) {
                        getList().get(position).setModelNO(s.toString());
                    }
                }
            });
            om_backgoods_Good_Return_Qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The quantity is stored as the raw string typed, with no numeric check.
                    if (!s.toString().equals("")) {
                        getList().get(position).setGood_Return_Qty(s.toString());
                    }
                }
            });
            om_backgoods_Bad_Return_Qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // An emptied bad-quantity field is skipped, so the last non-empty value stays
                    // in the bean.
                    if (!s.toString().equals("")) {
                        getList().get(position).setBad_Return_Qty(s.toString());
                    }
                }
            });


            // Shades alternate rows: positions 0, 2 and 4 get the light grey background, while odd
            // positions keep the layout's own.
            if (position % 2 == 0) {
                view.setBackgroundColor(0xFFEDEDED);
            }
            view.setTag(currbean);
            return view;
        }
    }

    public List<ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean> getList() {
        return list;
    }

    /**
     * Replaces the list the adapter reads from but does not refresh it; the new contents show only
     * after the next notifyDataSetChanged.
     */
    public void setList(List<ReturnGoodsEditProductResultBean.ReturnGoodsEditProductBean> list) {
        this.list = list;
    }
}
