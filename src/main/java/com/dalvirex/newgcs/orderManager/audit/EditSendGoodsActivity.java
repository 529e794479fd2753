/*
 * Edits and submits the audit of a delivery record in three swipeable tabs: base info, products
 * and audit. onCreate reads the order ID, delivery ID and upload ID from the intent extras. It
 * only builds the tabs and save buttons when extras are present. The activity passes itself to
 * each fragment as IGetWorkInfo, so the fragments read the order and delivery IDs from its fields.
 * Either save button collects fields from the audit and base-info fragments into one
 * EditDeliveryAudit POST, and the screen closes when the reply is ok.
 */
package com.dalvirex.newgcs.orderManager.audit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.base.BaseFragmentActivity;
import com.base.BaseFragmentRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSendGoodsActivity extends BaseFragmentActivity implements View.OnClickListener,XListView.IXListViewListener,IGetWorkInfo{
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private RadioGroup radio_group_main;
	private ViewPager mViewPager;
	private EditSendGoodsBaseInfoFragment editSendGoodsBaseInfoFragment;
	private EditSendGoodsProductInfoFragment editSendGoodsProductInfoFragment;//产品信息
	private EditSendGoodsAuditFragment editSendGoodsAuditFragment;
	private List<Object> list=new ArrayList<Object>();
	public String Order_ID;//Order_ID
	public String ID;//发货单ID
	public String PartNo = "";
	public String Product_Name = "";
	private String uploadID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordermanager_audit_sendgoods_activity);
		// With no extras, initView never runs, so the screen shows its layout with no pages and no
		// save handling.
		if(getIntent().getExtras()!=null){
			Order_ID = getIntent().getExtras().getString("Order_ID");
			// ID holds the delivery ID and is what getDispID returns. uploadID holds the ID extra
			// and is sent as ID on save.
			ID = getIntent().getExtras().getString("DeliveryID");
			uploadID = getIntent().getExtras().getString("ID");
			initView();
		}
	}
	private int currType = 1;
	private void initView(){
		radio_group_main=(RadioGroup)findViewById(R.id.radio_group_main);
		mViewPager=(ViewPager)findViewById(R.id.viewpage);
		// Radio buttons r1, r2 and r3 select pages 0, 1 and 2. Any other checked ID does nothing.
		radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_group_main_r1:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.radio_group_main_r2:
					mViewPager.setCurrentItem(1);
					break;
				case R.id.radio_group_main_r3:
					mViewPager.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});
		editSendGoodsBaseInfoFragment=new EditSendGoodsBaseInfoFragment();
		// Each fragment gets this activity as its IGetWorkInfo before the pager creates its view.
		editSendGoodsBaseInfoFragment.setGetWorkInfo(this);
		editSendGoodsProductInfoFragment=new EditSendGoodsProductInfoFragment();
		editSendGoodsProductInfoFragment.setGetWorkInfo(this);
		editSendGoodsAuditFragment=new EditSendGoodsAuditFragment();
		editSendGoodsAuditFragment.setGetWorkInfo(this);
		fragmentList.add(editSendGoodsBaseInfoFragment);
		fragmentList.add(editSendGoodsProductInfoFragment);
		fragmentList.add(editSendGoodsAuditFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		// The screen opens on the product tab at page 1, not the first page.
		mViewPager.setCurrentItem(1);
		// The field names are offset from the view IDs: o_add_save is bound to o_add_save2 and
		// o_add_save2 to o_add_save3. Both views trigger saveAudit.
		o_add_save=(LinearLayout)findViewById(R.id.o_add_save2);
		o_add_save.setOnClickListener(this);
		o_add_save2=(LinearLayout)findViewById(R.id.o_add_save3);
		o_add_save2.setOnClickListener(this);
	}
	public LinearLayout o_add_save;
	public LinearLayout o_add_save2;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.o_add_save2://添加，保存
			saveAudit();
			break;
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.o_add_save3://添加，保存
			saveAudit();
			break;
		default:
			break;
		}
	}
	private View currView;
	
	public View getCurrView() {
		return currView;
	}

	public void setCurrView(View currView) {
		this.currView = currView;
	}

	/**
	 * The audit fragment's views must already be injected and the base fragment's orderIdBean must
	 * be set. A null in either throws before any request is sent. The audit fragment adds
	 * AuditStatus, Remark and UpdateName; then ID and DeliveryNo are added.
	 */
	private void saveAudit(){
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "EditDeliveryAudit");
		getEditSendGoodsAuditFragment().getAuditInfo(paramsMap);
		paramsMap.put("ID", uploadID);
		paramsMap.put("DeliveryNo", getEditSendGoodsBaseInfoFragment().orderIdBean.getDelivery_No());
		BaseRequestParams params = new BaseRequestParams(this, paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "OrderManage.ashx?", params,
				new BaseFragmentRequestCallBack(this) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						BaseBean baseBean;
						try {
							baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
						} catch (JsonSyntaxException e) {
							return;
						}
						if ("ok".equals(baseBean.getError())) {
							ToastUtils.showToastInThread(EditSendGoodsActivity.this, baseBean.getMessage());
							// The screen closes only on an ok reply. An error reply just shows its
							// message.
							finish();
						} else {
							ToastUtils.showToastInThread(EditSendGoodsActivity.this, baseBean.getMessage());
						}
					}
				});

	}
	/**
	 * Pages come from the three-item fragmentList, in the order they were added.
	 */
	class MAdapter extends FragmentPagerAdapter{
		public MAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
		
	}
	@Override
	public void onRefresh() {
		
	}

	public List<Object> getList() {
		return list==null?new ArrayList<Object>():list;
	}
	public void setList(List<Object> list) {
		this.list = list;
	}

	@Override
	public void onLoadMore() {
		
	}
	
	public EditSendGoodsBaseInfoFragment getEditSendGoodsBaseInfoFragment() {
		return editSendGoodsBaseInfoFragment;
	}

	public void setEditSendGoodsBaseInfoFragment(EditSendGoodsBaseInfoFragment editSendGoodsBaseInfoFragment) {
		this.editSendGoodsBaseInfoFragment = editSendGoodsBaseInfoFragment;
	}

	public EditSendGoodsProductInfoFragment getEditSendGoodsProductInfoFragment() {
		return editSendGoodsProductInfoFragment;
	}

	public void setEditSendGoodsProductInfoFragment(EditSendGoodsProductInfoFragment editSendGoodsProductInfoFragment) {
		this.editSendGoodsProductInfoFragment = editSendGoodsProductInfoFragment;
	}

	/**
	 * This host has no dispatch detail bean, so callers get null.
	 */
	@Override
	public DispatchWorkDetailResultBean.DispatchWorkDetailBean getDatabean() {
		return null;
	}

	@Override
	public String getDispID() {
		return ID;
	}

	@Override
	public String getOrder_ID() {
		return Order_ID;
	}

	/**
	 * There is no dispatch ID here, so fragments receive an empty string.
	 */
	@Override
	public String getDispatch_id() {
		return "";
	}

	@Override
	public String getID() {
		
		return null;
	}

	public EditSendGoodsAuditFragment getEditSendGoodsAuditFragment() {
		return editSendGoodsAuditFragment;
	}

	public void setEditSendGoodsAuditFragment(EditSendGoodsAuditFragment editSendGoodsAuditFragment) {
		this.editSendGoodsAuditFragment = editSendGoodsAuditFragment;
	}
}
