/*
 * Shows the header of one return record read-only and starts the chain that loads its products.
 * onCreateView injects the annotated views with xUtils ViewUtils, disables the switch, and sends
 * the GetReturnReceiptInfo request with the ID from the IGetWorkInfo host. On an "ok" response,
 * the first row fills the text views and the switch, is kept in orderIdBean, and its ReturnNO is
 * passed to the host activity's product fragment. Otherwise the server message is shown as a
 * toast.
 */
package com.dalvirex.newgcs.orderManager.returnGoods.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ui.SwitchButton;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailReturnGoodsBaseInfoFragment extends Fragment {

    private View view;

    private ImageView searchbutton;

    /**
     * First row of a successful response; null until one arrives, and setOrderIdBean can replace
     * it.
     */
    private ReturnGoodsEditResultBean.ReturnGoodsEditBean orderIdBean;


    @ViewInject(R.id.o_add_Order_ID)
    private TextView o_add_Order_ID;
    @ViewInject(R.id.om_returngoods_Dispatch_ID)
    private TextView om_returngoods_Dispatch_ID;
    @ViewInject(R.id.om_sendgoods_com)
    private TextView om_sendgoods_com;
    @ViewInject(R.id.om_isOrder)
    private SwitchButton om_isOrder;
    @ViewInject(R.id.om_sendgoods_storage)
    private TextView om_sendgoods_storage;
    @ViewInject(R.id.om_ContractId)
    private TextView om_ContractId;
    @ViewInject(R.id.om_back_ReturnRealName)
    private TextView om_back_ReturnRealName;
    @ViewInject(R.id.om_back_ReturnContactTel)
    private TextView om_back_ReturnContactTel;
    @ViewInject(R.id.om_express)
    private TextView om_express;
    @ViewInject(R.id.om_back_ExpressNo)
    private TextView om_back_ExpressNo;
    @ViewInject(R.id.om_back_Remark)
    private TextView om_back_Remark;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Source of the record ID; the host sets it before the view is created.
     */
    private IGetWorkInfo getWorkInfo;

    public IGetWorkInfo getGetWorkInfo() {
        return getWorkInfo;
    }

    public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
        this.getWorkInfo = getWorkInfo;
    }

    public String ID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordermanager_detail_returngoods_addbaseinfo_fragment, container, false);
        // Fills the @ViewInject fields from this view. They are null before this call, so it must
        // come before any use of them.
        ViewUtils.inject(this, view);
        // 详情页中开关只读
        om_isOrder.setEnabled(false);
        // Sending the request here ties it to view creation, so it runs again each time the view
        // is recreated.
        initOrderId();

        return view;
    }


    /**
     * Copies the row's fields straight into the text views; the caller sets the switch separately.
     */
    private void initViewData(ReturnGoodsEditResultBean.ReturnGoodsEditBean bean) {
        o_add_Order_ID.setText(bean.getDispOrderID());
        om_returngoods_Dispatch_ID.setText(bean.getDispatchID());
        om_ContractId.setText(bean.getContractNO());
        om_sendgoods_com.setText(bean.getDealer_Name());
        om_sendgoods_storage.setText(bean.getStorageName());
        om_back_ReturnRealName.setText(bean.getReturnRealName());
        om_back_ReturnContactTel.setText(bean.getReturnContactTel());
        om_express.setText(bean.getCourierCompany());
        om_back_ExpressNo.setText(bean.getExpressNo());
        om_back_Remark.setText(bean.getRemark());
    }

    /**
     * Requests GetReturnReceiptInfo for the host's ID. setGetWorkInfo must have been called before
     * this; the host does so for a new or a restored fragment.
     */
    public void initOrderId() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The command name and the record ID are passed with OrderManage.ashx to Urls.getNewUrl to
        // build the GET URL.
        paramsMap.put("Command", "GetReturnReceiptInfo");
        paramsMap.put("ID", getWorkInfo.getID());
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
                    ReturnGoodsEditResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, ReturnGoodsEditResultBean.class);
                    // Only an Error value of exactly "ok" counts as success; any other value shows
                    // the Message as a toast.
                    if ("ok".equals(baseBean.getError())) {
                        List<ReturnGoodsEditResultBean.ReturnGoodsEditBean> rows = baseBean.getResult();
                        // Only the first row is used. A null result list throws inside the try and
                        // is only logged.
                        if (!rows.isEmpty() && rows.get(0) != null) {
                            orderIdBean = rows.get(0);
                            initViewData(orderIdBean);
                            // IsOrder "1" checks the switch; any other value, null included,
                            // unchecks it.
                            if ("1".equals(orderIdBean.getIsOrder())) {
                                om_isOrder.setChecked(true);
                            } else {
                                om_isOrder.setChecked(false);
                            }
                        }

                        // Tests the field rather than this response's row, so a row kept from an
                        // earlier response also starts the product load.
                        if (orderIdBean != null) {
                            // The cast requires the host to be DetailReturnGoodsActivity, and its
                            // product fragment field must already be set, as its initView does.
                            getDetailReturnGoodsActivity().detailReturnGoodsProductInfoFragment.initData(orderIdBean.getReturnNO());
                        }
                    } else {
                        ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception from parsing, filling the views or the product call is logged
                    // rather than rethrown, so the screen keeps whatever it already showed.
                    LLog.e(Utils.context, e);
                }
            }
        });
    }

    public ReturnGoodsEditResultBean.ReturnGoodsEditBean getOrderIdBean() {
        return orderIdBean;
    }

    public void setOrderIdBean(ReturnGoodsEditResultBean.ReturnGoodsEditBean orderIdBean) {
        this.orderIdBean = orderIdBean;
    }

    /**
     * Casts the host activity; under any other activity this throws ClassCastException.
     */
    private DetailReturnGoodsActivity getDetailReturnGoodsActivity() {
        return (DetailReturnGoodsActivity) getActivity();
    }
}
