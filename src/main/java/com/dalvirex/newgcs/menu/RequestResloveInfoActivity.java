/*
 * Screen for a technical manager to process the technology application on a dispatch record. Text
 * fields are filled from the record passed in the "dataBean" extra. A spinner of check codes is
 * loaded from the dictionary service, and saving posts the edited fields with the chosen code.
 * codeList is shared with the spinner adapter; the code request refills it in place, and the
 * spinner's selection listener keeps codeId current.
 */
package com.dalvirex.newgcs.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dalvirex.newgcs.bean.dictionary.OrderCodeResultBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestResloveInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.d_m_save)
	private LinearLayout d_m_save;
	@ViewInject(R.id.d_m_title)
	private TextView d_m_title;
	@ViewInject(R.id.d_d_tech_AppliyReason)
	private TextView d_d_tech_AppliyReason;
	@ViewInject(R.id.d_d_tech_DealProc)
	private TextView d_d_tech_DealProc;
	@ViewInject(R.id.d_d_tech_TechSum)
	private TextView d_d_tech_TechSum;
	@ViewInject(R.id.d_d_tech_Admin_Check_Code)
	private Spinner d_d_tech_Admin_Check_Code;
	@ViewInject(R.id.d_d_tech_Admin_Check_Remark)
	private TextView d_d_tech_Admin_Check_Remark;
	@ViewInject(R.id.d_d_tech_TechnologyType)
	private TextView d_d_tech_TechnologyType;
	/**
	 * Set only when the intent carries extras; save reads the dispatch id from it.
	 */
	private DispatchWorkDetailResultBean.DispatchWorkDetailBean dataBean;
	private MySpinnerAdapter codeAdapter;
	/**
	 * The same list instance is handed to MySpinnerAdapter, so refilling it here and calling
	 * notifyDataSetChanged updates the spinner.
	 */
	private List<Object> codeList = new ArrayList<Object>();
	/**
	 * Stays empty until the spinner reports a selection; it is sent as Admin_Check_Code.
	 */
	private String codeId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_requesreslovetinfo_activity);
		setTitleWithBack("申请处理（技术经理）");
		// The save button gets its listener only in this branch, so save can run only once
		// dataBean has been set.
		if (getIntent().getExtras()!=null){
			dataBean = (DispatchWorkDetailResultBean.DispatchWorkDetailBean)
					getIntent().getSerializableExtra("dataBean");
			initData(dataBean);
			d_m_save.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.d_m_save:
				save();
				break;
		}
	}

	/**
	 * Sends the current text of every field, codeId and the dispatch id as
	 * UpdateTechnologyApplication. The screen closes only when error is "ok"; otherwise the
	 * message is shown and the user can retry.
	 */
	private void save() {
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("Command","UpdateTechnologyApplication");
		paramsMap.put("DealProc",d_d_tech_DealProc.getText().toString());
		paramsMap.put("AppliyReason",d_d_tech_AppliyReason.getText().toString());
		paramsMap.put("TechSum",d_d_tech_TechSum.getText().toString());
		paramsMap.put("TechnologyType",d_d_tech_TechnologyType.getText().toString());
		paramsMap.put("Admin_Check_Code",codeId);
		paramsMap.put("Admin_Check_Remark",d_d_tech_Admin_Check_Remark.getText().toString());
		paramsMap.put("Dispatch_ID",dataBean.getDispatch_id());
		BaseRequestParams params = new BaseRequestParams(RequestResloveInfoActivity.this,paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"DispatchManagerApp.ashx",params,new BaseRequestCallBack<String>(RequestResloveInfoActivity.this){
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
					BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result,BaseBean.class);
					if("ok".equals(baseBean.getError())){
						ToastUtils.showToastInThread(getBaseContext(),
								baseBean.getMessage());
						finish();
					}else{
						ToastUtils.showToastInThread(getBaseContext(),
								baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getBaseContext(),e);
				}
			}
		});
	}

	private void initData(DispatchWorkDetailResultBean.DispatchWorkDetailBean bean) {
		d_m_title.setText(bean.getDispatch_id());

		d_d_tech_AppliyReason.setText(bean.getAppliyReason());
		d_d_tech_DealProc.setText(bean.getDealProc());
		d_d_tech_TechSum.setText(bean.getTechSum());
		d_d_tech_TechnologyType.setText(bean.getTechnologyType());
		d_d_tech_Admin_Check_Remark.setText(bean.getAdmin_Check_Remark());


		// The spinner is set up after the fields are filled; the codes then arrive asynchronously.
		initCode();
	}

	private void initCode() {
		// The adapter is attached while codeList is still empty, so the spinner shows no items
		// until getCodeList succeeds.
		codeAdapter =new MySpinnerAdapter(getBaseContext(),1,codeList);
		d_d_tech_Admin_Check_Code.setAdapter(codeAdapter);
		d_d_tech_Admin_Check_Code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The cast holds because getCodeList adds only OrderCodeBean items. The selected
				// item's ID becomes codeId.
				OrderCodeResultBean.OrderCodeBean currStateBean = (OrderCodeResultBean.OrderCodeBean)adapterView.getItemAtPosition(position);
				codeId = currStateBean.getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		codeAdapter.notifyDataSetChanged();
		getCodeList();
	}
	/**
	 * Requests the CloseOrderCode list from DictionaryApp.ashx. An error reply is shown as a
	 * toast; an "ok" reply with no result leaves the list as it is.
	 */
	private void getCodeList() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command","CloseOrderCode");
		new HttpUtils().configTimeout(2000);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),new BaseRequestCallBack<String>(this){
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
					OrderCodeResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result,OrderCodeResultBean.class);
					if("ok".equals(basebean.getError())){
						if(basebean.getResult()!=null){
							// Clearing first means a repeated load replaces the codes instead of
							// adding duplicates.
							codeList.clear();
							for(OrderCodeResultBean.OrderCodeBean sbean:basebean.getResult()){
								codeList.add(sbean);
							}
							codeAdapter.notifyDataSetChanged();
						}
					}else{
						ToastUtils.showToastInThread(getBaseContext(),
								basebean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getDefineContext(),e);
				}
			}
		});
	}

	class MySpinnerAdapter extends BaseAdapter {
		private Context context;
		private List<Object> myList;
		private int machineStatus;

		public MySpinnerAdapter(Context context,int machineStatus,List<Object> myList){
			this.context = context;
			this.myList = myList;
			this.machineStatus = machineStatus;
		}

		@Override
		public int getCount() {
			// getMyList stands in an empty list for null, so count and lookup never see null.
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row view is built on every call, without reusing convertView. BaseAdapter's
		 * default drop-down view also goes through this method.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object currbean = getMyList().get(position);
			return new MyAdapterView(context,machineStatus,currbean);
		}

		public List<Object> getMyList() {
			return myList==null?new ArrayList<Object>():myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		/**
		 * A horizontal row with the check code as visible text and the ID in a hidden text view.
		 * Each item must be an OrderCodeBean, or the cast throws ClassCastException.
		 */
		class MyAdapterView extends LinearLayout {

			public MyAdapterView(Context context, int machineStatus, Object currbean) {
				super(context);
				this.setOrientation(LinearLayout.HORIZONTAL);
				OrderCodeResultBean.OrderCodeBean currCodeBean = (OrderCodeResultBean.OrderCodeBean) currbean;
				String itemName = currCodeBean.getCheckCode();
				String itemId = currCodeBean.getID();
				// Each column is a fixed 200 pixels wide with a 1-pixel margin on every side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 1, 1, 1);//4个参数按顺序分别是左上右下

				TextView name = new TextView(context);
				name.setText(itemName);
				this.addView(name, params);

				LinearLayout.LayoutParams  params2 = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.setMargins(1, 1, 1, 1);//4个参数按顺序分别是左上右下

				TextView pcode = new TextView(context);
				pcode.setText(""+itemId);
				pcode.setVisibility(View.GONE);
				this.addView(pcode, params2);
			}
		}
	}
}
