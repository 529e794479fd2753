/*
 * Builds the base-information form for a delivery note and collects it into request parameters.
 * onCreateView injects the views and wires four spinners (order, company, storage, leader), each
 * backed by an OrderAdapter over a shared list that an HTTP GET callback refills. Picking an order
 * copies its contact and courier data into the form and tells the owning SendGoodsActivity to load
 * that order. Picking a company clears the storage spinner and fetches that company's storages.
 * setOrder_ID and setDispatch_id must be called before onCreateView, because initOrderId reads
 * them there. getBaseDataWithMap is called afterwards to turn the current selections and inputs
 * into the parameters of an "AddSendDeliveryNote" command.
 */
package com.dalvirex.newgcs.orderManager.sendgoods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean.OrderIdChooseBean;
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

public class SendGoodsBaseInfoFragment extends Fragment implements OnClickListener {

	@ViewInject(R.id.o_add_Order_ID)
	private Spinner o_add_Order_ID;

	@ViewInject(R.id.o_add_Order_ID2)
	private TextView o_add_Order_ID2;

	@ViewInject(R.id.om_express)
	private TextView om_express;

	@ViewInject(R.id.om_expresscode)
	private TextView om_expresscode;

	@ViewInject(R.id.om_sendgoods_Contact_Person)
	private EditText om_sendgoods_Contact_Person;

	@ViewInject(R.id.om_sendgoods_Contact_Tel)
	private EditText om_sendgoods_Contact_Tel;

	@ViewInject(R.id.om_sendgoods_Contact_Address)
	private EditText om_sendgoods_Contact_Address;

	@ViewInject(R.id.om_sendgoods_Dispatch_ID)
	private TextView om_sendgoods_Dispatch_ID;

	@ViewInject(R.id.om_sendgoods_com)
	private Spinner om_sendgoods_com;

	@ViewInject(R.id.om_sendgoods_storage)
	private Spinner om_sendgoods_storage;

	@ViewInject(R.id.om_sendgoods_Leader)
	private Spinner om_sendgoods_Leader;

	@ViewInject(R.id.om_sendgoods_Out_Date)
	private Button om_sendgoods_Out_Date;

	@ViewInject(R.id.om_sendgoods_Remark)
	private EditText om_sendgoods_Remark;

	@ViewInject(R.id.om_sendgoods_shenheren_layout)
	private LinearLayout om_sendgoods_shenheren_layout;

	/**
	 * Minute precision with no seconds; the same pattern fills the Out_Date button, whose text
	 * getBaseDataWithMap sends as-is.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private OrderAdapter orderIdAdapter;

	private OrderAdapter comAdapter;

	private OrderAdapter storageAdapter;

	private OrderAdapter leaderAdapter;

	private LeaderListResultBean.LeaderListBean.LeaderListRowBean leaderListRowBean;
	/**
	 * Each list is the same instance handed to its adapter, so clearing or adding here changes
	 * what the spinner shows only after that adapter's notifyDataSetChanged.
	 */
	private List<Object> orderIdList = new ArrayList<Object>();
	private List<Object> comList = new ArrayList<Object>();
	private List<Object> storageList = new ArrayList<Object>();
	private List<Object> leaderList = new ArrayList<Object>();
	/**
	 * Also serves as a token for which company a storage request belongs to; getStorageList
	 * compares it by reference when the response arrives.
	 */
	private CompanyNameRusultBean.CompanyNameBean comBean;
	/**
	 * Starts as the blank placeholder from initStorage and is replaced whenever the storage
	 * spinner reports a selection; getBaseDataWithMap reads its ID and name.
	 */
	private StorageResultBean.StorageBean storageBean;

	/**
	 * Set by the order spinner, or by the order-list callback when a preset Order_ID is found;
	 * getBaseDataWithMap dereferences it, so it must be non-null by then.
	 */
	public OrderIdChooseResultBean.OrderIdChooseBean orderIdBean;

	private View view;

	/**
	 * When non-null before onCreateView, the order spinner is hidden and this value is shown
	 * read-only instead.
	 */
	private String Order_ID;
	private String Dispatch_id;


	public String getOrder_ID() {
		return Order_ID;
	}

	public void setOrder_ID(String order_ID) {
		Order_ID = order_ID;
	}

	public String getDispatch_id() {
		return Dispatch_id;
	}

	public void setDispatch_id(String dispatch_id) {
		Dispatch_id = dispatch_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ordermanager_sendgoods_addbaseinfo_fragment, container, false);
		// Fills every @ViewInject field from the inflated view; all later steps use those fields,
		// so this must come first.
		ViewUtils.inject(this, view);
		om_sendgoods_shenheren_layout.setVisibility(View.GONE);
		initOrderId();
		intCom();
		initStorage();
		initLeader();
		om_sendgoods_Out_Date.setOnClickListener(this);
		// Seeds the date button with the current time so Out_Date is never empty even if the
		// picker is never opened.
		om_sendgoods_Out_Date.setText(format.format(new Date()));

		return view;
	}

	private void initLeader() {
		// Type 4 makes each row show the leader's real name.
		leaderAdapter = new OrderAdapter(Utils.context, 4, leaderList);
		om_sendgoods_Leader.setAdapter(leaderAdapter);
		om_sendgoods_Leader.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				leaderListRowBean = (LeaderListResultBean.LeaderListBean.LeaderListRowBean) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		leaderAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetLeaderList");
		paramsMap.put("PageNo", "1");
		// Requests only page 1 with a page size of 20.
		paramsMap.put("PageSize", 20);
		XHttpUtils.getInstance()
				.doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(Utils.context) {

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
							LeaderListResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, LeaderListResultBean.class);
							// Any error value other than "ok" shows the server message in a toast
							// and leaves the list as it was.
							if ("ok".equals(baseBean.getError())) {
								List<LeaderListRowBean> rows = baseBean.getResult().getRows();
								leaderList.clear();
								// A fresh blank bean heads the list so the first spinner row is
								// empty; leaderListRowBean then points at the first real row when
								// one exists.
								leaderListRowBean = new LeaderListResultBean.LeaderListBean.LeaderListRowBean();
								leaderList.add(leaderListRowBean);
								// An empty rows list leaves only the blank first entry in
								// leaderList.
								if (!rows.isEmpty() && rows.get(0) != null) {
									leaderListRowBean = rows.get(0);
								}
								for (LeaderListRowBean currbean : rows) {
									leaderList.add(currbean);
								}
								leaderAdapter.notifyDataSetChanged();

							} else {
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}

	/**
	 * Adds only a blank placeholder and sends no request; real storages arrive through
	 * getStorageList after a company is picked.
	 */
	private void initStorage() {
		storageBean = new StorageBean();
		storageList.add(storageBean);
		storageAdapter = new OrderAdapter(Utils.context, 3, storageList);
		om_sendgoods_storage.setAdapter(storageAdapter);
		om_sendgoods_storage.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				storageBean = (StorageBean) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		storageAdapter.notifyDataSetChanged();
	}

	private void getStorageList(String CompanyCode) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "Depot");
		paramsMap.put("CompanyCode", CompanyCode);
		// Captured so the callback can tell whether the user changed company while the request was
		// in flight.
		final CompanyNameBean requestBean = comBean;
		XHttpUtils.getInstance()
				.doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(Utils.context) {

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
						// If company A was picked, then company B before A's reply came back,
						// comBean now refers to B's bean and A's storages are dropped instead of
						// being appended to B's list.
						if (requestBean != comBean) {
							return;
						}
						try {
							StorageResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, StorageResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<StorageBean> rows = baseBean.getResult();
								// Appended to the list cleared by the company listener; unlike the
								// initial state, no blank entry is added first.
								for (StorageBean currbean : rows) {
									storageList.add(currbean);
								}
							} else {
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
							return;
						} finally {
							// Runs on both the "ok" and the error-message paths, and also after
							// the catch block's return, so the spinner always reflects the cleared
							// or refilled list.
							storageAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void intCom() {
		// Type 2 makes each row show the company name.
		comAdapter = new OrderAdapter(Utils.context, 2, comList);
		om_sendgoods_com.setAdapter(comAdapter);
		om_sendgoods_com.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				comBean = (CompanyNameRusultBean.CompanyNameBean) parent.getItemAtPosition(position);
				// Cleared before the new request so storages of the previously chosen company are
				// never shown under the new one.
				storageList.clear();
				storageAdapter.notifyDataSetChanged();
				// A company whose code equals the empty string triggers no storage request,
				// leaving the storage spinner empty.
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
		XHttpUtils.getInstance()
				.doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(Utils.context) {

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
							CompanyNameRusultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, CompanyNameRusultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<CompanyNameBean> rows = baseBean.getResult();
								comList.clear();
								// Resets comBean to the blank first entry; any storage request
								// still in flight is then dropped by the reference check in
								// getStorageList.
								comBean = new CompanyNameBean();
								comList.add(comBean);
								for (CompanyNameBean currbean : rows) {
									comList.add(currbean);
								}
								comAdapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}

	private void initOrderId() {
		// Exactly one of the two order widgets is visible: the read-only TextView for a preset
		// order, otherwise the spinner.
		if (Order_ID != null) {
			o_add_Order_ID2.setVisibility(View.VISIBLE);
			o_add_Order_ID2.setText(Order_ID);
			o_add_Order_ID.setVisibility(View.GONE);
		} else {
			o_add_Order_ID2.setVisibility(View.GONE);
			o_add_Order_ID.setVisibility(View.VISIBLE);
		}
		// Shows the preset dispatch ID; selecting an order in the spinner later overwrites it with
		// that order's dispatch ID.
		om_sendgoods_Dispatch_ID.setText(Dispatch_id);
		orderIdAdapter = new OrderAdapter(Utils.context, 1, orderIdList);
		o_add_Order_ID.setAdapter(orderIdAdapter);
		o_add_Order_ID.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				orderIdBean = (OrderIdChooseBean) parent.getItemAtPosition(position);
				// The contact fields are editable, so what getBaseDataWithMap sends is whatever
				// the user leaves in them after this fill.
				om_sendgoods_Dispatch_ID.setText(orderIdBean.getDispatch_ID());
				om_sendgoods_Contact_Person.setText(orderIdBean.getContact_Person());
				om_sendgoods_Contact_Tel.setText(orderIdBean.getContact_Tel());
				om_sendgoods_Contact_Address.setText(orderIdBean.getContact_Address());
				om_express.setText(orderIdBean.getCourierCompany());
				om_expresscode.setText(orderIdBean.getCourierCompanyCode());
				// Switches the activity to its index 1 and makes it load data for the chosen
				// order.
				getSendGoodsActivity().currIndex = 1;
				getSendGoodsActivity().Order_ID = orderIdBean.getOrder_ID();
				getSendGoodsActivity().onLoad();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		orderIdAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetDeliveryNoteNoReturn");
		// The staff ID comes from the "UserId" entry in shared data; IsOrder is sent as "0".
		paramsMap.put("Staff_ID", SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		paramsMap.put("IsOrder", "0");
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", 20);
		XHttpUtils.getInstance()
				.doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap), new BaseFragmentRequestCallBack(Utils.context) {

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
							OrderIdChooseResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, OrderIdChooseResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								List<OrderIdChooseBean> rows = baseBean.getResult();
								orderIdList.clear();
								for (OrderIdChooseBean currbean : rows) {
									// a preset order ID only picks its own bean; the list stays untouched
									if (Order_ID != null && Order_ID.equals(currbean.getOrder_ID())) {
										orderIdBean = currbean;
										// Rows before the match have already been appended to the
										// cleared list, but this return skips notifyDataSetChanged
										// and any rows after the match.
										return;
									}
									orderIdList.add(currbean);
								}
								// Reached only when no row matched a preset Order_ID, or none was
								// set.
								orderIdAdapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.om_sendgoods_Out_Date:
			// The picker writes the chosen value into the button's text, which getBaseDataWithMap
			// later reads as Out_Date.
			Tools.showDataTimePicker(Utils.context, (Button) v);
			break;

		default:
			break;
		}
	}

	private SendGoodsActivity getSendGoodsActivity() {
		// Relies on Utils.context being the SendGoodsActivity instance; any other context type
		// throws ClassCastException here.
		SendGoodsActivity fatherActivity = (SendGoodsActivity) Utils.context;
		return fatherActivity;
	}

	/**
	 * One adapter class serves all four spinners; type selects which bean class each row is cast
	 * to and which field it displays.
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
			// getMyList substitutes an empty list for a null myList, so the count is 0 rather than
			// a NullPointerException.
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are just positions; nothing here gives a bean a stable ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row view on every call and ignores convertView.
			Object currbean = getMyList().get(position);
			return new MyAdapterView(context, type, currbean);
		}

		public List<Object> getMyList() {
			// The substitute empty list is not stored, so setMyList(null) leaves every call
			// working on a new empty list.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		class MyAdapterView extends LinearLayout {

			public MyAdapterView(Context context, int machineStatus, Object currbean) {
				super(context);
				this.setOrientation(LinearLayout.HORIZONTAL);

				String itemName = "";
				// Codes 1 to 5 map to order ID, company name, storage name, leader real name and
				// express company name; any other code leaves the row text empty. A code that does
				// not match the bean's class throws ClassCastException.
				switch (machineStatus) {
				case 1:
					OrderIdChooseBean currOrderIdBean = (OrderIdChooseBean) currbean;
					itemName = currOrderIdBean.getOrder_ID();
					break;
				case 2:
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
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Margins are in pixels: 1 left and right, 10 top and bottom.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);

			}

		}
	}
	
	/**
	 * Writes into and returns the caller's map, overwriting any existing "Command" and other keys
	 * of the same names.
	 */
	public Map<String, Object> getBaseDataWithMap(Map<String, Object> paramsMap){
		paramsMap.put("Command", "AddSendDeliveryNote");
		paramsMap.put("Contact_Person", om_sendgoods_Contact_Person.getText().toString());
		paramsMap.put("Phone", om_sendgoods_Contact_Tel.getText().toString());
		paramsMap.put("Address", om_sendgoods_Contact_Address.getText().toString());
		// Order_ID and Dispatch_ID come from the selected bean rather than from the displayed
		// text, so they follow the last spinner selection or preset match.
		paramsMap.put("Order_ID", orderIdBean.getOrder_ID());
		paramsMap.put("Dispatch_ID", orderIdBean.getDispatch_ID());
		paramsMap.put("Out_Date", om_sendgoods_Out_Date.getText().toString());
		// A blank placeholder storage, still selected when the user has not picked one, supplies
		// whatever ID and name that empty bean holds.
		paramsMap.put("Storage_ID", storageBean.getStorageID());
		paramsMap.put("Storage_Name", storageBean.getStorageName());
		paramsMap.put("Remark", om_sendgoods_Remark.getText().toString());
		paramsMap.put("CreateName", SharedDataUtil.getSharedStringData(Utils.context, "Name"));
		// EngineerUserName takes the same "UserId" shared-data entry that the order request sent
		// as Staff_ID.
		paramsMap.put("EngineerUserName", SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		paramsMap.put("hospital_Id", orderIdBean.getHospital_ID());
		
		return paramsMap;
	}

}
