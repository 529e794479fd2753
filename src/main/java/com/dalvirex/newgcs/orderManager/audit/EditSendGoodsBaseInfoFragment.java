/*
 * Loads one delivery note for editing and shows its base fields. onCreateView inflates the layout
 * once and caches it, then calls initOrderId. That request fills the text fields through initView,
 * and afterwards builds the company, storage and leader spinners from dictionary requests. Picking
 * a company reloads the storage list for that company's code. The company, storage and leader
 * beans chosen last are kept in fields, which checkToEudit and getBaseDataWithMap read when the
 * host activity submits. setGetWorkInfo must be called before the view is created.
 */
package com.dalvirex.newgcs.orderManager.audit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.LeaderListResultBean;
import com.dalvirex.newgcs.bean.LeaderListResultBean.LeaderListBean.LeaderListRowBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean.CompanyNameBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean.ExpressCompanyBean;
import com.dalvirex.newgcs.bean.dictionary.StorageResultBean;
import com.dalvirex.newgcs.bean.dictionary.StorageResultBean.StorageBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderEditResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderEditResultBean.OrderEditBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean.OrderIdChooseBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSendGoodsBaseInfoFragment extends Fragment implements
		android.view.View.OnClickListener {

	/**
	 * Minute precision with no seconds; the text this produces on the date button is later sent
	 * unchanged as Out_Date.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@ViewInject(R.id.o_add_Order_ID)
	private TextView o_add_Order_ID;// 工单号
	@ViewInject(R.id.om_sendgoods_Dispatch_ID)
	private TextView om_sendgoods_Dispatch_ID;// 调度单号
	@ViewInject(R.id.om_sendgoods_com)
	private Spinner om_sendgoods_com;// 申请单位
	@ViewInject(R.id.om_sendgoods_Out_Date)
	private Button om_sendgoods_Out_Date;// 发货时间
	@ViewInject(R.id.om_sendgoods_storage)
	private Spinner om_sendgoods_storage;// 出货仓库

	@ViewInject(R.id.om_sendgoods_Contact_Person)
	private EditText om_sendgoods_Contact_Person;// 联系人
	@ViewInject(R.id.om_sendgoods_Contact_Tel)
	private EditText om_sendgoods_Contact_Tel;// 联系电话

	@ViewInject(R.id.om_sendgoods_Contact_Address)
	private EditText om_sendgoods_Contact_Address;// 地址
	@ViewInject(R.id.om_sendgoods_Remark)
	private EditText om_sendgoods_Remark;// 备注

	@ViewInject(R.id.om_express)
	private TextView om_express;// 快递公司

	@ViewInject(R.id.om_expresscode)
	private TextView om_expresscode;// 快递号

	@ViewInject(R.id.om_sendgoods_Leader)
	private Spinner om_sendgoods_Leader;// 负责人
	/**
	 * Must be non-null before onCreateView, which reads the order ID, the dispatch ID and the
	 * dispatch key used by initOrderId.
	 */
	private IGetWorkInfo getWorkInfo;

	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	/**
	 * Cached inflated tree, so a later onCreateView reuses the injected widgets and does not fire
	 * the loading requests again.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// A View can have only one parent, and returning an attached view makes the container's
		// addView throw IllegalStateException. The cached view is therefore detached from its old
		// container first.
		if (this.view != null) {
			ViewGroup parent = (ViewGroup) this.view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			view = this.view;
		} else {
			view = inflater.inflate(
					R.layout.ordermanager_editsendgoods_addbaseinfo_fragment,
					container, false);
			this.view = view;
			// Fills the @ViewInject fields; every widget access below depends on running after
			// this.
			ViewUtils.inject(this, view);
			// Asynchronous. The IDs set on the next lines show at once, and initView later
			// overwrites the dispatch ID from the loaded note.
			initOrderId();
			this.o_add_Order_ID.setText(getWorkInfo.getOrder_ID());
			this.om_sendgoods_Dispatch_ID.setText(getWorkInfo.getDispatch_id());
			this.om_sendgoods_Out_Date.setOnClickListener(this);
			// Defaults the departure time to the current moment until the user picks another
			// through onClick.
			this.om_sendgoods_Out_Date.setText(format.format(new Date()));

		}

		return view;
	}

	/**
	 * 初始化页面数据
	 * 
	 * @param orderIdBean
	 */
	private void initView(OrderEditResultBean.OrderEditBean orderIdBean) {
		om_sendgoods_Dispatch_ID.setText(orderIdBean.getDispatch_ID());
		om_sendgoods_Contact_Person.setText(orderIdBean.getContact_Person());
		om_sendgoods_Contact_Tel.setText(orderIdBean.getPhone());
		om_sendgoods_Contact_Address.setText(orderIdBean.getAddress());
		om_express.setText(orderIdBean.getCourierCompany());
		om_expresscode.setText(orderIdBean.getCourierCompanyCode());
		om_sendgoods_Remark.setText(orderIdBean.getRemark());
		// getEditSendGoodsActivity casts Utils.context, so the host must be an
		// EditSendGoodsActivity.
		getEditSendGoodsActivity().getEditSendGoodsProductInfoFragment().initProductData(orderIdBean.getID());
		if("单据".equals(orderIdBean.getDelivery_Status())){
			getEditSendGoodsActivity().o_add_save.setVisibility(View.VISIBLE);
			if("".equals(orderIdBean.getAuditStatus())){
				getEditSendGoodsActivity().o_add_save.setVisibility(View.VISIBLE);
			}else{
				getEditSendGoodsActivity().o_add_save.setVisibility(View.INVISIBLE);
				if("拒绝".equals(orderIdBean.getAuditStatus())){
					getEditSendGoodsActivity().o_add_save.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

	/**
	 * 负责人
	 */
	private void initLeader() {
		leaderAdapter = new OrderAdapter(Utils.context,
				4, leaderList);
		om_sendgoods_Leader.setAdapter(leaderAdapter);
		om_sendgoods_Leader
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int arg2, long arg3) {
						// The chosen row becomes the reviewer that checkToEudit validates.
						leaderListRowBean = (LeaderListRowBean) adapterView
								.getItemAtPosition(arg2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		leaderAdapter.notifyDataSetChanged();
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetLeaderList");
		paramsMap.put("PageNo", "1");
		// Requests page 1 with up to 100 rows.
		paramsMap.put("PageSize", 100);// 页码与页容
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						super.onFailure(exception, msg);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							LeaderListResultBean baseBean = Tools.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											LeaderListResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<LeaderListRowBean> rows = baseBean
										.getResult().getRows();
								// Rebuilds the list with a blank placeholder at index 0, so server
								// row i sits at spinner position i + 1.
								leaderList.clear();
								leaderListRowBean = new LeaderListRowBean();
								leaderList.add(leaderListRowBean);
								// With no name match below, the default reviewer is the first
								// server row, not the placeholder.
								if (rows != null && rows.size() > 0 && rows.get(0) != null) {
									leaderListRowBean = rows.get(0);
								}
								if (rows != null) {
									for (int i = 0; i < rows.size(); i++) {
										LeaderListRowBean currbean = rows
												.get(i);
										leaderList.add(currbean);
										// orderIdBean is non-null here because initOrderId
										// replaces null with an empty bean before calling this. A
										// note without a leader name matches nothing. Example: a
										// name found at row 2 selects position 3.
										if (orderIdBean.getLeaderRealName() != null
												&& orderIdBean.getLeaderRealName().equals(currbean.getRealName())) {
											om_sendgoods_Leader.setSelection(i + 1);
											leaderListRowBean = currbean;
										}
									}
								}
								leaderAdapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(Utils.context,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}

	private List<Object> storageList = new ArrayList<>();
	private OrderAdapter storageAdapter;
	private StorageResultBean.StorageBean storageBean;

	/**
	 * Seeds the list with a bean built from the note's own storage, so the spinner shows the
	 * current storage before the dictionary list arrives.
	 */
	private void initStorage() {
		storageBean = new StorageResultBean.StorageBean();
		storageBean.setStorageID(orderIdBean.getStorage_ID());
		storageBean.setStorageName(orderIdBean.getStorage_Name());
		storageList.add(storageBean);
		storageAdapter = new OrderAdapter(Utils.context,
				3, storageList);
		om_sendgoods_storage.setAdapter(storageAdapter);
		om_sendgoods_storage
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int arg2, long arg3) {
						// Keeps the chosen storage for getBaseDataWithMap.
						storageBean = (StorageResultBean.StorageBean) adapterView
								.getItemAtPosition(arg2);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		storageAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求数据
	 */

	private void getStorageList(final String CompanyCode) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "Depot");
		paramsMap.put("CompanyCode", CompanyCode);

		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						super.onFailure(exception, msg);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// Cleared before parsing, so an error reply or a parse exception
							// leaves the list empty; the finally block still refreshes the
							// spinner.
							storageList.clear();
							StorageResultBean baseBean = Tools.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											StorageResultBean.class);
							if ("ok".equals(baseBean.getError())) {// 请求成功
								List<StorageBean> rows = baseBean.getResult();
								for (StorageBean currbean : rows) {
									storageList.add(currbean);
									// Both IDs are compared as text, so a number 7 and a string
									// "7" match. Unlike the company and leader lists there is no
									// placeholder, so the row just added sits at size - 1.
									if (String.valueOf(currbean.getStorageID()).equals(
											String.valueOf(orderIdBean.getStorage_ID()))) {
										om_sendgoods_storage.setSelection(storageList.size() - 1);
									}
								}

							} else {// 请求失败
								ToastUtils.showToastInThread(Utils.context,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						} finally {
							storageAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	private CompanyNameRusultBean.CompanyNameBean comBean;
	private List<Object> comList = new ArrayList<>();
	private OrderAdapter comAdapter;
	public LeaderListRowBean leaderListRowBean;
	private List<Object> leaderList = new ArrayList<>();
	/**
	 * 初始化申请单位
	 */
	private void intCom() {
		comAdapter = new OrderAdapter(Utils.context,
				2, comList);
		om_sendgoods_com.setAdapter(comAdapter);
		om_sendgoods_com
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int arg2, long arg3) {
						comBean = (CompanyNameBean) adapterView
								.getItemAtPosition(arg2);
						// Empties the storage spinner first. An entry with a null or empty company
						// code, such as a bean with no code, leaves storage empty and sends no
						// request.
						storageList.clear();
						storageAdapter.notifyDataSetChanged();
						if (comBean.getCompanyCode() != null
								&& !"".equals(comBean.getCompanyCode())) {
							getStorageList(comBean.getCompanyCode());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		comAdapter.notifyDataSetChanged();
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "CompanyName");
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						super.onFailure(exception, msg);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							CompanyNameRusultBean baseBean = Tools.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											CompanyNameRusultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<CompanyNameBean> rows = baseBean
										.getResult();
								// Placeholder first, so server row i is spinner position i + 1 and
								// comBean defaults to the placeholder when no name matches.
								comList.clear();
								comBean = new CompanyNameBean();
								comList.add(comBean);
								if (rows != null) {
									for (int i = 0; i < rows.size(); i++) {
										CompanyNameBean currbean = rows.get(i);
										comList.add(currbean);
										// Matches by company name against the loaded note; with
										// several equal names the last match wins.
										if (currbean
												.getCompanyName()
												.equals(orderIdBean
														.getCompanyName())) {
											om_sendgoods_com
													.setSelection(i + 1);
											comBean = currbean;
										}
									}
								}
								comAdapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(Utils.context,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}

	/**
	 * 获取工单号
	 */

	private void initOrderId() {

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap
				.put("Command", "OrderDeliveryNoteInformation");
		paramsMap.put("ID", getWorkInfo.getDispID());// 工单号
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("OrderManage.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						super.onFailure(exception, msg);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							OrderEditResultBean baseBean = Tools.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											OrderEditResultBean.class);
							if ("ok".equals(baseBean.getError())) {// 请求成功
								List<OrderEditResultBean.OrderEditBean> rows = baseBean
										.getResult();
								// An empty result becomes a blank bean, so initView and the later
								// spinner code still have a note to read.
								if (rows != null && rows.size() > 0) {
									orderIdBean = rows.get(0);
								} else {
									orderIdBean = new OrderEditResultBean.OrderEditBean();
								}
								initView(orderIdBean);
							} else {// 请求失败
								ToastUtils.showToastInThread(Utils.context,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						} finally {
							// Covers error replies and exceptions, so the three spinner setups
							// below always get a non-null note to compare against.
							if (orderIdBean == null) {
								orderIdBean = new OrderEditResultBean.OrderEditBean();
							}
							// Company runs before storage, and storage seeds its list from the
							// note before any company selection triggers a reload.
							intCom();
							initStorage();
							initLeader();
						}

					}
				});
	}

	/**
	 * Null until the first successful response from initOrderId; getBaseDataWithMap and the
	 * spinner callbacks read it.
	 */
	public OrderEditBean orderIdBean;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.om_sendgoods_Out_Date:// 发货时间
			// The picker is handed the date button itself; that button's text becomes Out_Date.
			Tools.showDataTimePicker(Utils.context, (Button) v);
			break;
		default:
			break;
		}
	}

	/**
	 * One adapter class serves several spinners. type chooses which bean class each row is cast to
	 * and which getter gives its label. The fragment's own list instance is stored, so clearing or
	 * adding to it and then calling notifyDataSetChanged updates the spinner.
	 */
	class OrderAdapter extends BaseAdapter {
		private Context context;
		private List<Object> myList;
		private int type;

		public OrderAdapter(Context context, int type, List<Object> myList) {
			this.context = context;
			this.myList = myList;
			this.type = type;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, through getMyList.
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are just positions, so they change whenever the list is rebuilt.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is built on every call and convertView is never reused.
			Object currbean = getMyList().get(position);

			return new MyAdapterView(context, type, currbean);
		}

		class MyAdapterView extends LinearLayout {

			public MyAdapterView(Context context, int machineStatus,
					Object currbean) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";
				// The cast must match the adapter type; a bean of another class throws
				// ClassCastException. Any other type leaves the label empty.
				switch (machineStatus) {
				case 1:

					OrderIdChooseBean currOrderIdBean = (OrderIdChooseBean) currbean;
					itemName = currOrderIdBean.getOrder_ID();
					break;
				case 2: // 申请单位
					CompanyNameBean currComBean = (CompanyNameBean) currbean;
					itemName = currComBean.getCompanyName();
					break;
				case 3:
					StorageBean storageBean = (StorageBean) currbean;
					itemName = storageBean.getStorageName();
					break;
				case 4:
					LeaderListRowBean leaderListRowBean = (LeaderListRowBean) currbean;
					itemName = leaderListRowBean.getRealName();
					break;
				case 5:
					ExpressCompanyBean expressRowBean = (ExpressCompanyBean) currbean;
					itemName = expressRowBean.getExpressCompanyName();
					break;
				default:
					break;
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Small side margins and 10-pixel vertical margins give each row its height.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);
			}

		}

		public List<Object> getMyList() {
			// Returns a fresh empty list when unset, so callers never see null.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

	}

	private EditSendGoodsActivity getEditSendGoodsActivity() {
		return ((EditSendGoodsActivity) Utils.context);

	}
	private OrderAdapter leaderAdapter;

	/**
	 * An empty string means the check passed. Otherwise it returns the prompt asking the user to
	 * choose a reviewer, which is the case with no selection or a selected bean whose real name is
	 * null or empty.
	 */
	public String checkToEudit() {
		if (leaderListRowBean != null
				&& leaderListRowBean.getRealName() != null
				&& !"".equals(leaderListRowBean.getRealName())) {
			return "";
		} else {
			return "请选择审核人";
		}
	}

	/**
	 * Writes into the caller's map and returns that same map, overwriting any Command or ID
	 * already present. It needs orderIdBean and storageBean to be non-null, so it must not run
	 * before initOrderId's callback has built the storage spinner.
	 */
	public Map<String, Object> getBaseDataWithMap(Map<String, Object> paramsMap) {
		paramsMap.put("Command", "AddSendDeliveryNote");
		paramsMap.put("ID", orderIdBean.getID());
		paramsMap.put("Order_ID", orderIdBean.getOrder_ID());
		paramsMap.put("Dispatch_ID", orderIdBean.getDispatch_ID());
		paramsMap.put("Out_Date", om_sendgoods_Out_Date.getText().toString());
		// Either the spinner's current choice or the bean seeded from the note in initStorage.
		paramsMap.put("Storage_ID", storageBean.getStorageID());
		paramsMap.put("Storage_Name", storageBean.getStorageName());
		// Out_Date, contact, phone, address and Remark are read from the widgets.
		paramsMap.put("Contact_Person", om_sendgoods_Contact_Person.getText().toString());
		paramsMap.put("Phone", om_sendgoods_Contact_Tel.getText().toString());
		paramsMap.put("Address", om_sendgoods_Contact_Address.getText().toString());
		paramsMap.put("Remark", om_sendgoods_Remark.getText().toString());
		// Both creator and engineer name come from the same stored "UserId" value.
		paramsMap.put("CreateName",
				SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		paramsMap.put("EngineerUserName",
				SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		paramsMap.put("hospital_Id", orderIdBean.getHospital_ID());
		
		
		return paramsMap;

	}
}
