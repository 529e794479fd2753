/*
 * Shows the products of one delivery in an editable list for the audit screen. initProductData
 * fetches the rows by delivery and appends them to list, then refreshes the adapter if the view
 * already exists. Because the adapter reads list through getList, rows fetched before onCreateView
 * still appear once the view is built. Clicks on the header search button and on each row's search
 * icon go to the hosting EditSendGoodsActivity.
 */
package com.dalvirex.newgcs.orderManager.audit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product page of the delivery audit: lists the delivery's products. The rows are loaded by
 * initProductData once the base page has the delivery.
 */
public class EditSendGoodsProductInfoFragment extends Fragment {
    /**
     * The root of the inflated layout; initView looks up the ListView inside it.
     */
    private View view;
    private OrderProductInfoAdapter adapter;
    private ListView listView;
    private IGetWorkInfo getWorkInfo;
    /**
     * Shared by the fetch and the adapter; it only grows, because each successful fetch appends to
     * it.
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
        // Reuses the add-product layout, which also holds the search bar that is hidden below.
        view = inflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment, container, false);
        // Injection must run before the two injected fields are used just below; until then they
        // are null.
        ViewUtils.inject(this, view);
        // The audit screen has no product menu, so the bar with the search button stays hidden.
        if (o_temp_relative != null){
            o_temp_relative.setVisibility(View.GONE);
        }
        // The host must be the audit EditSendGoodsActivity, otherwise this cast throws.
        searchbutton.setOnClickListener((EditSendGoodsActivity)getActivity());
        initView();
        return view;
    }
    @ViewInject(R.id.o_temp_relative)
    private RelativeLayout o_temp_relative;

    @ViewInject(R.id.searchbutton)
    private ImageView searchbutton;
    private void initView() {
        listView = (ListView) view.findViewById(R.id.listView);
        // Built with Utils.context rather than the fragment's activity, so rows are inflated from
        // whatever context that shared field holds at this moment.
        adapter = new OrderProductInfoAdapter(Utils.context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getList() {
        // Returns list itself, or a new empty list if list is null.
        return list == null ? new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>() : list;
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
            // A new row is inflated for every position and convertView is not reused.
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

            om_sendgoods_goods_sn_number.setText(currbean.getSerial_NO());

            // The search icon carries its row as its tag, and the row's own tag is the bean set
            // below, so the activity's click handler can get from the icon to the product.
            om_sendgoods_search.setTag(view);
            // Requires Utils.context to be the audit EditSendGoodsActivity, otherwise the cast throws.
            om_sendgoods_search.setOnClickListener((EditSendGoodsActivity)Utils.context);
            // Even positions 0, 2, 4 and so on get a light grey background; odd rows keep the
            // layout's background.
            if (position % 2 == 0) {
                view.setBackgroundColor(0xffededed);
            }
            view.setTag(currbean);
            return view;
        }

    }

    /**
     * Loads page 1 with up to 100 rows and appends them to the list. It may run before this page
     * has a view; the rows then show when the view is created.
     */
    public void initProductData(String Delivery_No) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "DeliveryProductByKey");
        // The argument is sent under the key Delivery_ID.
        paramsMap.put("Delivery_ID", Delivery_No);
        // Only page 1 of size 100 is requested, so a delivery with more than 100 product rows
        // shows its first 100.
        paramsMap.put("PageSize", 100);
        paramsMap.put("PageNo", 1);
        // The callback is bound to Utils.context, so it does not depend on this fragment being
        // attached.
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
                    if ("ok".equals(baseBean.getError())) {
                        // The rows are appended, not swapped in, so calling this twice for the
                        // same delivery lists each product twice.
                        getList().addAll(baseBean.getResult().getRows());
                        // adapter is null until onCreateView has run; the rows then show when the
                        // adapter is built.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        ToastUtils.showToastInThread(Utils.context,baseBean.getMessage());
                    }
                }catch (Exception e){
                    // Any parse error, including a reply without a result object, is only logged,
                    // and the list stays as it was.
                    LLog.e(Utils.context,e);
                }
            }
        });
    }
}
