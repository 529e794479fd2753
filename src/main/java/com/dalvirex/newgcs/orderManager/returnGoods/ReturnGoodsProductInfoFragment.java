/*
 * Shows the products of a return in a ListView and keeps edits to each row in the shared product
 * list, which getProductWithMap then flattens into request parameters. Beans arrive through
 * setList or AddData. AddData needs the adapter, so it works only after onCreateView has run
 * initView. Each row's four editable fields write back through TextWatchers into the bean at that
 * row's position, so the list, not the views, holds the values that get sent. The host activity
 * must be a ReturnGoodsActivity, which handles the search button's clicks.
 */
package com.dalvirex.newgcs.orderManager.returnGoods;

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

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReturnGoodsProductInfoFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initView looks up the list and the search button inside
     * it.
     */
    private View view;
    /**
     * Shared between the adapter and getProductWithMap; setList replaces it, and a null list reads
     * as empty through getList.
     */
    private List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list = new ArrayList<>();
    private RelativeLayout o_temp_relative;
    private ListView listView;
    private OrderProductInfoAdapter adapter;
    private ImageView searchbutton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordermanager_returngodds_productlist_fragment, container, false);

        // The layout may lack this view, hence the null check; when it is present it is made
        // visible.
        o_temp_relative = (RelativeLayout) view.findViewById(R.id.o_temp_relative);
        if (o_temp_relative != null) {
            o_temp_relative.setVisibility(View.VISIBLE);
        }

        initView();

        return view;
    }

    /**
     * Appends a bean and redraws the list. The adapter is null until initView runs, so this must
     * be called after onCreateView.
     */
    public void AddData(OrderProductResultBean.OrderProductRowsBean.OrderProductBean currbean) {
        getList().add(currbean);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // find view
        listView = (ListView) view.findViewById(R.id.listView);
        searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
        // The cast makes ReturnGoodsActivity the required host: under any other activity this line
        // throws ClassCastException.
        searchbutton.setOnClickListener((ReturnGoodsActivity) getActivity());
        // Rows are inflated from Utils.context rather than from the host activity.
        adapter = new OrderProductInfoAdapter(Utils.context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Adapter over getList(): it reads and writes the fragment's list directly instead of keeping
     * its own copy, so edits made in rows are what getProductWithMap later sends.
     */
    class OrderProductInfoAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own fresh set of TextWatchers bound to this position.
            View view = mInflater.inflate(R.layout.ordermanager_returngoods_addproduct_fragment_item, null);
            OrderProductResultBean.OrderProductRowsBean.OrderProductBean currbean = getList().get(position);
            if (view.getTag() != null) {
                currbean = (OrderProductResultBean.OrderProductRowsBean.OrderProductBean) view.getTag();
            }
            TextView om_backgoods_ProductName = (TextView) view.findViewById(R.id.om_backgoods_ProductName);
            TextView om_backgoods_PartNO = (TextView) view.findViewById(R.id.om_backgoods_PartNO);
            EditText om_backgoods_SerialNO = (EditText) view.findViewById(R.id.om_backgoods_SerialNO);
            EditText om_backgoods_xinghao = (EditText) view.findViewById(R.id.om_backgoods_xinghao);
            EditText om_backgoods_Good_Return_Qty = (EditText) view.findViewById(R.id.om_backgoods_Good_Return_Qty);
            EditText om_backgoods_Bad_Return_Qty = (EditText) view.findViewById(R.id.om_backgoods_Bad_Return_Qty);

            om_backgoods_ProductName.setText(currbean.getProductName());
            om_backgoods_PartNO.setText(currbean.getPartNo());

            om_backgoods_SerialNO.setText(currbean.getSerial_NO());
            // A model value of "0" leaves the field as the layout sets it instead of showing 0.
            if (!"0".equals(currbean.getXinghao())) {
                om_backgoods_xinghao.setText(currbean.getXinghao());
            }

            om_backgoods_Good_Return_Qty.setText(currbean.getGoodnum());
            om_backgoods_Bad_Return_Qty.setText(currbean.getBadnum());

            // Edits go into the bean at this position as they are typed, so nothing needs to read
            // the EditTexts when the data is collected.
            om_backgoods_SerialNO.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is not written back, so clearing a field leaves the bean's last
                    // non-empty value in place.
                    if (!s.toString().equals(""))
                        getList().get(position).setSerial_NO(s.toString());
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
                    if (!s.toString().equals(""))
                        getList().get(position).setXinghao(s.toString());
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
                    if (!s.toString().equals(""))
                        getList().get(position).setGoodnum(s.toString());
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
                    if (!s.toString().equals(""))
                        getList().get(position).setBadnum(s.toString());
                }
            });

            // Even positions get a light grey background: rows 0, 2 and 4 are shaded, while rows 1
            // and 3 keep the layout's own.
            if (position % 2 == 0) {
                view.setBackgroundColor(0xffededed);
            }
            view.setTag(currbean);
            return view;
        }
    }

    public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getList() {
        // A null field yields a new empty list on each call, so the count reads as zero.
        return list == null ? new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>() : list;
    }

    public void setList(List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list) {
        this.list = list;
    }

    /**
     * Writes into the caller's map and returns that same map. Count is the list size and the
     * fields use 1-based suffixes: two beans give Count=2 and keys ProductName_1 through Price_2.
     * Null fields become empty strings, and Price is always "0".
     */
    public Map<String, Object> getProductWithMap(Map<String, Object> paramsMap, String OrderID) {
        paramsMap.put("Count", getList().size());
        for (int i = 0; i < getList().size(); i++) {
            OrderProductResultBean.OrderProductRowsBean.OrderProductBean bean = getList().get(i);
            int currIndex = i + 1;
            paramsMap.put("ProductName_" + currIndex, bean.getProductName() == null ? "" : bean.getProductName());
            paramsMap.put("SerialNO_" + currIndex, bean.getSerial_NO() == null ? "" : bean.getSerial_NO());
            paramsMap.put("Product_ID_" + currIndex, bean.getProduct_ID() == null ? "" : bean.getProduct_ID());
            paramsMap.put("Good_Return_Qty_" + currIndex, bean.getGoodnum() == null ? "" : bean.getGoodnum());
            paramsMap.put("Bad_Return_Qty_" + currIndex, bean.getBadnum() == null ? "" : bean.getBadnum());
            paramsMap.put("Qty_" + currIndex, bean.getQty_Amount() == null ? "" : bean.getQty_Amount());
            paramsMap.put("ModelNO_" + currIndex, bean.getXinghao() == null ? "" : bean.getXinghao());
            paramsMap.put("Price_" + currIndex, "0");
        }
        return paramsMap;
    }
}
