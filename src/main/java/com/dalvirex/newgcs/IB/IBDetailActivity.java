/*
 * Shows the details of one installed-base record, chosen by the "IB_Number" extra of the launching
 * intent. onCreate reads that extra and calls initData. initData posts Command "IBdetail" to the
 * Stock_IBApp.ashx endpoint, and its success callback parses the JSON into IBDetailResultBean with
 * Gson. If the bean's error field is "ok", initView copies the record into the injected labels;
 * otherwise the server's message is shown as a toast. Without extras, no request is made and every
 * label keeps its layout text.
 */
package com.dalvirex.newgcs.IB;

import android.os.Bundle;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.IB.IBDetailResultBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class IBDetailActivity extends BaseActivity {

    @ViewInject(R.id.ib_detail_IBInfo)
    private TextView ib_detail_IBInfo;
    @ViewInject(R.id.ib_detail_HospitalName)
    private TextView ib_detail_HospitalName;
    @ViewInject(R.id.ib_detail_VenderName)
    private TextView ib_detail_VenderName;
    @ViewInject(R.id.ib_detail_BusinessType)
    private TextView ib_detail_BusinessType;
    @ViewInject(R.id.ib_detail_OS_Number)
    private TextView ib_detail_OS_Number;
    @ViewInject(R.id.ib_detail_ProductName)
    private TextView ib_detail_ProductName;
    @ViewInject(R.id.ib_detail_SN_Number)
    private TextView ib_detail_SN_Number;
    @ViewInject(R.id.ib_detail_PartNo)
    private TextView ib_detail_PartNo;
    @ViewInject(R.id.ib_detail_FDO)
    private TextView ib_detail_FDO;
    @ViewInject(R.id.ib_detail_Model_Number)
    private TextView ib_detail_Model_Number;
    @ViewInject(R.id.ib_detail_Tel)
    private TextView ib_detail_Tel;
    @ViewInject(R.id.ib_detail_Address)
    private TextView ib_detail_Address;
    @ViewInject(R.id.ib_detail_Contact)
    private TextView ib_detail_Contact;
    @ViewInject(R.id.ib_detail_Fax)
    private TextView ib_detail_Fax;
    @ViewInject(R.id.ib_detail_Mobile)
    private TextView ib_detail_Mobile;
    @ViewInject(R.id.ib_detail_VenderWarrantyEnddate)
    private TextView ib_detail_VenderWarrantyEnddate;
    @ViewInject(R.id.ib_detail_ContractWarrantyEnddate)
    private TextView ib_detail_ContractWarrantyEnddate;
    @ViewInject(R.id.ib_detail_Remark)
    private TextView ib_detail_Remark;
    @ViewInject(R.id.ib_detail_WarrantyEndDate)
    private TextView ib_detail_WarrantyEndDate;
    @ViewInject(R.id.ib_detail_WarrantyStartDate)
    private TextView ib_detail_WarrantyStartDate;
    @ViewInject(R.id.ib_detail_VenderWarrantyStartdate)
    private TextView ib_detail_VenderWarrantyStartdate;
    @ViewInject(R.id.ib_detail_InstallDate)
    private TextView ib_detail_InstallDate;
    @ViewInject(R.id.ib_detail_Status)
    private TextView ib_detail_Status;
    @ViewInject(R.id.ib_detail_ContractWarrantyStartdate)
    private TextView ib_detail_ContractWarrantyStartdate;
    @ViewInject(R.id.ib_detail_CheckDate)
    private TextView ib_detail_CheckDate;
    @ViewInject(R.id.ib_detail_UninstallDate)
    private TextView ib_detail_UninstallDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any injected label is used, because initView writes into
        // views from this layout.
        setContentView(R.layout.ib_detail_activity);
        setTitleWithBack("IB详细");
        // With no extras the screen stays unfilled, since initData is only reached from inside
        // this check.
        if (getIntent().getExtras() != null) {
            // If the key is absent, getString returns null and that null is passed on as the
            // record number.
            String IB_Number = getIntent().getExtras().getString("IB_Number");

            initData(IB_Number);
        }

    }

    private void initData(String IB_Number) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The Command value picks the operation on the shared endpoint, and IB_Number picks the
        // record.
        paramsMap.put("Command", "IBdetail");
        paramsMap.put("IB_Number", IB_Number);
        BaseRequestParams params = new BaseRequestParams(this, paramsMap);
        // The parameters travel in the POST body, and the result arrives later in one of the
        // callbacks below.
        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "Stock_IBApp.ashx?", params,
                new BaseRequestCallBack<String>(this) {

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
                        // The super call keeps the base callback's shared handling before the body
                        // is parsed here.
                        super.onSuccess(responseInfo);
                        // Bad JSON ends in the catch below. An empty body makes Gson return null,
                        // so getError then throws and is caught there too.
                        try {
                            IBDetailResultBean basebean = Tools.getInstance().getGson()

                                    .fromJson(responseInfo.result, IBDetailResultBean.class);

                            // Comparing from the literal side keeps a null error field safe, and
                            // it sends null, like any value other than "ok", to the toast branch.
                            if ("ok".equals(basebean.getError())) {

                                initView(basebean.getResult());

                            } else {
                                ToastUtils.showToastInThread(IBDetailActivity.this.getBaseContext(), basebean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failures are only logged, so the user sees no message and the labels
                            // stay unchanged.
                            LLog.e(IBDetailActivity.this.getDefineContext(), e);
                        }

                    }
                });

    }

    /**
     * The summary text is always set. Each of the three sections below is filled from the first
     * list element only, so extra elements are ignored. A null or empty list leaves that section's
     * labels untouched.
     */
    private void initView(IBDetailResultBean.IBDetailBean bean) {
        ib_detail_IBInfo.setText(bean.getIBInfo());

        if (bean.getIB() != null && bean.getIB().size() > 0) {
            IBDetailResultBean.IBDetailBean.IBDetail ibbean = bean.getIB().get(0);
            ib_detail_HospitalName.setText(ibbean.getHospitalName());
            ib_detail_VenderName.setText(ibbean.getVenderName());
            // The business-type label is filled from the category name field.
            ib_detail_BusinessType.setText(ibbean.getCategoryName());
            ib_detail_OS_Number.setText(ibbean.getOS_Number());
            ib_detail_ProductName.setText(ibbean.getProductName());
            ib_detail_SN_Number.setText(ibbean.getSN_Number());
            ib_detail_PartNo.setText(ibbean.getPartNo());
            ib_detail_FDO.setText(ibbean.getFDO());
            ib_detail_Model_Number.setText(ibbean.getModel_Number());
        }
        // Contact details come from the first entry of the User list.
        if (bean.getUser() != null && bean.getUser().size() > 0) {
            IBDetailResultBean.IBDetailBean.IBUser ibUserBean = bean.getUser().get(0);
            ib_detail_Tel.setText(ibUserBean.getTel());
            ib_detail_Address.setText(ibUserBean.getAddress());
            ib_detail_Contact.setText(ibUserBean.getContact());
            ib_detail_Fax.setText(ibUserBean.getFax());
            ib_detail_Mobile.setText(ibUserBean.getMobile());
        }
        // The install list gives the warranty, install, check and uninstall dates plus status and
        // remark, all shown as returned text.
        if (bean.getInstall() != null && bean.getInstall().size() > 0) {
            IBDetailResultBean.IBDetailBean.IBInstall iBInstall = bean.getInstall().get(0);
            ib_detail_VenderWarrantyEnddate.setText(iBInstall.getVenderWarrantyEnddate());
            ib_detail_ContractWarrantyEnddate.setText(iBInstall.getContractWarrantyEnddate());
            ib_detail_Remark.setText(iBInstall.getRemark());
            ib_detail_WarrantyEndDate.setText(iBInstall.getWarrantyEndDate());
            ib_detail_WarrantyStartDate.setText(iBInstall.getWarrantyStartDate());
            ib_detail_VenderWarrantyStartdate.setText(iBInstall.getVenderWarrantyStartdate());
            ib_detail_InstallDate.setText(iBInstall.getInstallDate());
            ib_detail_Status.setText(iBInstall.getStatus());
            ib_detail_ContractWarrantyStartdate.setText(iBInstall.getContractWarrantyStartdate());
            ib_detail_CheckDate.setText(iBInstall.getCheckDate());
            ib_detail_UninstallDate.setText(iBInstall.getUninstallDate());
        }

    }
}
