/*
 * Shows the products of a send-goods delivery as a list, filled either one bean at a time or from
 * a server query by delivery key. onCreateView inflates and injects the views, hides the optional
 * temp layout, then initView binds an adapter that reads the fragment's shared product list
 * through getList. initProductData sends an HTTP GET whose success callback appends the parsed
 * rows to that same list and redraws. AddData and the success callback both call the adapter,
 * which exists only after onCreateView has run, so they must be called after the view is created.
 */
package com.dalvirex.newgcs.orderManager.sendgoods.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean.OrderProductRowsBean.OrderProductBean;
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

public class DetailSendGoodsProductInfoFragment extends Fragment {

    private View view;
    /**
     * Starts empty; if setList later stores null, getList hands out a new empty list on each call,
     * so rows added through it are not kept.
     */
    private List<OrderProductBean> list = new ArrayList<OrderProductBean>();
    private OrderProductInfoAdapter adapter;
    private ListView listView;
    
    private IGetWorkInfo getWorkInfo;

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
        // Injection leaves the field null when the inflated layout has no view with that id, so
        // the view is hidden only when it exists.
        if (o_temp_relative != null) {
            o_temp_relative.setVisibility(View.GONE);
        }
        initView();
        return view;
    }
    
    /**
     * Appends a single product and redraws at once; throws if called before onCreateView has
     * created the adapter.
     */
    public void AddData(OrderProductBean data){
    	list.add(data);
    	adapter.notifyDataSetChanged();
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.listView);
        // Rows are inflated with the app-wide Utils.context rather than the fragment's own
        // context.
        adapter = new OrderProductInfoAdapter(Utils.context);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @ViewInject(R.id.o_temp_relative)
    private RelativeLayout o_temp_relative;

    @ViewInject(R.id.searchbutton)
    private ImageView searchbutton;

    class OrderProductInfoAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater mInflater;

        public OrderProductInfoAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads through getList on every call, so a list swapped in by setList shows after the
            // next notifyDataSetChanged.
            return getList().size();
        }

        @Override
        public Object getItem(int arg0) {
            return getList().get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // A new row is inflated on every call and convertView is not reused, so the tag
            // checked below is null and currbean comes from the list.
            view = this.mInflater.inflate(R.layout.ordermanager_detailsendgoods_addproduct_fragment_item, null);
            OrderProductBean currbean = getList().get(position);
            if(view.getTag() != null){
            	currbean = (OrderProductBean) view.getTag();
            }
            TextView om_sendgoods_goods_Product_Name = (TextView) view.findViewById(R.id.om_sendgoods_goods_Product_Name);
            TextView om_sendgoods_goods_Product_NO = (TextView) view.findViewById(R.id.om_sendgoods_goods_Product_NO);
            Button om_sendgoods_goods_sn_number = (Button) view.findViewById(R.id.om_sendgoods_goods_sn_number);
            TextView om_sendgoods_goods_Qty = (TextView) view.findViewById(R.id.om_sendgoods_goods_Qty);
            TextView om_sendgoods_goods_OutQty = (TextView) view.findViewById(R.id.om_sendgoods_goods_OutQty);
            TextView om_sendgoods_goods_number = (TextView) view.findViewById(R.id.om_sendgoods_goods_number);

            om_sendgoods_goods_Product_Name.setText(currbean.getProductName());
            om_sendgoods_goods_Product_NO.setText(currbean.getPartNo());
            om_sendgoods_goods_Qty.setText(currbean.getQty());
            
            om_sendgoods_goods_Product_Name.setText(currbean.getProductName());
            om_sendgoods_goods_Product_NO.setText(currbean.getPartNo());
            om_sendgoods_goods_Qty.setText(currbean.getQty());
            
            om_sendgoods_goods_OutQty.setText(currbean.getNeedQty());
            om_sendgoods_goods_number.setText(currbean.getOutQty());
            om_sendgoods_goods_sn_number.setText(currbean.getSerial_NO());
            
            // Alternate row background
            if (position % 2 == 0) {
                // Even positions (0, 2, 4, ...) get the grey fill; odd rows keep the layout's own
                // background because every row is freshly inflated.
                view.setBackgroundColor(0xffededed);
            }
            
            
            // Stores the bound bean on the row.
            view.setTag(currbean);
            return view;
        }

    }

    public List<OrderProductBean> getList() {
    	if(list == null){
    		return new ArrayList<OrderProductBean>();
    	}
        return list;
    }

    public void setList(List<OrderProductBean> list) {
        this.list = list;
    }
    
    private DetailSendGoodsActivity getSendGoodsActivity(){
    	// Casts the shared context, so it throws ClassCastException if that context is any other
    	// type than DetailSendGoodsActivity.
    	return (DetailSendGoodsActivity)Utils.context;
    }
    
    /**
     * Sends the argument as Delivery_ID and asks only for page 1 with up to 100 rows, so products
     * beyond the first 100 are not fetched.
     */
    public void initProductData(String Delivery_No){
    	Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "DeliveryProductByKey");
		paramsMap.put("Delivery_ID", Delivery_No);
	    paramsMap.put("PageSize",100);
	    paramsMap.put("PageNo",1);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
			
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
					OrderProductResultBean baseBean = Tools.getInstance().getGson()
							.fromJson(responseInfo.result, OrderProductResultBean.class);
					// Only an error field equal to "ok" counts as success; any other value shows
					// the server's message in a toast and leaves the list as it is.
					if ("ok".equals(baseBean.getError())) {
						for (OrderProductBean tempbean : baseBean.getResult().getRows()) {
							// Copies each row's id into its TempPid before the rows are shown.
							tempbean.setTempPid(tempbean.getId());
						}
						// Appends rather than replaces, so calling initProductData twice lists the
						// same rows twice.
						getList().addAll(baseBean.getResult().getRows());
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context,baseBean.getMessage());
					}
				} catch (Exception e) {
					// A JSON parse error or a null result or rows field lands here and is only
					// logged, so no rows are added and the list is not redrawn.
					LLog.e(Utils.context, e);
				}
			}

		});
    }

}
