/*
 * Loads one existing delivery note for editing and binds it to a form. When the view is created,
 * one request fetches the note using getWorkInfo.getDispID() and fills the text fields and the
 * audit-dependent buttons. Only after that request returns does it start the company, storage and
 * leader lookups, because each of them matches against the loaded note. Each lookup fills a list
 * that is shared with an OrderAdapter, whose type number decides which bean field is shown.
 * Spinner listeners keep comBean, storageBean and leaderListRowBean as the current choices, and
 * checkToEudit and getBaseDataWithMap later read those choices to validate the form and build the
 * save parameters.
 */
package com.dalvirex.newgcs.orderManager.sendgoods.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean;
import com.dalvirex.newgcs.bean.dictionary.StorageResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderEditResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean;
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
		View.OnClickListener {
	private View view;
	/**
	 * Shapes the Out_Date button text, for example "2024-03-05 14:30". getBaseDataWithMap sends
	 * that text exactly as shown.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@ViewInject(R.id.om_sendgoods_Dispatch_ID)
	private TextView om_sendgoods_Dispatch_ID;
	@ViewInject(R.id.o_add_Order_ID)
	private TextView o_add_Order_ID;
	/**
	 * Current company choice. It is replaced by the spinner listener and by the company lookup
	 * when that lookup finds the note's company.
	 */
	private CompanyNameRusultBean.CompanyNameBean comBean;
	/**
	 * Current storage choice. It starts from the note's own storage and is reset to an empty bean
	 * whenever a company is picked.
	 */
	private StorageResultBean.StorageBean storageBean;
	@ViewInject(R.id.om_sendgoods_com)
	private Spinner om_sendgoods_com;
	@ViewInject(R.id.om_sendgoods_storage)
	private Spinner om_sendgoods_storage;
	@ViewInject(R.id.om_sendgoods_Contact_Person)
	private EditText om_sendgoods_Contact_Person;
	@ViewInject(R.id.om_sendgoods_Contact_Tel)
	private EditText om_sendgoods_Contact_Tel;
	@ViewInject(R.id.om_sendgoods_Contact_Address)
	private EditText om_sendgoods_Contact_Address;
	@ViewInject(R.id.om_sendgoods_Remark)
	private EditText om_sendgoods_Remark;
	@ViewInject(R.id.om_sendgoods_Leader)
	private Spinner om_sendgoods_Leader;
	@ViewInject(R.id.om_sendgoods_Out_Date)
	private Button om_sendgoods_Out_Date;
	@ViewInject(R.id.om_express)
	private TextView om_express;
	@ViewInject(R.id.om_expresscode)
	private TextView om_expresscode;
	/**
	 * Must be set through setGetWorkInfo before onCreateView runs, because onCreateView and
	 * initOrderId dereference it straight away.
	 */
	private IGetWorkInfo getWorkInfo;
	private OrderAdapter comAdapter;

	/**
	 * These three lists are the same objects that the adapters read, so each change must be
	 * followed by notifyDataSetChanged on the matching adapter.
	 */
	private List<Object> comList = new ArrayList<Object>();
	private List<Object> storageList = new ArrayList<Object>();
	private List<Object> leaderList = new ArrayList<Object>();
	private OrderAdapter storageAdapter;
	private OrderAdapter leaderAdapter;
	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	/**
	 * Null until the note request succeeds. It becomes the first returned row, or an empty bean
	 * when the result has no rows.
	 */
	public OrderEditResultBean.OrderEditBean orderIdBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ordermanager_editsendgoods_addbaseinfo_fragment,
				container, false);
		ViewUtils.inject(this, view);
		initOrderId();
		// These IDs are shown from getWorkInfo at once. initView later overwrites the dispatch ID
		// with the value from the loaded note.
		o_add_Order_ID.setText(getWorkInfo.getOrder_ID());
		om_sendgoods_Dispatch_ID.setText(getWorkInfo.getDispatch_id());
		om_sendgoods_Out_Date.setOnClickListener(this);
		// Defaults the output date to the current time, so an untouched form still sends a value.
		om_sendgoods_Out_Date.setText(format.format(new Date()));
		return view;
	}

	/**
	 * Also hands the note's ID to the product fragment so it loads its own data for the same note.
	 */
	private void initView(OrderEditResultBean.OrderEditBean orderIdBean) {
		om_sendgoods_Dispatch_ID.setText(orderIdBean.getDispatch_ID());
		om_sendgoods_Contact_Person.setText(orderIdBean.getContact_Person());
		om_sendgoods_Contact_Tel.setText(orderIdBean.getPhone());
		om_sendgoods_Contact_Address.setText(orderIdBean.getAddress());
		om_express.setText(orderIdBean.getCourierCompany());
		om_expresscode.setText(orderIdBean.getCourierCompanyCode());
		om_sendgoods_Remark.setText(orderIdBean.getRemark());
		getEditSendGoodsActivity().getEditSendGoodsProductInfoFragment()
				.initProductData(orderIdBean.getID());
		// The save and submit buttons show only for an empty audit status or for that one named
		// status. Any other status hides them, and INVISIBLE keeps their layout space.
		if (orderIdBean.getAuditStatus().equals("")) {
			getEditSendGoodsActivity().o_add_save.setVisibility(View.VISIBLE);
			getEditSendGoodsActivity().submitAudit.setVisibility(View.VISIBLE);
		} else if (orderIdBean.getAuditStatus().equals("拒绝")) {
			getEditSendGoodsActivity().o_add_save.setVisibility(View.VISIBLE);
			getEditSendGoodsActivity().submitAudit.setVisibility(View.VISIBLE);
		} else {
			getEditSendGoodsActivity().o_add_save.setVisibility(View.INVISIBLE);
			getEditSendGoodsActivity().submitAudit.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Current leader choice. checkToEudit reads it to decide whether an auditor has been chosen.
	 */
	public LeaderListResultBean.LeaderListBean.LeaderListRowBean leaderListRowBean;

	private void initLeader() {
		// Type 4 makes each row show the leader's real name.
		leaderAdapter = new OrderAdapter(Utils.context, 4, leaderList);
		om_sendgoods_Leader.setAdapter(leaderAdapter);
		om_sendgoods_Leader
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view,
							int position, long id) {
						leaderListRowBean = (LeaderListResultBean.LeaderListBean.LeaderListRowBean) adapterView
								.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		leaderAdapter.notifyDataSetChanged();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetLeaderList");
		// Asks for one page of up to 500 leaders, so any leader past that count is never offered.
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", 500);
		String url = Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url,
				new BaseFragmentRequestCallBack(Utils.context) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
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
								List<LeaderListResultBean.LeaderListBean.LeaderListRowBean> rows = baseBean
										.getResult().getRows();
								// Index 0 of the rebuilt list is a blank placeholder bean.
								leaderList.clear();
								leaderListRowBean = new LeaderListResultBean.LeaderListBean.LeaderListRowBean();
								leaderList.add(leaderListRowBean);
								// Before matching starts, the choice defaults to the first
								// returned row rather than the placeholder.
								if (rows != null && rows.size() > 0 && rows.get(0) != null) {
									leaderListRowBean = rows.get(0);
								}
								if (rows != null) {
									for (int i = 0; i < rows.size(); i++) {
										LeaderListResultBean.LeaderListBean.LeaderListRowBean currbean = rows
												.get(i);
										leaderList.add(currbean);
										// Spinner positions are shifted by one because of the
										// placeholder. With rows [A, B] and the note's leader B,
										// the list becomes [blank, A, B] and position 2 is
										// selected.
										if (currbean.getUserName().equals(
												orderIdBean
														.getLeaderUserName())) {
											om_sendgoods_Leader
													.setSelection(i + 1);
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

	/**
	 * Seeds the storage spinner with one entry built from the note's own storage ID and name, so
	 * it shows something before any depot list loads.
	 */
	private void initStorage() {
		storageBean = new StorageResultBean.StorageBean();
		storageBean.setStorageID(orderIdBean.getStorage_ID());
		storageBean.setStorageName(orderIdBean.getStorage_Name());
		storageList.add(storageBean);
		storageAdapter = new OrderAdapter(Utils.context, 3, storageList);
		om_sendgoods_storage.setAdapter(storageAdapter);
		om_sendgoods_storage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view,
							int position, long id) {
						storageBean = (StorageResultBean.StorageBean) adapterView
								.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		storageAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the depots for one company code and replaces the whole storage list with them.
	 */
	private void getStorageList(String CompanyCode) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "Depot");
		paramsMap.put("CompanyCode", CompanyCode);
		String url = Urls.getNewUrl("DictionaryApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url,
				new BaseFragmentRequestCallBack(Utils.context) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// The list is cleared before parsing. If parsing throws or the reply
							// is not "ok", the spinner is left empty, and the finally block still
							// refreshes it.
							storageList.clear();
							StorageResultBean baseBean = Tools.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											StorageResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<StorageResultBean.StorageBean> rows = baseBean
										.getResult();
								for (StorageResultBean.StorageBean currbean : rows) {
									storageList.add(currbean);
									// Both sides go through String.valueOf, so IDs of different
									// types, or null values, are compared as text.
									if (String.valueOf(currbean.getStorageID()).equals(
											String.valueOf(orderIdBean.getStorage_ID()))) {
										// There is no placeholder here, so the index of the entry
										// just added is size minus one.
										om_sendgoods_storage.setSelection(storageList.size() - 1);
									}
								}
							} else {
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

	/**
	 * Builds the company spinner (type 2 shows the company name) and fetches the company list.
	 * Changing the selection drives the depot reload.
	 */
	private void intCom() {
		comAdapter = new OrderAdapter(Utils.context, 2, comList);
		om_sendgoods_com.setAdapter(comAdapter);
		om_sendgoods_com.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				comBean = (CompanyNameRusultBean.CompanyNameBean) adapterView
						.getItemAtPosition(position);
				// The old company's depots are dropped and the storage choice is emptied before
				// any new list arrives, so a stale depot cannot stay selected.
				storageList.clear();
				storageBean = new StorageResultBean.StorageBean();
				storageAdapter.notifyDataSetChanged();
				// Only a non-empty company code starts a depot request.
				if (!"".equals(comBean.getCompanyCode())) {
					getStorageList(comBean.getCompanyCode());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		comAdapter.notifyDataSetChanged();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "CompanyName");
		String url = Urls.getNewUrl("DictionaryApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url,
				new BaseFragmentRequestCallBack(Utils.context) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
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
								List<CompanyNameRusultBean.CompanyNameBean> rows = baseBean
										.getResult();
								comList.clear();
								// Same placeholder scheme as the leader list: a blank bean at
								// index 0, and a match on company name at row i selects position i
								// + 1.
								comBean = new CompanyNameRusultBean.CompanyNameBean();
								comList.add(comBean);
								if (rows != null) {
									for (int i = 0; i < rows.size(); i++) {
										CompanyNameRusultBean.CompanyNameBean currbean = rows
												.get(i);
										comList.add(currbean);
										if (currbean.getCompanyName().equals(
												orderIdBean.getCompanyName())) {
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
	 * Starts the chain. If the request fails, onSuccess never runs, so the company, storage and
	 * leader spinners are never set up.
	 */
	private void initOrderId() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "OrderDeliveryNoteInformation");
		paramsMap.put("ID", getWorkInfo.getDispID());
		String url = Urls.getNewUrl("OrderManage.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url,
				new BaseFragmentRequestCallBack(Utils.context) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							OrderEditResultBean baseBean = Tools
									.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											OrderEditResultBean.class);
							// A reply other than "ok" only shows its message, and orderIdBean
							// stays as it was.
							if ("ok".equals(baseBean.getError())) {
								List<OrderEditResultBean.OrderEditBean> rows = baseBean
										.getResult();
								if (rows != null && rows.size() > 0) {
									orderIdBean = rows.get(0);
								} else {
									orderIdBean = new OrderEditResultBean.OrderEditBean();
								}
								initView(orderIdBean);
							} else {
								ToastUtils.showToastInThread(Utils.context,
										baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						} finally {
							// Runs only once orderIdBean is set, and only after the request
							// returns, because the company, storage and leader loaders compare
							// against fields of orderIdBean.
							if (orderIdBean != null) {
								intCom();
								initStorage();
								initLeader();
							}
						}
					}
				});
	}

	/**
	 * A spinner adapter over a list of untyped beans. The type number fixes which bean class each
	 * item is cast to and which field labels it.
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
			// Reads the list reference it was given, so changes the fragment makes to that list
			// show up after notifyDataSetChanged.
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item ID, so IDs are not stable when the list is cleared
			// or reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object currbean = getMyList().get(position);
			// A new row view is built on every call, and convertView is not reused.
			return new MyAdapterView(context, type, currbean);
		}

		public List<Object> getMyList() {
			// A null list is treated as empty, which gives a count of zero.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		class MyAdapterView extends LinearLayout {

			@SuppressWarnings("deprecation")
			public MyAdapterView(Context context, int TypeStatus, Object currbean) {
				super(context);
				this.setOrientation(HORIZONTAL);
				String itemName = "";
				switch (TypeStatus) {
				case 1:
					OrderIdChooseResultBean.OrderIdChooseBean currOrderIdBean = (OrderIdChooseResultBean.OrderIdChooseBean) currbean;
					itemName = currOrderIdBean.getOrder_ID();
					break;
				case 2:
					CompanyNameRusultBean.CompanyNameBean currComBean = (CompanyNameRusultBean.CompanyNameBean) currbean;
					itemName = currComBean.getCompanyName();
					break;
				case 3:
					StorageResultBean.StorageBean storageBean = (StorageResultBean.StorageBean) currbean;
					itemName = storageBean.getStorageName();
					break;
				case 4:
					LeaderListResultBean.LeaderListBean.LeaderListRowBean leaderListRowBean = (LeaderListResultBean.LeaderListBean.LeaderListRowBean) currbean;
					itemName = leaderListRowBean.getRealName();
					break;
				case 5:
					ExpressCompanyResultBean.ExpressCompanyBean expressRowBean = (ExpressCompanyResultBean.ExpressCompanyBean) currbean;
					itemName = expressRowBean.getExpressCompanyName();
					break;
				default:
					break;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// These margins are in pixels: 1 on the left and right, 10 above and below.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.om_sendgoods_Out_Date:
			// Passes the pressed button itself to Tools.showDataTimePicker. Its text is what
			// getBaseDataWithMap later sends as Out_Date.
			Tools.showDataTimePicker(Utils.context, (Button) v);
			break;
		}
	}
	
	/**
	 * Assumes Utils.context is the hosting EditSendGoodsActivity. Any other context type throws
	 * ClassCastException here.
	 */
	private EditSendGoodsActivity getEditSendGoodsActivity(){
		return (EditSendGoodsActivity) Utils.context;
	}
	
	/**
	 * An empty result means the check passed. Otherwise it returns a fixed prompt, used when no
	 * leader object is held or its real name equals the empty string.
	 */
	public String checkToEudit(){
		String errorMsg ="";
		if(leaderListRowBean == null ||"".equals(leaderListRowBean.getRealName())){
			errorMsg ="请选择审核人";
		}
		return errorMsg;
	}
	
	/**
	 * Fills and returns the caller's map. Out_Date, Remark, contact person, phone and address come
	 * from the views.
	 * Needs orderIdBean and storageBean to be non-null.
	 */
	public Map<String, Object> getBaseDataWithMap(Map<String, Object> paramsMap){
		paramsMap.put("Command", "AddSendDeliveryNote");
		// ID, Order_ID and Dispatch_ID come from the loaded note, not from the visible text views.
		paramsMap.put("ID", orderIdBean.getID());
		paramsMap.put("Order_ID", orderIdBean.getOrder_ID());
		paramsMap.put("Dispatch_ID", orderIdBean.getDispatch_ID());
		paramsMap.put("Out_Date", om_sendgoods_Out_Date.getText().toString());
		// This is whatever storage is current. After a company change it is an empty bean until
		// the user picks a depot.
		paramsMap.put("Storage_ID", storageBean.getStorageID());
		paramsMap.put("Storage_Name", storageBean.getStorageName());
		paramsMap.put("Contact_Person", om_sendgoods_Contact_Person.getText().toString());
		paramsMap.put("Phone", om_sendgoods_Contact_Tel.getText().toString());
		paramsMap.put("Address", om_sendgoods_Contact_Address.getText().toString());
		paramsMap.put("Remark", om_sendgoods_Remark.getText().toString());
		// Both the creator and the engineer fields are filled from the same stored "UserId" value.
		paramsMap.put("CreateName",SharedDataUtil.getSharedStringData(Utils.context,"UserId"));
		paramsMap.put("EngineerUserName",SharedDataUtil.getSharedStringData(Utils.context,"UserId"));
		// The hospital ID passes straight through from the loaded note, because the form has no
		// field for it.
		paramsMap.put("hospital_Id", orderIdBean.getHospital_ID());
		return paramsMap;
	}
}
